/*
 * Links SearchActivity's eight view fields (hot-word, history and recent-study lists, search
 * field, back text, clear button, refresh layout and local records container) to the views with
 * matching ids under a root view. Unbinding sets all of them back to null and is allowed only
 * once.
 */
package com.talbedex.kunlun.activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbedex.kunlun.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

@SuppressLint("ResourceType")
public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // With no root view given, the activity window's decor view is used, so the content layout
    // must already be inflated when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    // Each lookup passes the field's name so that a missing view, or one of the wrong type,
    // produces an error naming the field that could not be bound.
    target.hotRecyclerview = Utils.findRequiredViewAsType(source, R.id.rv_hot, "field 'hotRecyclerview'", RecyclerView.class);
    target.historyRecyclerview = Utils.findRequiredViewAsType(source, R.id.rv_history_search, "field 'historyRecyclerview'", RecyclerView.class);
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.et_hot_search, "field 'searchEt'", EditText.class);
    target.gobackTv = Utils.findRequiredViewAsType(source, R.id.tv_back_search, "field 'gobackTv'", TextView.class);
    target.clearLL = Utils.findRequiredViewAsType(source, R.id.ll_clear_search, "field 'clearLL'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.zjxxRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_zjxx, "field 'zjxxRecyclerView'", RecyclerView.class);
    target.localRecordsLL = Utils.findRequiredViewAsType(source, R.id.ll_local_records, "field 'localRecordsLL'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // A second unbind call finds the target already cleared and throws IllegalStateException. The
    // reference is cleared before the fields are set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hotRecyclerview = null;
    target.historyRecyclerview = null;
    target.searchEt = null;
    target.gobackTv = null;
    target.clearLL = null;
    target.refreshLayout = null;
    target.zjxxRecyclerView = null;
    target.localRecordsLL = null;
  }
}
