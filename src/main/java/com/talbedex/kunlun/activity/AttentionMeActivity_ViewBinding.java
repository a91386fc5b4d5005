/*
 * Finds the four views named by AttentionMeActivity's @BindView fields and stores them in those
 * fields, then nulls them again on unbind. The one-argument constructor searches the activity's
 * whole window, while the two-argument one searches any given root.
 */
package com.talbedex.kunlun.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbedex.kunlun.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class AttentionMeActivity_ViewBinding implements Unbinder {
  private AttentionMeActivity target;

  @UiThread
  public AttentionMeActivity_ViewBinding(AttentionMeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AttentionMeActivity_ViewBinding(AttentionMeActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the id is missing from the layout or its view has
    // another type, so an id or field renamed in only one place fails at runtime.
    target.topRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_attention_me, "field 'topRecyclerView'", RecyclerView.class);
    target.bottomReyclerView = Utils.findRequiredViewAsType(source, R.id.rv_recommend_for_me, "field 'bottomReyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tjgzTv = Utils.findRequiredViewAsType(source, R.id.tv_tjgz_attention_me, "field 'tjgzTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttentionMeActivity target = this.target;
    // unbind works once: it clears target first, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topRecyclerView = null;
    target.bottomReyclerView = null;
    target.refreshLayout = null;
    target.tjgzTv = null;
  }
}
