/*
 * Connects PartnerActivity's eight bound fields to views found under a root view: the profit-page
 * row, the six figure text views and the course image. It sets no click listeners, because
 * PartnerActivity attaches its own in initEvent and in the response callback. unbind nulls every
 * field and clears target, so a second call throws IllegalStateException.
 */
package com.talbedex.kunlun.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbedex.kunlun.R;

public class PartnerActivity_ViewBinding implements Unbinder {
  private PartnerActivity target;

  /**
   * Uses the window's decor view as the root for every lookup.
   */
  public PartnerActivity_ViewBinding(PartnerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PartnerActivity_ViewBinding(PartnerActivity target, View source) {
    this.target = target;

    // Each lookup is required, so a missing id or a view of the wrong type fails here during
    // binding rather than later at first use.
    target.toProfitPageRl = Utils.findRequiredViewAsType(source, R.id.rl_go_profit_page, "field 'toProfitPageRl'", RelativeLayout.class);
    target.lqzcDay = Utils.findRequiredViewAsType(source, R.id.tv_yesterday_invite_user_number, "field 'lqzcDay'", TextView.class);
    target.yqzcMonth = Utils.findRequiredViewAsType(source, R.id.tv_yqzc_month, "field 'yqzcMonth'", TextView.class);
    target.ffyhDay = Utils.findRequiredViewAsType(source, R.id.tv_ffyh_day, "field 'ffyhDay'", TextView.class);
    target.ffyhMonth = Utils.findRequiredViewAsType(source, R.id.tv_ffyh_month, "field 'ffyhMonth'", TextView.class);
    target.yjDay = Utils.findRequiredViewAsType(source, R.id.tv_yj_day, "field 'yjDay'", TextView.class);
    target.yjMonth = Utils.findRequiredViewAsType(source, R.id.tv_yj_month, "field 'yjMonth'", TextView.class);
    target.ivCourse = Utils.findRequiredViewAsType(source, R.id.iv_course_partner, "field 'ivCourse'", ImageView.class);
  }

  @Override
  public void unbind() {
    PartnerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toProfitPageRl = null;
    target.lqzcDay = null;
    target.yqzcMonth = null;
    target.ffyhDay = null;
    target.ffyhMonth = null;
    target.yjDay = null;
    target.yjMonth = null;
    target.ivCourse = null;
  }
}
