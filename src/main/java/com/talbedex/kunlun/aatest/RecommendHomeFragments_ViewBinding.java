/*
 * Binds the fragment's recycler view and swipe-refresh layout by id from the inflated source view,
 * and fails if either one is missing or has the wrong type. unbind clears both fields again.
 */
package com.talbedex.kunlun.aatest;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbedex.kunlun.R;
import com.talbedex.kunlun.ui.OuterHomeRecyclerView;

public class RecommendHomeFragments_ViewBinding implements Unbinder {
    private RecommendHomeFragments target;

    @UiThread
    public RecommendHomeFragments_ViewBinding(RecommendHomeFragments target, View source) {
        this.target = target;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_recommend_home, "field 'recyclerView'", OuterHomeRecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_recommend_home, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        RecommendHomeFragments target = this.target;
        // A second unbind throws, because the first call sets target to null before it clears the
        // fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.recyclerView = null;
        target.swipeRefreshLayout = null;
    }
}
