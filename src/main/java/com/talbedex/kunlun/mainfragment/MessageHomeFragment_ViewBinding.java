/*
 * Binds six view fields of MessageHomeFragment from its layout: the not-followed block and its
 * scroll view, the followed list, the swipe-refresh container, and the no-data and data layouts.
 * unbind clears all six.
 */
package com.talbedex.kunlun.mainfragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbedex.kunlun.R;

public class MessageHomeFragment_ViewBinding implements Unbinder {
  private MessageHomeFragment target;

  @UiThread
  public MessageHomeFragment_ViewBinding(MessageHomeFragment target, View source) {
    this.target = target;

    // Every lookup is required, so the layout must hold all six ids with matching view types, or
    // binding fails with an error naming the field.
    target.unControlLL = Utils.findRequiredViewAsType(source, R.id.ll_un_concern_home, "field 'unControlLL'", LinearLayout.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nsv_un_concern_home, "field 'nestedScrollView'", NestedScrollView.class);
    target.concernControlRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_attention_concern_home, "field 'concernControlRecyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.noDataLayout = Utils.findRequiredViewAsType(source, R.id.rl_no_data_message_home, "field 'noDataLayout'", RelativeLayout.class);
    target.dataLayout = Utils.findRequiredViewAsType(source, R.id.ll_attention_home, "field 'dataLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MessageHomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is set to null before the fields are cleared, so a second unbind hits the check above
    // and throws instead of clearing twice.
    this.target = null;

    target.unControlLL = null;
    target.nestedScrollView = null;
    target.concernControlRecyclerView = null;
    target.swipeRefreshLayout = null;
    target.noDataLayout = null;
    target.dataLayout = null;
  }
}
