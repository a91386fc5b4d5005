/*
 * Assigns IntegralRecordActivity's list, refresh layout, rule text and back icon from the views
 * with the matching ids, and unbind sets all four back to null and detaches from the activity.
 */
package com.talbedex.kunlun.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbedex.kunlun.R;

/**
 * 积分记录
 */
public final class IntegralRecordActivity_ViewBinding implements Unbinder {
  private IntegralRecordActivity target;

  public IntegralRecordActivity_ViewBinding(IntegralRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public IntegralRecordActivity_ViewBinding(IntegralRecordActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails during binding when an id is absent or the view has another
    // type, so the layout has to carry all four ids.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_my_integral, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srv_my_integral, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.integralRuleTv = Utils.findRequiredViewAsType(source, R.id.tv_commit_comment, "field 'integralRuleTv'", TextView.class);
    target.bacIv= Utils.findRequiredViewAsType(source, R.id.iv_back_credit, "field 'bacIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    IntegralRecordActivity target = this.target;
    // Calling unbind twice throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.integralRuleTv = null;
    target.bacIv = null;
  }
}
