/*
 * Binds CommonCourseListActivity's list and refresh views by id when constructed, and nulls them
 * on unbind. The one-argument constructor searches the activity's decor view.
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

public class CommonCourseListActivity_ViewBinding implements Unbinder {
  private CommonCourseListActivity target;

  @UiThread
  public CommonCourseListActivity_ViewBinding(CommonCourseListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommonCourseListActivity_ViewBinding(CommonCourseListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type, so the
    // layout must contain both views.
    target.recyclerViewListCommon = Utils.findRequiredViewAsType(source, R.id.rv_common_course_list, "field 'recyclerViewListCommon'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_common_course_list, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonCourseListActivity target = this.target;
    // Unbinding can happen only once; a second call is rejected instead of nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewListCommon = null;
    target.swipeRefreshLayout = null;
  }
}
