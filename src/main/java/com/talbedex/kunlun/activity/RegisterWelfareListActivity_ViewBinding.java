/*
 * Links RegisterWelfareListActivity's recyclerView and refreshLayout fields to the views with
 * matching ids under a root view, and sets them back to null on unbind.
 */
package com.talbedex.kunlun.activity;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbedex.kunlun.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

@SuppressLint("ResourceType")
public class RegisterWelfareListActivity_ViewBinding implements Unbinder {
  private RegisterWelfareListActivity target;

  @UiThread
  public RegisterWelfareListActivity_ViewBinding(RegisterWelfareListActivity target) {
    // With no root view given, the window's decor view is used, so the activity's content must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterWelfareListActivity_ViewBinding(RegisterWelfareListActivity target, View source) {
    this.target = target;

    // The text string names the field in the error raised when the view is missing or is not a
    // RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_register_welfare, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterWelfareListActivity target = this.target;
    // Unbinding works only once. The target is cleared first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
