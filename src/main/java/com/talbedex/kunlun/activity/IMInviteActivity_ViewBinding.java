/*
 * Connects IMInviteActivity's sticky list and invite button to the views in its layout by id,
 * searching the window's decor view or a given root; unbind later clears both fields.
 */
package com.talbedex.kunlun.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.colin.indexview.IndexStickyView;
import com.talbedex.kunlun.R;

public class IMInviteActivity_ViewBinding implements Unbinder {
  private IMInviteActivity target;

  public IMInviteActivity_ViewBinding(IMInviteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public IMInviteActivity_ViewBinding(IMInviteActivity target, View source) {
    this.target = target;

    target.mIndexStickyView = Utils.findRequiredViewAsType(source, R.id.indexStickyView, "field 'mIndexStickyView'", IndexStickyView.class);
    target.yqTv = Utils.findRequiredViewAsType(source, R.id.tv_bottom_invite, "field 'yqTv'", TextView.class);
  }

  @Override
  public void unbind() {
    IMInviteActivity target = this.target;
    // A second unbind throws, because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIndexStickyView = null;
    target.yqTv = null;
  }
}
