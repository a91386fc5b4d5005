/*
 * Binds CommonH5Activiy's progress bar and web view by id, using the decor view when only the
 * activity is given, and nulls both fields on its single allowed unbind.
 */
package com.talbedex.kunlun.activity;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbedex.kunlun.R;
import com.tencent.smtt.sdk.WebView;

public class CommonH5Activiy_ViewBinding implements Unbinder {
  private CommonH5Activiy target;

  @UiThread
  public CommonH5Activiy_ViewBinding(CommonH5Activiy target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommonH5Activiy_ViewBinding(CommonH5Activiy target, View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    // The view under wv_container must be the com.tencent.smtt.sdk WebView, not the platform
    // WebView, or the typed lookup fails.
    target.webView = Utils.findRequiredViewAsType(source, R.id.wv_container, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonH5Activiy target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.webView = null;
  }
}
