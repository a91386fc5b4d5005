/*
 * Binds InviteListActivity's record list and refresh layout by id from the decor view or a given
 * root. unbind nulls both, which is what the activity's null checks on the refresh layout test
 * for.
 */
package com.talbedex.kunlun.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbedex.kunlun.R;

/**
 * 邀请记录
 */
public class InviteListActivity_ViewBinding implements Unbinder {
  private InviteListActivity target;

  public InviteListActivity_ViewBinding(InviteListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InviteListActivity_ViewBinding(InviteListActivity target, View source) {
    this.target = target;

    target.recyclerViewInvite = Utils.findRequiredViewAsType(source, R.id.rv_invite, "field 'recyclerViewInvite'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_invite, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);

  }

  @Override
  public void unbind() {
    InviteListActivity target = this.target;
    // Unbinding a second time throws IllegalStateException, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewInvite = null;
    target.swipeRefreshLayout = null;

  }
}
