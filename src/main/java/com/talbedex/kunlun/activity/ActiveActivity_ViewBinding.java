/*
 * Connects ActiveActivity's single RecyclerView field to the view in a view tree and later
 * releases it. The constructor looks up and type-checks the id. unbind nulls the field and may be
 * called only once.
 */
package com.talbedex.kunlun.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbedex.kunlun.R;

public class ActiveActivity_ViewBinding implements Unbinder {
  private ActiveActivity target;

  @UiThread
  public ActiveActivity_ViewBinding(ActiveActivity target) {
    // Searches the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActiveActivity_ViewBinding(ActiveActivity target, View source) {
    this.target = target;

    // Throws if rv_txh_child is missing or is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_txh_child, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActiveActivity target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
