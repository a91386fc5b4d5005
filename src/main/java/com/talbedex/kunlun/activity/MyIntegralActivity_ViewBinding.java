/*
 * Connects MyIntegralActivity's bound fields and click method to views found under a root view.
 * The constructor looks up each required view by id, stores it in the matching activity field and
 * gives the back and record views DebouncingOnClickListener instances that forward to onClickView.
 * unbind undoes this by nulling the fields and detaching both listeners, and a second unbind
 * throws because target has already been cleared.
 */
package com.talbedex.kunlun.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbedex.kunlun.R;

public class MyIntegralActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private MyIntegralActivity target;

  /**
   * Kept so unbind can remove the click listener from this view.
   */
  private View backCreditView;

  private View commitCommentView;

  public MyIntegralActivity_ViewBinding(MyIntegralActivity target) {
    // Uses the window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  public MyIntegralActivity_ViewBinding(final MyIntegralActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rl_rank_recycler, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srv_my_integral, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.topTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_top_title_integral, "field 'topTitleTv'", TextView.class);
    target.topIntegralTv = Utils.findRequiredViewAsType(source, R.id.tv_top_integral_integral, "field 'topIntegralTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back_credit, "method 'onClickView'");
    backCreditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_commit_comment, "method 'onClickView'");
    commitCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyIntegralActivity target = this.target;
    // A second unbind throws IllegalStateException instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.topTitleTv = null;
    target.topIntegralTv = null;

    backCreditView.setOnClickListener(null);
    backCreditView = null;
    commitCommentView.setOnClickListener(null);
    commitCommentView = null;
  }
}
