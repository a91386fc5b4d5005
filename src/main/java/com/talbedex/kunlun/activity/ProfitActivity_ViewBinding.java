/*
 * Binds ProfitActivity's list, refresh layout and two text views to their layout ids, and clears
 * them on unbind. The one-argument constructor searches the activity's decor view. Each lookup
 * throws if its id is missing or the view has another type.
 */
package com.talbedex.kunlun.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbedex.kunlun.R;

public class ProfitActivity_ViewBinding implements Unbinder {
    private ProfitActivity target;

    @UiThread
    public ProfitActivity_ViewBinding(ProfitActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ProfitActivity_ViewBinding(ProfitActivity target, View source) {
        this.target = target;

        // The quoted field label is what appears in the exception message if this lookup fails.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_profit, "field 'recyclerView'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srv_profit, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.inviteNumberTv = Utils.findRequiredViewAsType(source, R.id.tv_invite_number, "field 'inviteNumberTv'", TextView.class);
        target.totalDiscountTv = Utils.findRequiredViewAsType(source, R.id.tv_discount_profit, "field 'totalDiscountTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProfitActivity target = this.target;
        // Unbinding twice throws, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.swipeRefreshLayout = null;
        target.inviteNumberTv = null;
        target.totalDiscountTv = null;
    }
}
