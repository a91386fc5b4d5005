/*
 * Connects GiveAsDetailDialogFragment's seven view fields to the inflated layout. It routes clicks
 * on the give button and the cancel view to its onViewClicked, and unbind undoes both the fields
 * and the listeners.
 */
package com.talbedex.kunlun.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbedex.kunlun.R;
import com.lihang.ShadowLayout;

public class GiveAsDetailDialogFragment_ViewBinding implements Unbinder {
  private GiveAsDetailDialogFragment target;

  /**
   * These two views are kept so unbind can detach their listeners; tvCancel has no field on the
   * target, so only this binding holds it.
   */
  private View slGiveBtnView;

  private View tvCancelView;

  public GiveAsDetailDialogFragment_ViewBinding(final GiveAsDetailDialogFragment target,
      View source) {
    this.target = target;

    View view;
    target.tvOrderName = Utils.findRequiredViewAsType(source, R.id.tvOrderName, "field 'tvOrderName'", TextView.class);
    target.tvGiveState = Utils.findRequiredViewAsType(source, R.id.tvGiveState, "field 'tvGiveState'", TextView.class);
    target.tvGiveTime = Utils.findRequiredViewAsType(source, R.id.tvGiveTime, "field 'tvGiveTime'", TextView.class);
    target.tvGetTime = Utils.findRequiredViewAsType(source, R.id.tvGetTime, "field 'tvGetTime'", TextView.class);
    target.tvGetName = Utils.findRequiredViewAsType(source, R.id.tvGetName, "field 'tvGetName'", TextView.class);
    target.tvGiveTip = Utils.findRequiredViewAsType(source, R.id.tvGiveTip, "field 'tvGiveTip'", TextView.class);
    // The give button is looked up once, stored in the field as a ShadowLayout, and also used as a
    // click source.
    view = Utils.findRequiredView(source, R.id.slGiveBtn, "field 'slGiveBtn' and method 'onViewClicked'");
    target.slGiveBtn = Utils.castView(view, R.id.slGiveBtn, "field 'slGiveBtn'", ShadowLayout.class);
    slGiveBtnView = view;
    // ButterKnife's DebouncingOnClickListener drops a second click that comes before the first is
    // handled, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on, and onViewClicked tells the two sources apart by its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCancel, "method 'onViewClicked'");
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GiveAsDetailDialogFragment target = this.target;
    // Calling unbind twice throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOrderName = null;
    target.tvGiveState = null;
    target.tvGiveTime = null;
    target.tvGetTime = null;
    target.tvGetName = null;
    target.tvGiveTip = null;
    target.slGiveBtn = null;

    // Clearing the listeners removes their references to the fragment from views that may outlive
    // it.
    slGiveBtnView.setOnClickListener(null);
    slGiveBtnView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
