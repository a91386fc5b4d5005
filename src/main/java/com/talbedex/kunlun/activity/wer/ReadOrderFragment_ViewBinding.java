/*
 * ButterKnife binder for ReadOrderFragment. The constructor looks up the order RecyclerView and
 * the refresh layout by id under source and assigns them to the fragment's fields, failing if
 * either view is missing or of the wrong type.
 */
package com.talbedex.kunlun.activity.wer;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbedex.kunlun.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ReadOrderFragment_ViewBinding implements Unbinder {
  private ReadOrderFragment target;

  public ReadOrderFragment_ViewBinding(ReadOrderFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_buy_records, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadOrderFragment target = this.target;
    // Clearing target first makes a second unbind fail here instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
