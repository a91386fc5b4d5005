/*
 * ButterKnife binder for StudyCollectListFragment. The constructor finds the refresh layout and
 * the collection RecyclerView by id under source and stores them in the fragment's fields, failing
 * if either is missing or of another type. unbind clears both fields and the target.
 */
package com.talbedex.kunlun.activity.wer;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbedex.kunlun.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class StudyCollectListFragment_ViewBinding implements Unbinder {
  private StudyCollectListFragment target;

  public StudyCollectListFragment_ViewBinding(StudyCollectListFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rl_study_collection_list, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudyCollectListFragment target = this.target;
    // Because target is nulled just below, a second unbind call throws here instead of clearing
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
