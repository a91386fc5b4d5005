/*
 * Fills three view fields of LiveMainActivity from its layout and empties them again on unbind.
 * Each lookup checks that the id exists and that the view has the expected class. A mismatch
 * therefore fails while binding rather than at first use.
 */
package com.talbedex.kunlun.live;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.talbedex.kunlun.R;

/**
 * Binds the live room's pager, tabs and the content below the player. The targets are Kotlin
 * lateinit properties, whose backing fields Kotlin makes public.
 */
public class LiveMainActivity_ViewBinding implements Unbinder {
  private LiveMainActivity target;

  @UiThread
  public LiveMainActivity_ViewBinding(LiveMainActivity target) {
    // Views are looked up in the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveMainActivity_ViewBinding(LiveMainActivity target, View source) {
    this.target = target;

    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager2.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabLayout'", TabLayout.class);
    target.contentRel = Utils.findRequiredViewAsType(source, R.id.content_rel, "field 'contentRel'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is copied to a local so its fields can still be cleared after this.target is nulled.
    // A second unbind throws.
    LiveMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fields are null until the activity is bound again, so no code may touch them
    // in between.
    target.mViewpager = null;
    target.mTabLayout = null;
    target.contentRel = null;
  }
}
