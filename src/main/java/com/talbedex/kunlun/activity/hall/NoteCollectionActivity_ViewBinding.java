/*
 * Looks up the collection screen's right-hand list and its refresh layout by id and stores them in
 * the activity's fields, so the activity never has to look them up itself. unbind releases both
 * references and may run only once.
 */
package com.talbedex.kunlun.activity.hall;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbedex.kunlun.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class NoteCollectionActivity_ViewBinding implements Unbinder {
  private NoteCollectionActivity target;

  /**
   * Searches the window's decor view, so the activity's content must already be set when this
   * runs, or the required lookups throw.
   */
  public NoteCollectionActivity_ViewBinding(NoteCollectionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NoteCollectionActivity_ViewBinding(NoteCollectionActivity target, View source) {
    this.target = target;

    target.recyclerViewRight = Utils.findRequiredViewAsType(source, R.id.rv_right_hall, "field 'recyclerViewRight'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    NoteCollectionActivity target = this.target;
    // Nulling this.target first makes a second unbind call fail here instead of touching the
    // activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewRight = null;
    target.refreshLayout = null;
  }
}
