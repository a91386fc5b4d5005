/*
 * Connects the five annotated view fields of ChildCommentActivity to views in its layout and
 * clears them on unbind. Each lookup requires the id to exist with the declared view type.
 */
package com.talbedex.kunlun.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbedex.kunlun.R;

public class ChildCommentActivity_ViewBinding implements Unbinder {
  private ChildCommentActivity target;

  /**
   * Uses the window's decor view as the root for every id lookup.
   */
  @UiThread
  public ChildCommentActivity_ViewBinding(ChildCommentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChildCommentActivity_ViewBinding(ChildCommentActivity target, View source) {
    this.target = target;

    // Each lookup fails when the id is missing or the view is of another class, so the layout must
    // provide all five.
    target.childRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_child_comment, "field 'childRecyclerView'", RecyclerView.class);
    target.topHeadIv = Utils.findRequiredViewAsType(source, R.id.iv_top_head_item_comment, "field 'topHeadIv'", ImageView.class);
    target.topUsernameTv = Utils.findRequiredViewAsType(source, R.id.tv_username_top_video_detail, "field 'topUsernameTv'", TextView.class);
    target.topTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_time_top_video_detail, "field 'topTimeTv'", TextView.class);
    target.topContentTv = Utils.findRequiredViewAsType(source, R.id.tv_top_content_video_detail, "field 'topContentTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChildCommentActivity target = this.target;
    // Throws on a second unbind, since the first call sets target to null and nothing restores it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.childRecyclerView = null;
    target.topHeadIv = null;
    target.topUsernameTv = null;
    target.topTimeTv = null;
    target.topContentTv = null;
  }
}
