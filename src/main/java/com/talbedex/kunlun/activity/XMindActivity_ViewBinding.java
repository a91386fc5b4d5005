/*
 * Binds the activity's image view and save layout from its view tree, and unbind clears both
 * fields. Each lookup is required and typed, so a missing view fails at bind time.
 */
package com.talbedex.kunlun.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbedex.kunlun.R;

public class XMindActivity_ViewBinding implements Unbinder {
  private XMindActivity target;

  @UiThread
  public XMindActivity_ViewBinding(XMindActivity target) {
    // The window's decor view serves as the root that both views are searched under.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public XMindActivity_ViewBinding(XMindActivity target, View source) {
    this.target = target;

    target.xmindIv = Utils.findRequiredViewAsType(source, R.id.iv_xmind, "field 'xmindIv'", ImageView.class);
    target.saveLL = Utils.findRequiredViewAsType(source, R.id.ll_save_pic_xmind, "field 'saveLL'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    XMindActivity target = this.target;
    // Calling unbind twice throws, since the first call nulls the stored target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xmindIv = null;
    target.saveLL = null;
  }
}
