/*
 * A Robolectric test logs in, opens the register-welfare list and checks its SmartRefreshLayout:
 * the footer type comes from the app-wide setup, and the layout settles after the first page.
 */
package com.talbedex.kunlun.start;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.talbedex.kunlun.AppTestBase;
import com.talbedex.kunlun.R;
import com.talbedex.kunlun.activity.RegisterWelfareListActivity;
import com.talbedex.kunlun.ui.InternalHeader;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The app's load-more footer (ui.InternalHeader, set up by the Application) sits under a pull-up list; a list on its last page loads no more. */
public class LoadMoreFooterTest extends AppTestBase {

    @Test
    public void pullUpListHasTheAppsFooterAndStopsAtItsLastPage() {
        loginAs("13800000008");
        RegisterWelfareListActivity list = start(RegisterWelfareListActivity.class, new Intent());
        SmartRefreshLayout refresh = list.findViewById(R.id.refreshLayout);
        // The footer is set on the layout, not by this screen, so the type check proves the global
        // factory was applied.
        assertTrue(refresh.getRefreshFooter() instanceof InternalHeader);
        RecyclerView rows = list.findViewById(R.id.rv_register_welfare);
        // The layout must be idle with at least one row, so the first page has loaded before
        // load-more is tried.
        waitFor("first page", () -> refresh.getState() == RefreshState.None && rows.getAdapter().getItemCount() > 0);
        // autoLoadMore returns false when it starts no load, as it does once the list reports no
        // more data.
        assertFalse(refresh.autoLoadMore());
    }
}
