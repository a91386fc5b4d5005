/*
 * Connects DouyinListFragment's four header fields to views in the inflated layout, and sets them
 * back to null on unbind.
 */
package com.talbedex.kunlun.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbedex.kunlun.R;

public class DouyinListFragment_ViewBinding implements Unbinder {
  private DouyinListFragment target;

  public DouyinListFragment_ViewBinding(DouyinListFragment target, View source) {
    this.target = target;

    // Each lookup is required: if the id is absent or the view has another type, ButterKnife
    // throws with the quoted field name in the message.
    target.topHeadIv = Utils.findRequiredViewAsType(source, R.id.iv_top_head_item_comment, "field 'topHeadIv'", ImageView.class);
    target.topUsernameTv = Utils.findRequiredViewAsType(source, R.id.tv_username_top_video_detail, "field 'topUsernameTv'", TextView.class);
    target.topTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_time_top_video_detail, "field 'topTimeTv'", TextView.class);
    target.topContentTv = Utils.findRequiredViewAsType(source, R.id.tv_top_content_video_detail, "field 'topContentTv'", TextView.class);
  }

  @Override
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
