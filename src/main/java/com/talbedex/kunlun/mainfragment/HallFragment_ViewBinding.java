/*
 * Fills HallFragment's four view fields with views found by id in the inflated layout, and clears
 * them again on unbind.
 */
package com.talbedex.kunlun.mainfragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbedex.kunlun.R;
import com.zhpan.bannerview.BannerViewPager;

public class HallFragment_ViewBinding implements Unbinder {
  private HallFragment target;

  @UiThread
  public HallFragment_ViewBinding(HallFragment target, View source) {
    this.target = target;

    // Each lookup needs the id to exist with the given view type, and fails with an error naming
    // the field otherwise; a layout missing any of these four ids cannot be bound.
    target.topBannerViewPager = Utils.findRequiredViewAsType(source, R.id.bvp_top_hall, "field 'topBannerViewPager'", BannerViewPager.class);
    target.searchLL = Utils.findRequiredViewAsType(source, R.id.ll_search_home_fragment, "field 'searchLL'", LinearLayout.class);
    target.recyclerViewLeft = Utils.findRequiredViewAsType(source, R.id.rv_left_hall, "field 'recyclerViewLeft'", RecyclerView.class);
    target.recyclerViewRight = Utils.findRequiredViewAsType(source, R.id.rv_right_hall, "field 'recyclerViewRight'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HallFragment target = this.target;
    // target is cleared on the first unbind, so a second call throws here instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBannerViewPager = null;
    target.searchLL = null;
    target.recyclerViewLeft = null;
    target.recyclerViewRight = null;
  }
}
