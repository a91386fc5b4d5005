/*
 * Connects GroupBookingDialogFragment to its inflated layout. The constructor looks up each
 * required view by id, casts it, and stores it in the fragment's fields. It also attaches
 * debouncing click listeners to tv_sure and iv_cache that both forward to onViewClicked. unbind
 * reverses all of this and may run only once.
 */
package com.talbedex.kunlun.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbedex.kunlun.R;

public class GroupBookingDialogFragment_ViewBinding implements Unbinder {
  private GroupBookingDialogFragment target;

  /**
   * Kept only so that unbind can detach the click listeners.
   */
  private View tvSureView;
  private View ivCacheView;

  @UiThread
  public GroupBookingDialogFragment_ViewBinding(final GroupBookingDialogFragment target,
      View source) {
    this.target = target;

    View view;
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvOver = Utils.findRequiredViewAsType(source, R.id.tv_over, "field 'tvOver'", TextView.class);
    // tv_sure is both a bound field and a click target, so it is looked up once and reused for
    // both.
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onViewClicked'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    tvSureView = view;
    // The debouncing listener suppresses a second click until the first has been handled, so the
    // confirm payload is not reported twice from a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCost = Utils.findRequiredViewAsType(source, R.id.tv_cost, "field 'tvCost'", TextView.class);
    target.tvOverTip = Utils.findRequiredViewAsType(source, R.id.tvOverTip, "field 'tvOverTip'", TextView.class);
    target.tvCare = Utils.findRequiredViewAsType(source, R.id.tvCare, "field 'tvCare'", TextView.class);
    // iv_cache is not stored in any fragment field; only its click listener is bound.
    view = Utils.findRequiredView(source, R.id.iv_cache, "method 'onViewClicked'");
    ivCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupBookingDialogFragment target = this.target;
    // A second unbind throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPrice = null;
    target.tvOver = null;
    target.tvSure = null;
    target.tvCost = null;
    target.tvOverTip = null;
    target.tvCare = null;

    tvSureView.setOnClickListener(null);
    tvSureView = null;
    ivCacheView.setOnClickListener(null);
    ivCacheView = null;
  }
}
