/*
 * Binds DouyinListFragment's four header views from a root view and clears them again: the
 * constructor does the lookups, and unbind sets the fields back to null and drops the target.
 */
package com.talbedex.kunlun;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class DouyinListFragment_ViewBinding implements Unbinder {
  private DouyinListFragment target;

  @UiThread
  public DouyinListFragment_ViewBinding(DouyinListFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field name appears in that error message.
    target.topHeadIv = Utils.findRequiredViewAsType(source, R.id.iv_top_head_item_comment, "field 'topHeadIv'", ImageView.class);
    target.topUsernameTv = Utils.findRequiredViewAsType(source, R.id.tv_username_top_video_detail, "field 'topUsernameTv'", TextView.class);
    target.topTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_time_top_video_detail, "field 'topTimeTv'", TextView.class);
    target.topContentTv = Utils.findRequiredViewAsType(source, R.id.tv_top_content_video_detail, "field 'topContentTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DouyinListFragment target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topHeadIv = null;
    target.topUsernameTv = null;
    target.topTimeTv = null;
    target.topContentTv = null;
  }
}
