/*
 * Binds the note detail screen: it stores about two dozen views from the given source in the
 * activity's fields and sends clicks on five of them to the activity's single onViewClicked
 * handler. The binding holds those five clickable views so that unbind can remove their listeners
 * after it has cleared the activity's fields. Each constructor wires everything at once, and
 * unbind must be called exactly once, because a second call throws.
 */
package com.talbedex.kunlun.activity.hall;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbedex.kunlun.R;
import com.talbedex.kunlun.ui.roundwidget.CircleImageView;
import com.talbedex.kunlun.ui.roundwidget.RoundImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class NoteH5Activity_ViewBinding implements Unbinder {
  private NoteH5Activity target;

  /**
   * The five View fields exist only so that unbind can reach the clickable views and detach their
   * listeners; the constructor sets each of them.
   */
  private View userHeadView;

  private View attentionView;

  private View llCommentView;

  private View llLikeView;

  private View llCollectView;

  public NoteH5Activity_ViewBinding(NoteH5Activity target) {
    // Uses the whole window decor view as the search root, so the layout must already be inflated
    // into the window.
    this(target, target.getWindow().getDecorView());
  }

  public NoteH5Activity_ViewBinding(final NoteH5Activity target, View source) {
    this.target = target;

    target.htmlTextView = Utils.findRequiredViewAsType(source, R.id.html_text, "field 'htmlTextView'", TextView.class);
    View view;
    // The view is looked up once and then used for both the field and the click listener; the
    // description string names both, so a missing view reports both bindings in the error.
    view = Utils.findRequiredView(source, R.id.ivUserHead, "field 'ivUserHead' and method 'onViewClicked'");
    target.ivUserHead = Utils.castView(view, R.id.ivUserHead, "field 'ivUserHead'", ImageView.class);
    userHeadView = view;
    // Butterknife's debouncing listener ignores a second click that arrives before it re-enables
    // itself, so a fast double tap reaches onViewClicked only once. Every clickable view here
    // calls the same method, which must tell them apart by the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.tvWebTitle = Utils.findRequiredViewAsType(source, R.id.tvWebTitle, "field 'tvWebTitle'", TextView.class);
    target.tvWebTime = Utils.findRequiredViewAsType(source, R.id.tvWebTime, "field 'tvWebTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvAttention, "field 'tvAttention' and method 'onViewClicked'");
    target.tvAttention = Utils.castView(view, R.id.tvAttention, "field 'tvAttention'", TextView.class);
    attentionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.ivCourseBg = Utils.findRequiredViewAsType(source, R.id.ivCourseBg, "field 'ivCourseBg'", RoundImageView.class);
    target.tvCourseName = Utils.findRequiredViewAsType(source, R.id.tvCourseName, "field 'tvCourseName'", TextView.class);
    target.tvTutorName = Utils.findRequiredViewAsType(source, R.id.tvTutorName, "field 'tvTutorName'", TextView.class);
    target.tvStuNum = Utils.findRequiredViewAsType(source, R.id.tvStuNum, "field 'tvStuNum'", TextView.class);
    target.tvStuRate = Utils.findRequiredViewAsType(source, R.id.tvStuRate, "field 'tvStuRate'", TextView.class);
    target.llCourses = Utils.findRequiredViewAsType(source, R.id.llCourses, "field 'llCourses'", LinearLayout.class);
    target.ivTutorHead = Utils.findRequiredViewAsType(source, R.id.ivTutorHead, "field 'ivTutorHead'", CircleImageView.class);
    target.tvRemarkName = Utils.findRequiredViewAsType(source, R.id.tvRemarkName, "field 'tvRemarkName'", TextView.class);
    target.tvRemarkContent = Utils.findRequiredViewAsType(source, R.id.tvRemarkContent, "field 'tvRemarkContent'", TextView.class);
    target.clRemark = Utils.findRequiredViewAsType(source, R.id.clRemark, "field 'clRemark'", ConstraintLayout.class);
    target.tvCommentNum = Utils.findRequiredViewAsType(source, R.id.tvCommentNum, "field 'tvCommentNum'", TextView.class);
    target.commentRecyclerView = Utils.findRequiredViewAsType(source, R.id.commentRecyclerView, "field 'commentRecyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tvCollect = Utils.findRequiredViewAsType(source, R.id.tv_collect, "field 'tvCollect'", TextView.class);
    target.tvLike = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'tvLike'", TextView.class);
    target.ivCollect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'ivCollect'", ImageView.class);
    target.ivLike = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'ivLike'", ImageView.class);
    // ll_comment, ll_like and ll_collect are bound for clicks only and have no field on the
    // activity. Their views are kept only in this binding, so unbind is the one place their
    // listeners are removed.
    view = Utils.findRequiredView(source, R.id.ll_comment, "method 'onViewClicked'");
    llCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_like, "method 'onViewClicked'");
    llLikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_collect, "method 'onViewClicked'");
    llCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    NoteH5Activity target = this.target;
    // Clearing this.target before anything else turns a repeated unbind into an immediate
    // exception rather than a second pass over the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.htmlTextView = null;
    target.ivUserHead = null;
    target.tvUserName = null;
    target.tvWebTitle = null;
    target.tvWebTime = null;
    target.tvAttention = null;
    target.ivCourseBg = null;
    target.tvCourseName = null;
    target.tvTutorName = null;
    target.tvStuNum = null;
    target.tvStuRate = null;
    target.llCourses = null;
    target.ivTutorHead = null;
    target.tvRemarkName = null;
    target.tvRemarkContent = null;
    target.clRemark = null;
    target.tvCommentNum = null;
    target.commentRecyclerView = null;
    target.refreshLayout = null;
    target.tvCollect = null;
    target.tvLike = null;
    target.ivCollect = null;
    target.ivLike = null;

    // These views came from the constructor and are never null here; removing the listeners drops
    // the anonymous classes that hold the activity.
    userHeadView.setOnClickListener(null);
    userHeadView = null;
    attentionView.setOnClickListener(null);
    attentionView = null;
    llCommentView.setOnClickListener(null);
    llCommentView = null;
    llLikeView.setOnClickListener(null);
    llLikeView = null;
    llCollectView.setOnClickListener(null);
    llCollectView = null;
  }
}
