/*
 * Binds a discount coupon row for order building: name, title and expiry, with null fields shown
 * as empty text, and a selected or unselected icon chosen from the coupon's own select flag.
 * Selection lives in the data item, so after it changes the row must be rebound for the icon to
 * follow.
 */
package com.talbedex.kunlun.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talbedex.kunlun.R;
import com.galrelor.bean.BuildOrderInfoBean;

import java.util.List;

public class DisCountAdapter extends BaseQuickAdapter<BuildOrderInfoBean.DataDTO.DiscountCouponsDTO, BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder holder, BuildOrderInfoBean.DataDTO.DiscountCouponsDTO discountCouponsDTO) {
        // The expiry prefix appears only when an end time exists; a null end time leaves the whole
        // line empty.
        holder.setText(R.id.tv_dsz_item, discountCouponsDTO.getDisCountName() == null ? "" : discountCouponsDTO.getDisCountName())
                .setText(R.id.tv_title_item_discount, discountCouponsDTO.getNameX() == null ? "" : discountCouponsDTO.getNameX())
                .setText(R.id.tv_endtime_discount, discountCouponsDTO.getEndTime() != null ? "使用有效期至：" + discountCouponsDTO.getEndTime() : "");


        ImageView mIvItemDiscountSelectStatus = holder.getView(R.id.iv_item_discount_select_status);


        // Both branches set the icon, so a recycled row never keeps the previous coupon's
        // selection image.
        if (discountCouponsDTO.isSelectStatus()) {
            mIvItemDiscountSelectStatus.setImageResource(R.mipmap.zk_selected);
        } else {
            mIvItemDiscountSelectStatus.setImageResource(R.mipmap.zk_unselected);
        }
    }

    public DisCountAdapter(int layoutResId, @Nullable List<BuildOrderInfoBean.DataDTO.DiscountCouponsDTO> data) {
        super(layoutResId, data);
    }
}
