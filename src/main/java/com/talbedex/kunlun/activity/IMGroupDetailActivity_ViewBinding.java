/*
 * Assigns the group detail screen's text views and member grid to the activity's fields by view
 * id, and clears them on unbind. A second unbind throws.
 */
package com.talbedex.kunlun.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbedex.kunlun.R;

public class IMGroupDetailActivity_ViewBinding implements Unbinder {
  private IMGroupDetailActivity target;

  public IMGroupDetailActivity_ViewBinding(IMGroupDetailActivity target) {
    // Uses the activity's whole window as the root for the view lookups.
    this(target, target.getWindow().getDecorView());
  }

  public IMGroupDetailActivity_ViewBinding(IMGroupDetailActivity target, View source) {
    this.target = target;

    // A missing id, or a view of another type, makes binding fail here with the quoted field name
    // in the message.
    target.qmcTv = Utils.findRequiredViewAsType(source, R.id.tv_qmc, "field 'qmcTv'", TextView.class);
    target.qggTv = Utils.findRequiredViewAsType(source, R.id.tv_qgg, "field 'qggTv'", TextView.class);
    target.cysTv = Utils.findRequiredViewAsType(source, R.id.tv_cys, "field 'cysTv'", TextView.class);
    target.qnncTv = Utils.findRequiredViewAsType(source, R.id.tv_qnnc, "field 'qnncTv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_qncy, "field 'recyclerView'", RecyclerView.class);
    target.tcqlTv = Utils.findRequiredViewAsType(source, R.id.tv_tcql_im, "field 'tcqlTv'", TextView.class);
  }

  @Override
  public void unbind() {
    IMGroupDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call throw instead of nulling the fields again.
    this.target = null;

    target.qmcTv = null;
    target.qggTv = null;
    target.cysTv = null;
    target.qnncTv = null;
    target.recyclerView = null;
    target.tcqlTv = null;
  }
}
