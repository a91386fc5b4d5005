/*
 * Binds the credit screen's views from a root view into the activity's fields and routes clicks on
 * two views to the activity's onViewClicked handler through debounced listeners. The constructor
 * does every lookup in one pass. unbind reverses it by clearing the fields and detaching both
 * listeners, and it can run only once per binding instance.
 */
package com.talbedex.kunlun.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbedex.kunlun.R;
import com.talbedex.kunlun.ui.view.progress.ArcProgressBar;

public class CreditActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, which also marks the bindings as cleared.
   */
  private CreditActivity target;

  /**
   * Kept so unbind can detach this view's listener. The activity's own field for the same view is
   * nulled separately.
   */
  private View ruleCreditTvTitleView;

  /**
   * The back title view has no field on the activity, so this reference is the only way unbind can
   * reach it to remove its listener.
   */
  private View backTitleView;

  @UiThread
  public CreditActivity_ViewBinding(CreditActivity target) {
    // This path uses the window's decor view as the root, so the activity's content must already
    // be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreditActivity_ViewBinding(final CreditActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the quoted field if the id is missing from
    // the layout or the view has another type. A layout change that drops any of these ids
    // therefore breaks the binding.
    target.rlRankRecycler = Utils.findRequiredViewAsType(source, R.id.rl_rank_recycler, "field 'rlRankRecycler'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_history_credit, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.backImageView = Utils.findRequiredViewAsType(source, R.id.iv_back_credit, "field 'backImageView'", ImageView.class);
    target.arcProgressBar = Utils.findRequiredViewAsType(source, R.id.rl_progress_credit, "field 'arcProgressBar'", ArcProgressBar.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.tv_status_credit, "field 'statusTv'", TextView.class);
    target.startDayTv = Utils.findRequiredViewAsType(source, R.id.tv_start_day_credit, "field 'startDayTv'", TextView.class);
    target.startYearTv = Utils.findRequiredViewAsType(source, R.id.tv_start_year_credit, "field 'startYearTv'", TextView.class);
    target.endDayTv = Utils.findRequiredViewAsType(source, R.id.tv_end_day_credit, "field 'endDayTv'", TextView.class);
    target.endYearTv = Utils.findRequiredViewAsType(source, R.id.tv_end_year_credit, "field 'endYearTv'", TextView.class);
    target.xfpmTv = Utils.findRequiredViewAsType(source, R.id.tv_xfpm_credit, "field 'xfpmTv'", TextView.class);
    target.djpmTv = Utils.findRequiredViewAsType(source, R.id.tv_djpm_credit, "field 'djpmTv'", TextView.class);
    target.updateTv = Utils.findRequiredViewAsType(source, R.id.tv_level_update_credit, "field 'updateTv'", TextView.class);
    target.ruleCreditTv = Utils.findRequiredViewAsType(source, R.id.tv_commit_comment, "field 'ruleCreditTv'", TextView.class);
    // Looked up untyped first because this view is both a field and a click source. The cast on
    // the next line then checks its type.
    view = Utils.findRequiredView(source, R.id.tv_commit_comment_title, "field 'ruleCreditTvTitle' and method 'onViewClicked'");
    target.ruleCreditTvTitle = Utils.castView(view, R.id.tv_commit_comment_title, "field 'ruleCreditTvTitle'", TextView.class);
    ruleCreditTvTitleView = view;
    // The anonymous listener captures the activity, so the view keeps the activity reachable until
    // unbind removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.levelIv = Utils.findRequiredViewAsType(source, R.id.iv_level_credit, "field 'levelIv'", ImageView.class);
    // This view shares the onViewClicked handler with the title text, so the handler must tell the
    // two apart by the view passed in.
    view = Utils.findRequiredView(source, R.id.iv_back_credit_title, "method 'onViewClicked'");
    backTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CreditActivity target = this.target;
    // A second call fails fast instead of silently repeating the teardown.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlRankRecycler = null;
    target.swipeRefreshLayout = null;
    target.backImageView = null;
    target.arcProgressBar = null;
    target.scrollView = null;
    target.cardView = null;
    target.statusTv = null;
    target.startDayTv = null;
    target.startYearTv = null;
    target.endDayTv = null;
    target.endYearTv = null;
    target.xfpmTv = null;
    target.djpmTv = null;
    target.updateTv = null;
    target.ruleCreditTv = null;
    target.ruleCreditTvTitle = null;
    target.levelIv = null;

    // Listeners are removed before the references are dropped, which breaks the view-to-activity
    // link created by the captured target.
    ruleCreditTvTitleView.setOnClickListener(null);
    ruleCreditTvTitleView = null;
    backTitleView.setOnClickListener(null);
    backTitleView = null;
  }
}
