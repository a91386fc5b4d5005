/*
 * ButterKnife view binding for JSH5Activity: looks up the required DWebView by id and puts it in
 * the activity's field, and unbind clears that field.
 */
package com.talbedex.kunlun.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbedex.kunlun.R;

import wendu.dsbridge.DWebView;

public class JSH5Activity_ViewBinding implements Unbinder {
  private JSH5Activity target;

  public JSH5Activity_ViewBinding(JSH5Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public JSH5Activity_ViewBinding(JSH5Activity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.wv_container, "field 'webView'", DWebView.class);
  }

  @Override
  public void unbind() {
    JSH5Activity target = this.target;
    // A second unbind call throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
