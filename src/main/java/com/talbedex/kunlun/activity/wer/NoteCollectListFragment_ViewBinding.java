/*
 * Stores the collected-notes fragment's list and refresh layout from the fragment's inflated view
 * and clears them on unbind. There is only the constructor that takes a source view, because a
 * fragment supplies its own root rather than a window, and a second unbind throws.
 */
package com.talbedex.kunlun.activity.wer;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbedex.kunlun.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class NoteCollectListFragment_ViewBinding implements Unbinder {
  private NoteCollectListFragment target;

  public NoteCollectListFragment_ViewBinding(NoteCollectListFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rl_note_collection_list, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    NoteCollectListFragment target = this.target;
    // Nulling target first means a repeated unbind fails here and never runs the clearing steps
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
