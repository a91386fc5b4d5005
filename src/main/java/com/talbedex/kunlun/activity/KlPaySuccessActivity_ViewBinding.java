/*
 * ButterKnife view binding for KlPaySuccessActivity. It looks up the six required views by id,
 * casts each to its declared type and puts it in the activity's matching field, so the activity
 * can use them in initViews and initEvent. unbind drops the reference to the activity and sets
 * those fields to null.
 */
package com.talbedex.kunlun.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbedex.kunlun.R;

public class KlPaySuccessActivity_ViewBinding implements Unbinder {
  private KlPaySuccessActivity target;

  public KlPaySuccessActivity_ViewBinding(KlPaySuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredViewAsType fails if an id is missing from the layout or belongs to a view of
   * another type, and the field name in the message identifies which binding failed.
   */
  public KlPaySuccessActivity_ViewBinding(KlPaySuccessActivity target, View source) {
    this.target = target;

    target.mstr1Tv = Utils.findRequiredViewAsType(source, R.id.tv_mstr1_kl_pay, "field 'mstr1Tv'", TextView.class);
    target.mstr2Tv = Utils.findRequiredViewAsType(source, R.id.tv_mstr2_kl_pay, "field 'mstr2Tv'", TextView.class);
    target.gzhTv = Utils.findRequiredViewAsType(source, R.id.tv_gzh_kl_pay, "field 'gzhTv'", TextView.class);
    target.copyTv = Utils.findRequiredViewAsType(source, R.id.tv_copy_kl_pay, "field 'copyTv'", TextView.class);
    target.savzghIv = Utils.findRequiredViewAsType(source, R.id.iv_qr_pic_kl_pay, "field 'savzghIv'", ImageView.class);
    target.backKlxtTv = Utils.findRequiredViewAsType(source, R.id.tv_back_klxt_pay_success, "field 'backKlxtTv'", TextView.class);
  }

  @Override
  public void unbind() {
    KlPaySuccessActivity target = this.target;
    // Binding can be cleared only once: after the first unbind, target is null and any later call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mstr1Tv = null;
    target.mstr2Tv = null;
    target.gzhTv = null;
    target.copyTv = null;
    target.savzghIv = null;
    target.backKlxtTv = null;
  }
}
