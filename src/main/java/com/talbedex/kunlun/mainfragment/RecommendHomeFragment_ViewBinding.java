/*
 * Looks up the fragment's recycler view and swipe-refresh layout by id when it is constructed, and
 * clears both on unbind. The constructor throws if either id is missing or of the wrong type.
 */
package com.talbedex.kunlun.mainfragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbedex.kunlun.R;
import com.talbedex.kunlun.ui.OuterHomeRecyclerView;

public class RecommendHomeFragment_ViewBinding implements Unbinder {

    private RecommendHomeFragment target;

    @UiThread
    public RecommendHomeFragment_ViewBinding(RecommendHomeFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_recommend_home,
                "field 'recyclerView'", OuterHomeRecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_recommend_home,
                "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {

        RecommendHomeFragment target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Clearing target and both fields stops the fragment from holding on to views that have
        // been torn down.
        this.target = null;
        target.recyclerView = null;
        target.swipeRefreshLayout = null;
    }

}
