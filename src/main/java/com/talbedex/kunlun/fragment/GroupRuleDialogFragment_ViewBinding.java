/*
 * Finds the dialog's views in source and assigns them to its fields, debounces the cancel tap, and
 * undoes all of it in unbind, which may run only once.
 */
package com.talbedex.kunlun.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbedex.kunlun.R;

/**
 * Binds the two rule lists and two texts of the group-rule dialog, and routes taps on tvCancel to
 * onViewClicked.
 */
public class GroupRuleDialogFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind sees this and throws.
   */
  private GroupRuleDialogFragment target;

  private View tvCancelView;

  @UiThread
  public GroupRuleDialogFragment_ViewBinding(final GroupRuleDialogFragment target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException naming the field if the id is missing or the view has another
    // type.
    target.llGroupRecycler = Utils.findRequiredViewAsType(source, R.id.llGroup, "field 'llGroupRecycler'", RecyclerView.class);
    target.groupBtnRecycler = Utils.findRequiredViewAsType(source, R.id.groupBtnRecycler, "field 'groupBtnRecycler'", RecyclerView.class);
    target.textView8 = Utils.findRequiredViewAsType(source, R.id.textView8, "field 'textView8'", TextView.class);
    target.textView7 = Utils.findRequiredViewAsType(source, R.id.textView7, "field 'textView7'", TextView.class);
    // tvCancel has no field; only its view is kept so that unbind can clear its listener.
    view = Utils.findRequiredView(source, R.id.tvCancel, "method 'onViewClicked'");
    tvCancelView = view;
    // DebouncingOnClickListener drops taps that arrive before the current one has been handled, so
    // a double tap calls onViewClicked once.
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
    GroupRuleDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llGroupRecycler = null;
    target.groupBtnRecycler = null;
    target.textView8 = null;
    target.textView7 = null;

    // The listener is cleared so the view no longer holds the dialog after unbind.
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
