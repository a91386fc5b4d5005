/*
 * Fills six view fields of MessageHomeFragments from a given root view by id and nulls them again
 * on unbind. The only constructor needs that root view, which should be the fragment's inflated
 * view. Each lookup is required and typed, so a missing id or a mismatched view type fails during
 * binding rather than later. A second unbind throws IllegalStateException.
 */
package com.talbedex.kunlun.aatest;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbedex.kunlun.R;
import com.talbedex.kunlun.ui.OuterHomeMessRecyclerView;

public class MessageHomeFragments_ViewBinding implements Unbinder {
  private MessageHomeFragments target;

  /**
   * No single-argument form exists, because a fragment has no window to search; the caller must
   * pass the view the ids live in.
   */
  public MessageHomeFragments_ViewBinding(MessageHomeFragments target, View source) {
    this.target = target;

    target.unControlLL = Utils.findRequiredViewAsType(source, R.id.ll_un_concern_home, "field 'unControlLL'", LinearLayout.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nsv_un_concern_home, "field 'nestedScrollView'", NestedScrollView.class);
    // The view at this id must be an OuterHomeMessRecyclerView; a plain RecyclerView in the layout
    // would fail the type check.
    target.concernControlRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_attention_concern_home, "field 'concernControlRecyclerView'", OuterHomeMessRecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.noDataLayout = Utils.findRequiredViewAsType(source, R.id.rl_no_data_message_home, "field 'noDataLayout'", RelativeLayout.class);
    target.dataLayout = Utils.findRequiredViewAsType(source, R.id.ll_attention_home, "field 'dataLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MessageHomeFragments target = this.target;
    // Clearing the target first makes a repeated unbind throw instead of reusing stale references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.unControlLL = null;
    target.nestedScrollView = null;
    target.concernControlRecyclerView = null;
    target.swipeRefreshLayout = null;
    target.noDataLayout = null;
    target.dataLayout = null;
  }
}
