/*
 * Connects a WerfareFragment to the views of an inflated layout, and later removes that
 * connection. The constructor looks up each required view in source by its resource id, casts it
 * to the field's type and stores it on the target. Five of those views also get a debouncing click
 * listener that forwards the click to target.onClickView. Those five views are also kept in this
 * object's own fields, so unbind can later detach their listeners. unbind clears every field it
 * set on the target and may run only once per binding.
 */
package com.talbedex.kunlun.aatest;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbedex.kunlun.R;
import com.lihang.ShadowLayout;

public class WerfareFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private WerfareFragment target;

  /**
   * Kept only so unbind can remove the click listener set on this view; the same holds for the
   * four view fields below.
   */
  private View headIvView;

  private View setupRlView;

  private View titSetupView;

  private View llXxlsView;

  private View llWdtwView;

  /**
   * source must contain every id looked up here, because a missing view makes
   * Utils.findRequiredView throw and the quoted description names the field or method in that
   * error. Lookups run in order, so a failure partway leaves the earlier fields of target already
   * set.
   */
  public WerfareFragment_ViewBinding(final WerfareFragment target, View source) {
    this.target = target;

    View view;
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.cardTitle = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardTitle'", ShadowLayout.class);
    // A view that is both a field and a click target is found once as a plain View and then cast.
    // The same instance therefore serves as the field, the listener owner and headIvView.
    view = Utils.findRequiredView(source, R.id.iv_head_welfare, "field 'headIv' and method 'onClickView'");
    target.headIv = Utils.castView(view, R.id.iv_head_welfare, "field 'headIv'", ImageView.class);
    headIvView = view;
    // DebouncingOnClickListener drops clicks that come too soon after one already handled. Each
    // listener passes the clicked view, so the shared onClickView can tell the five sources apart
    // by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setup_welfare, "field 'setupRl' and method 'onClickView'");
    target.setupRl = Utils.castView(view, R.id.rl_setup_welfare, "field 'setupRl'", RelativeLayout.class);
    setupRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    // findRequiredViewAsType finds and casts in one step, and throws if the view's class does not
    // match the requested type, for example if tv_username_welfare were not a TextView.
    target.userNameTv = Utils.findRequiredViewAsType(source, R.id.tv_username_welfare, "field 'userNameTv'", TextView.class);
    target.titUserNameTv = Utils.findRequiredViewAsType(source, R.id.tv_welfare_user, "field 'titUserNameTv'", TextView.class);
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
    target.collectionListRl = Utils.findRequiredViewAsType(source, R.id.ll_xxsc_welfare, "field 'collectionListRl'", LinearLayout.class);
    target.inviteRl = Utils.findRequiredViewAsType(source, R.id.yqhyjr_welfare, "field 'inviteRl'", ImageView.class);
    target.integralRl = Utils.findRequiredViewAsType(source, R.id.ll_integral_welfare, "field 'integralRl'", LinearLayout.class);
    target.wgzdLL = Utils.findRequiredViewAsType(source, R.id.ll_wgzd_welfare, "field 'wgzdLL'", LinearLayout.class);
    target.gzwdLL = Utils.findRequiredViewAsType(source, R.id.ll_gzwd, "field 'gzwdLL'", LinearLayout.class);
    target.cyhhrRl = Utils.findRequiredViewAsType(source, R.id.rl_cyhhr_welfare, "field 'cyhhrRl'", RelativeLayout.class);
    target.gmjlRl = Utils.findRequiredViewAsType(source, R.id.ll_gmjl_welfare, "field 'gmjlRl'", LinearLayout.class);
    target.gmjlTv = Utils.findRequiredViewAsType(source, R.id.tv_gmjl_welfare, "field 'gmjlTv'", TextView.class);
    // Fetched with no type check, so splitLine stays a generic View.
    target.splitLine = Utils.findRequiredView(source, R.id.v_split_line, "field 'splitLine'");
    target.xfLevelIv = Utils.findRequiredViewAsType(source, R.id.iv_xfdj_welfare, "field 'xfLevelIv'", ImageView.class);
    target.xxflRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_xxfl_welfare, "field 'xxflRecyclerView'", RecyclerView.class);
    target.goWelfareListPage = Utils.findRequiredViewAsType(source, R.id.cv_go_welfare_list, "field 'goWelfareListPage'", LinearLayout.class);
    target.yepageCv = Utils.findRequiredViewAsType(source, R.id.cv_balance_welfare_fragment, "field 'yepageCv'", LinearLayout.class);
    target.ljzsImageView = Utils.findRequiredViewAsType(source, R.id.iv_zs_lj, "field 'ljzsImageView'", ImageView.class);
    target.exchangeLL = Utils.findRequiredViewAsType(source, R.id.ll_exchange, "field 'exchangeLL'", LinearLayout.class);
    target.welfareCountTv = Utils.findRequiredViewAsType(source, R.id.tv_welfare_count_welfare_fragment, "field 'welfareCountTv'", TextView.class);
    target.balanceTv = Utils.findRequiredViewAsType(source, R.id.tv_balance_welfare_fragment, "field 'balanceTv'", TextView.class);
    // These three views have a click handler but no field on the target, so they are found as
    // plain Views and kept only in this object.
    view = Utils.findRequiredView(source, R.id.tit_setup_welfare, "method 'onClickView'");
    titSetupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_xxls_welfare, "method 'onClickView'");
    llXxlsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wdtw_welfare, "method 'onClickView'");
    llWdtwView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies target into a local before clearing this.target, so the clearing below still reaches
    // the fragment while a repeated unbind sees null and throws.
    WerfareFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the fragment's references so it no longer holds the views of this layout.
    target.scrollView = null;
    target.cardTitle = null;
    target.headIv = null;
    target.setupRl = null;
    target.userNameTv = null;
    target.titUserNameTv = null;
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
    target.gmjlTv = null;
    target.splitLine = null;
    target.xfLevelIv = null;
    target.xxflRecyclerView = null;
    target.goWelfareListPage = null;
    target.yepageCv = null;
    target.ljzsImageView = null;
    target.exchangeLL = null;
    target.welfareCountTv = null;
    target.balanceTv = null;

    // Each listener is removed before its view field is cleared, because that field is the only
    // remaining handle on the view and the anonymous listener holds the target.
    headIvView.setOnClickListener(null);
    headIvView = null;
    setupRlView.setOnClickListener(null);
    setupRlView = null;
    titSetupView.setOnClickListener(null);
    titSetupView = null;
    llXxlsView.setOnClickListener(null);
    llXxlsView = null;
    llWdtwView.setOnClickListener(null);
    llWdtwView = null;
  }
}
