/*
 * Binding class for AttentionAndFansActivity. It fills the refresh layout and the list from the
 * inflated layout, and unbind sets both back to null.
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

public class AttentionAndFansActivity_ViewBinding implements Unbinder {
  private AttentionAndFansActivity target;

  @UiThread
  public AttentionAndFansActivity_ViewBinding(AttentionAndFansActivity target) {
    // Searches the whole window, so the layout must already be set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AttentionAndFansActivity_ViewBinding(AttentionAndFansActivity target, View source) {
    this.target = target;

    // Throws if either id is missing from the layout or its view has a different class.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_attention_fans, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_attention_fans, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttentionAndFansActivity target = this.target;
    // Calling unbind twice throws IllegalStateException. target is cleared first, so the binding
    // lets go of the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.recyclerView = null;
  }
}
