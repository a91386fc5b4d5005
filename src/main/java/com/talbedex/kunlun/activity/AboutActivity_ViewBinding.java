/*
 * Connects AboutActivity's @BindView fields to views in a view tree and later releases them. The
 * constructor finds each id in the source view, checks its class and stores it on the activity.
 * unbind nulls the same seven fields and may be called only once.
 */
package com.talbedex.kunlun.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbedex.kunlun.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    // The one-argument form searches the window's decor view, so the activity's content view must
    // already be set when it is called.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another class, and the
    // quoted field name goes into that error message.
    target.playPhoneLl = Utils.findRequiredViewAsType(source, R.id.ll_play_phone_about, "field 'playPhoneLl'", LinearLayout.class);
    target.telePhoneTv = Utils.findRequiredViewAsType(source, R.id.tv_telephone_about, "field 'telePhoneTv'", TextView.class);
    target.protocolAboutRl = Utils.findRequiredViewAsType(source, R.id.rl_protocol_about, "field 'protocolAboutRl'", RelativeLayout.class);
    target.solitudeRl = Utils.findRequiredViewAsType(source, R.id.rl_solitude_about, "field 'solitudeRl'", RelativeLayout.class);
    target.copyRightRl = Utils.findRequiredViewAsType(source, R.id.rl_copyright_about, "field 'copyRightRl'", RelativeLayout.class);
    target.logTestIv = Utils.findRequiredViewAsType(source, R.id.iv_test_longclick, "field 'logTestIv'", ImageView.class);
    target.logoOutTv = Utils.findRequiredViewAsType(source, R.id.tv_logout_activity_about, "field 'logoOutTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes the check above fail on any repeated call.
    this.target = null;

    target.playPhoneLl = null;
    target.telePhoneTv = null;
    target.protocolAboutRl = null;
    target.solitudeRl = null;
    target.copyRightRl = null;
    target.logTestIv = null;
    target.logoOutTv = null;
  }
}
