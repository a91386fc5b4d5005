/*
 * Binds GradeActivity: it looks up the tab layout and the pager, and wires the back arrow to
 * onClickView through a DebouncingOnClickListener. The back view is kept so that unbind() can
 * detach its listener as well as null the fields.
 */
package com.talbedex.kunlun.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.donkingliang.consecutivescroller.ConsecutiveViewPager2;
import com.google.android.material.tabs.TabLayout;
import com.talbedex.kunlun.R;

public class GradeActivity_ViewBinding implements Unbinder {
  private GradeActivity target;

  /**
   * Held only so unbind() can remove the click listener it set.
   */
  private View ivBackActionbarView;

  public GradeActivity_ViewBinding(GradeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the anonymous listener below captures it.
   */
  public GradeActivity_ViewBinding(final GradeActivity target, View source) {
    this.target = target;

    View view;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout_grade, "field 'tabLayout'", TabLayout.class);
    target.viewPager2 = Utils.findRequiredViewAsType(source, R.id.vp2_grade, "field 'viewPager2'", ConsecutiveViewPager2.class);
    // findRequiredView throws when R.id.iv_back_actionbar is absent; the text names the method
    // that needs the view.
    view = Utils.findRequiredView(source, R.id.iv_back_actionbar, "method 'onClickView'");
    ivBackActionbarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickView(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    GradeActivity target = this.target;
    // Calling unbind() twice throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager2 = null;

    // Removing the listener drops the listener's reference to the activity.
    ivBackActionbarView.setOnClickListener(null);
    ivBackActionbarView = null;
  }
}
