/*
 * Assigns the web page activity's views to its fields by id. Taps on both the like row and the
 * share row go to the single method onViewClicked, which receives the tapped view so it can tell
 * the two apart. References to the rows are kept so that unbind can detach their listeners as well
 * as clear the fields.
 */
package com.talbedex.kunlun.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbedex.kunlun.R;
import com.tencent.smtt.sdk.WebView;

public class H5TwoActivity_ViewBinding implements Unbinder {
  private H5TwoActivity target;

  /**
   * Held only so that unbind can remove this row's click listener.
   */
  private View llLikeView;

  private View llShareView;

  public H5TwoActivity_ViewBinding(H5TwoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public H5TwoActivity_ViewBinding(final H5TwoActivity target, View source) {
    this.target = target;

    View view;
    target.webView = Utils.findRequiredViewAsType(source, R.id.wv_container, "field 'webView'", WebView.class);
    target.tvLink = Utils.findRequiredViewAsType(source, R.id.tvLink, "field 'tvLink'", TextView.class);
    target.ivLike = Utils.findRequiredViewAsType(source, R.id.ivLike, "field 'ivLike'", ImageView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_like, "method 'onViewClicked'");
    llLikeView = view;
    // The debouncing listener drops a second click that arrives before the main thread has handled
    // the first, so a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share, "method 'onViewClicked'");
    llShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    H5TwoActivity target = this.target;
    // Calling unbind a second time throws, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.tvLink = null;
    target.ivLike = null;
    target.llBottom = null;

    // Removing the listeners stops the rows from calling into the activity after unbinding.
    llLikeView.setOnClickListener(null);
    llLikeView = null;
    llShareView.setOnClickListener(null);
    llShareView = null;
  }
}
