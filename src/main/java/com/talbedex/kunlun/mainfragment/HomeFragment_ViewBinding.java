/*
 * Fills HomeFragment's tab bar, pager and search bar fields with views found by id in its layout,
 * and sets them to null again on unbind.
 */
package com.talbedex.kunlun.mainfragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.talbedex.kunlun.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // A missing view, or one of another type, fails with an error naming the field, so binding
    // does not finish with any of these three left unset.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout_home, "field 'tabLayout'", TabLayout.class);
    target.viewPager2 = Utils.findRequiredViewAsType(source, R.id.vp2_home, "field 'viewPager2'", ViewPager2.class);
    target.searchLl = Utils.findRequiredViewAsType(source, R.id.ll_search_home_fragment, "field 'searchLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // Unbinding twice throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager2 = null;
    target.searchLl = null;
  }
}
