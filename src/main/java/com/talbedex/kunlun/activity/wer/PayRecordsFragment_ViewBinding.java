/*
 * Stores the purchase records fragment's list and refresh layout from the fragment's inflated root
 * and clears them again on unbind. A second unbind throws, because target is nulled on the first
 * call.
 */
package com.talbedex.kunlun.activity.wer;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbedex.kunlun.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class PayRecordsFragment_ViewBinding implements Unbinder {
  private PayRecordsFragment target;

  public PayRecordsFragment_ViewBinding(PayRecordsFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_buy_records, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    PayRecordsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any repeated unbind fail at the check above.
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
