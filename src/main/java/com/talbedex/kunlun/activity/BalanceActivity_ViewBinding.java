/*
 * Looks up each of BalanceActivity's eight bound views by id and assigns it to the matching field,
 * and clears those fields again on unbind.
 */
package com.talbedex.kunlun.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbedex.kunlun.R;

public class BalanceActivity_ViewBinding implements Unbinder {
  private BalanceActivity target;

  @UiThread
  public BalanceActivity_ViewBinding(BalanceActivity target) {
    // Without an explicit root, the window's decor view is searched, so the layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BalanceActivity_ViewBinding(BalanceActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type; the quoted field
    // name is used in that error message.
    target.wxRl = Utils.findRequiredViewAsType(source, R.id.rl_wx, "field 'wxRl'", RelativeLayout.class);
    target.wxRb = Utils.findRequiredViewAsType(source, R.id.rb_wx, "field 'wxRb'", RadioButton.class);
    target.zfbRb = Utils.findRequiredViewAsType(source, R.id.rb_zfb, "field 'zfbRb'", RadioButton.class);
    target.zfbRl = Utils.findRequiredViewAsType(source, R.id.rl_zfb, "field 'zfbRl'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_balance, "field 'recyclerView'", RecyclerView.class);
    target.totalBalanceTv = Utils.findRequiredViewAsType(source, R.id.tv_total_balance, "field 'totalBalanceTv'", TextView.class);
    target.ckzhmxRl = Utils.findRequiredViewAsType(source, R.id.rl_ckzhmx, "field 'ckzhmxRl'", RelativeLayout.class);
    target.goPayTv = Utils.findRequiredViewAsType(source, R.id.tv_go_pay_balance, "field 'goPayTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BalanceActivity target = this.target;
    // Unbinding twice throws, because the first call drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All bound fields are set to null, so the activity must not touch these views after unbind.
    target.wxRl = null;
    target.wxRb = null;
    target.zfbRb = null;
    target.zfbRl = null;
    target.recyclerView = null;
    target.totalBalanceTv = null;
    target.ckzhmxRl = null;
    target.goPayTv = null;
  }
}
