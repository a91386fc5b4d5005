/*
 * Finds the activity's list view and refresh layout in a root view, assigns them to the activity's
 * fields, and clears them again on unbind. The one-argument constructor uses the window's decor
 * view as the root. A view that is missing or of the wrong type makes the lookup fail instead of
 * leaving a field null.
 */
package com.talbedex.kunlun.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbedex.kunlun.R;

public class PayRecordsActivity_ViewBinding implements Unbinder {
    private PayRecordsActivity target;

    @UiThread
    public PayRecordsActivity_ViewBinding(PayRecordsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PayRecordsActivity_ViewBinding(PayRecordsActivity target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_buy_records, "field 'recyclerView'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_buy_records, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PayRecordsActivity target = this.target;
        // Calling unbind a second time throws, because the first call has already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.swipeRefreshLayout = null;
    }
}
