/*
 * Connects each annotated view field of PayMainActivity to its view by id and later clears those
 * references. The one-argument constructor searches the activity's decor view, the two-argument
 * one any given root; Utils.findRequiredViewAsType fails when a view is missing or has the wrong
 * type, naming the field in its message. unbind nulls every field and the stored target, so a
 * second call throws IllegalStateException.
 */
package com.talbedex.kunlun.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbedex.kunlun.R;

public class PayMainActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks the bindings as cleared.
     */
    private PayMainActivity target;

    public PayMainActivity_ViewBinding(PayMainActivity target) {
        // The decor view is the root of the whole window, so views from the activity's content
        // layout are found under it.
        this(target, target.getWindow().getDecorView());
    }

    public PayMainActivity_ViewBinding(PayMainActivity target, View source) {
        this.target = target;

        // Each id must exist under source with the listed class; the quoted field name is used
        // only in the failure message.
        target.wxRb = Utils.findRequiredViewAsType(source, R.id.rb_wx, "field 'wxRb'", RadioButton.class);
        target.zfbRb = Utils.findRequiredViewAsType(source, R.id.rb_zfb, "field 'zfbRb'", RadioButton.class);
        target.wxRl = Utils.findRequiredViewAsType(source, R.id.rl_wx, "field 'wxRl'", RelativeLayout.class);
        target.zfbRl = Utils.findRequiredViewAsType(source, R.id.rl_zfb, "field 'zfbRl'", RelativeLayout.class);
        target.payRl = Utils.findRequiredViewAsType(source, R.id.rl_go_pay, "field 'payRl'", RelativeLayout.class);
        target.payTv = Utils.findRequiredViewAsType(source, R.id.tv_go_pay, "field 'payTv'", TextView.class);
        target.videoNameTv = Utils.findRequiredViewAsType(source, R.id.tv_video_name_pay, "field 'videoNameTv'", TextView.class);
        target.serviceTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_service_time_pay, "field 'serviceTimeTv'", TextView.class);
        target.servicePriceTv = Utils.findRequiredViewAsType(source, R.id.tv_service_price_pay, "field 'servicePriceTv'", TextView.class);
        target.bottomPriceTv = Utils.findRequiredViewAsType(source, R.id.tv_bottom_price_pay, "field 'bottomPriceTv'", TextView.class);
        target.purchaseLL = Utils.findRequiredViewAsType(source, R.id.ll_purchase_notes, "field 'purchaseLL'", LinearLayout.class);
        target.productIv = Utils.findRequiredViewAsType(source, R.id.iv_product_cover, "field 'productIv'", ImageView.class);
        target.zhjTextView = Utils.findRequiredViewAsType(source, R.id.tv_bottom_shj, "field 'zhjTextView'", TextView.class);
        target.zhjLLc = Utils.findRequiredViewAsType(source, R.id.llc_bottom_shj, "field 'zhjLLc'", LinearLayoutCompat.class);
        target.xzzkRelative = Utils.findRequiredViewAsType(source, R.id.rl_xzzk_control, "field 'xzzkRelative'", RelativeLayout.class);
        target.xzzkLLinearyLayout = Utils.findRequiredViewAsType(source, R.id.llc_xzzk, "field 'xzzkLLinearyLayout'", LinearLayoutCompat.class);
        target.mainDiscountTv = Utils.findRequiredViewAsType(source, R.id.tv_dicount_name_main_pay, "field 'mainDiscountTv'", TextView.class);
    }

    @Override
    public void unbind() {
        // Copied to a local so the fields can still be cleared after the stored target is nulled.
        PayMainActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Dropping the view references lets the destroyed view hierarchy be freed while the
        // activity object lives on.
        target.wxRb = null;
        target.zfbRb = null;
        target.wxRl = null;
        target.zfbRl = null;
        target.payRl = null;
        target.payTv = null;
        target.videoNameTv = null;
        target.serviceTimeTv = null;
        target.servicePriceTv = null;
        target.bottomPriceTv = null;
        target.purchaseLL = null;
        target.productIv = null;
        target.zhjTextView = null;
        target.zhjLLc = null;
        target.xzzkRelative = null;
        target.xzzkLLinearyLayout = null;
        target.mainDiscountTv = null;
    }
}
