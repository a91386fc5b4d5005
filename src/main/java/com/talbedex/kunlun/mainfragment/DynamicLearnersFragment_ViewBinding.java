/*
 * Binds DynamicLearnersFragment's recycler view and swipe-refresh layout from the inflated view,
 * and clears both again on unbind.
 */
package com.talbedex.kunlun.mainfragment;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbedex.kunlun.R;
import com.talbedex.kunlun.ui.OuterRecyclerView;

public class DynamicLearnersFragment_ViewBinding implements Unbinder {
  private DynamicLearnersFragment target;

  /**
   * Each lookup throws if the id is missing or the view has the wrong type, so the layout must
   * contain both views.
   */
  public DynamicLearnersFragment_ViewBinding(DynamicLearnersFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_dynamic_learners, "field 'recyclerView'", OuterRecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srfl_dynamic_learners, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    DynamicLearnersFragment target = this.target;
    // A second unbind call fails here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
  }
}
