/*
 * Butter Knife binder for HomeFragments. The constructor finds the three views in the source view
 * and writes them into the fragment's fields, throwing if a view is missing or has the wrong type.
 * unbind nulls those fields and drops the fragment reference.
 */
package com.talbedex.kunlun.aatest;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.talbedex.kunlun.R;

public class HomeFragments_ViewBinding implements Unbinder {
  private HomeFragments target;

  public HomeFragments_ViewBinding(HomeFragments target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout_home, "field 'tabLayout'", TabLayout.class);
    target.viewPager2 = Utils.findRequiredViewAsType(source, R.id.vp2_home, "field 'viewPager2'", ViewPager2.class);
    target.searchLl = Utils.findRequiredViewAsType(source, R.id.ll_search_home_fragment, "field 'searchLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HomeFragments target = this.target;
    // A second unbind finds the reference already cleared and throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager2 = null;
    target.searchLl = null;
  }
}
