/*
 * Assigns the activity's three bound views, two RecyclerViews and the refresh layout, by id, and
 * nulls them on unbind. The one-argument constructor searches the window's decor view. unbind
 * throws IllegalStateException if it is called after the bindings were already cleared.
 */
package com.talbedex.kunlun.activity.hall;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbedex.kunlun.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class LiveListActivity_ViewBinding implements Unbinder {

  private LiveListActivity target;

  @UiThread
  public LiveListActivity_ViewBinding(LiveListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveListActivity_ViewBinding(LiveListActivity target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field description if the id is missing or its view is of a
    // different type.
    target.recyclerViewRight = Utils.findRequiredViewAsType(source, R.id.rv_right_hall, "field 'recyclerViewRight'", RecyclerView.class);
    target.liveRecycler = Utils.findRequiredViewAsType(source, R.id.liveRecycler, "field 'liveRecycler'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a second unbind call reaches the exception above.
    this.target = null;

    target.recyclerViewRight = null;
    target.liveRecycler = null;
    target.refreshLayout = null;
  }
}
