/*
 * Connects the fragment's RecyclerView and SwipeRefreshLayout fields to views looked up by id in
 * the inflated layout; unbind nulls both fields and the target, and calling unbind a second time
 * throws IllegalStateException.
 */
package com.talbedex.kunlun.mainfragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbedex.kunlun.R;

public class CommonHallFragment_ViewBinding implements Unbinder {
  private CommonHallFragment target;

  public CommonHallFragment_ViewBinding(CommonHallFragment target, View source) {
    this.target = target;

    // The lookup fails if the id is missing or holds a view of another type, and the quoted text
    // names the field in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_item_hall, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.item_hall_sprl, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    CommonHallFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
  }
}
