/*
 * Connects WerfareFragment's view fields to the inflated layout and later releases them. The
 * constructor looks up each id in source and assigns it to the matching field. unbind sets every
 * field back to null, and it can succeed only once per binding.
 */
package com.talbedex.kunlun.mainfragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbedex.kunlun.R;

public class WerfareFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; null marks a binding that has already been cleared.
   */
  private WerfareFragment target;

  public WerfareFragment_ViewBinding(WerfareFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the id is missing or the
    // view has another type, so the layout and the field types must agree.
    target.headIv = Utils.findRequiredViewAsType(source, R.id.iv_head_welfare, "field 'headIv'", ImageView.class);
    target.setupRl = Utils.findRequiredViewAsType(source, R.id.rl_setup_welfare, "field 'setupRl'", RelativeLayout.class);
    target.userNameTv = Utils.findRequiredViewAsType(source, R.id.tv_username_welfare, "field 'userNameTv'", TextView.class);
    target.introduceTv = Utils.findRequiredViewAsType(source, R.id.tv_introduce_welfare, "field 'introduceTv'", TextView.class);
    target.welFareNumbersTv = Utils.findRequiredViewAsType(source, R.id.tv_concern_numbers_welfare, "field 'welFareNumbersTv'", TextView.class);
    target.funsTv = Utils.findRequiredViewAsType(source, R.id.tv_funs_welfare, "field 'funsTv'", TextView.class);
    target.scoreTv = Utils.findRequiredViewAsType(source, R.id.tv_score_welfare, "field 'scoreTv'", TextView.class);
    target.precentTv = Utils.findRequiredViewAsType(source, R.id.tv_percent_welfare, "field 'precentTv'", TextView.class);
    target.integralTv = Utils.findRequiredViewAsType(source, R.id.tv_integral_welfare, "field 'integralTv'", TextView.class);
    target.todayStudyTv = Utils.findRequiredViewAsType(source, R.id.tv_today_study_welfare, "field 'todayStudyTv'", TextView.class);
    target.totalDayTv = Utils.findRequiredViewAsType(source, R.id.tv_total_day_welfare, "field 'totalDayTv'", TextView.class);
    target.totalTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_total_time_welfare, "field 'totalTimeTv'", TextView.class);
    target.xuefenLl = Utils.findRequiredViewAsType(source, R.id.ll_xuefeng_welfare, "field 'xuefenLl'", LinearLayout.class);
    target.collectionListRl = Utils.findRequiredViewAsType(source, R.id.rl_collection_list_welfare, "field 'collectionListRl'", RelativeLayout.class);
    target.inviteRl = Utils.findRequiredViewAsType(source, R.id.rl_invite_welfare, "field 'inviteRl'", RelativeLayout.class);
    target.integralRl = Utils.findRequiredViewAsType(source, R.id.ll_integral_welfare, "field 'integralRl'", LinearLayout.class);
    target.wgzdLL = Utils.findRequiredViewAsType(source, R.id.ll_wgzd_welfare, "field 'wgzdLL'", LinearLayout.class);
    target.gzwdLL = Utils.findRequiredViewAsType(source, R.id.ll_gzwd, "field 'gzwdLL'", LinearLayout.class);
    target.cyhhrRl = Utils.findRequiredViewAsType(source, R.id.rl_cyhhr, "field 'cyhhrRl'", RelativeLayout.class);
    target.gmjlRl = Utils.findRequiredViewAsType(source, R.id.rl_gmjl, "field 'gmjlRl'", RelativeLayout.class);
    // splitLine is a plain View, so only its presence is checked, not its type.
    target.splitLine = Utils.findRequiredView(source, R.id.v_split_line, "field 'splitLine'");
  }

  @Override
  public void unbind() {
    WerfareFragment target = this.target;
    // A second unbind reaches this check with target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later call sees the binding as already cleared.
    this.target = null;

    // Dropping these references lets the fragment outlive its view hierarchy without keeping it in
    // memory.
    target.headIv = null;
    target.setupRl = null;
    target.userNameTv = null;
    target.introduceTv = null;
    target.welFareNumbersTv = null;
    target.funsTv = null;
    target.scoreTv = null;
    target.precentTv = null;
    target.integralTv = null;
    target.todayStudyTv = null;
    target.totalDayTv = null;
    target.totalTimeTv = null;
    target.xuefenLl = null;
    target.collectionListRl = null;
    target.inviteRl = null;
    target.integralRl = null;
    target.wgzdLL = null;
    target.gzwdLL = null;
    target.cyhhrRl = null;
    target.gmjlRl = null;
    target.splitLine = null;
  }
}
