/*
 * Binds VideoDetailThreeActivity's recyclerView to rv_new_video_detail and swipeRefreshLayout to
 * mRefreshLayout. It searches the window's decor view unless another root view is given. unbind
 * nulls both fields and may run only once; a second call throws IllegalStateException.
 */
package com.talbedex.kunlun.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbedex.kunlun.R;

public class VideoDetailThreeActivity_ViewBinding implements Unbinder {
  private VideoDetailThreeActivity target;

  @UiThread
  public VideoDetailThreeActivity_ViewBinding(VideoDetailThreeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoDetailThreeActivity_ViewBinding(VideoDetailThreeActivity target, View source) {
    this.target = target;

    // Each required lookup fails at bind time if its view is missing or has a different type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_new_video_detail, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoDetailThreeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
  }
}
