/*
 * Fills MainActivity's three view fields from the layout by id and clears them again on unbind.
 * When no view is given it searches from the window's decor view. Each lookup fails if its view is
 * missing or of the wrong type. A second unbind throws.
 */
package com.talbedex.kunlun.aatest;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbedex.kunlun.R;
import com.talbedex.kunlun.ui.easynavigation.view.EasyNavigationBar;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Uses the whole window as the search root, so the ids must be in the activity's content.
   */
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // The quoted field name ends up in the error raised when the id is missing or the view has
    // another type.
    target.hallOther = Utils.findRequiredViewAsType(source, R.id.ll_main_hall_other, "field 'hallOther'", RelativeLayout.class);
    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigationBar, "field 'navigationBar'", EasyNavigationBar.class);
    target.viewPager2 = Utils.findRequiredViewAsType(source, R.id.viewPager2, "field 'viewPager2'", ViewPager2.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // The target is cleared on the first unbind, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hallOther = null;
    target.navigationBar = null;
    target.viewPager2 = null;
  }
}
