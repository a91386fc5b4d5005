/*
 * Fills the activity's two bound view fields by id and clears them again on unbind. The
 * one-argument constructor searches the window's decor view. unbind may run only once, since a
 * second call finds target null and throws.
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

public class AnswerRoomActivity_ViewBinding implements Unbinder {

  private AnswerRoomActivity target;

  @UiThread
  public AnswerRoomActivity_ViewBinding(AnswerRoomActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AnswerRoomActivity_ViewBinding(AnswerRoomActivity target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType fails with the quoted field description when the id is absent
    // or holds a view of another type.
    target.recyclerViewRight = Utils.findRequiredViewAsType(source, R.id.rv_right_hall, "field 'recyclerViewRight'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnswerRoomActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields are nulled makes any later unbind call hit the check
    // above.
    this.target = null;

    target.recyclerViewRight = null;
    target.refreshLayout = null;
  }
}
