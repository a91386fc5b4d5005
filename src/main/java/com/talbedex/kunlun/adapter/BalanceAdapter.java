/*
 * Binds one recharge option to a cell, showing the coin amount and price and choosing a selected
 * or unselected background from the item's isSelected value. Selection lives in the items, so
 * whoever changes it must notify the adapter before the background updates.
 */
package com.talbedex.kunlun.adapter;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talbedex.kunlun.R;
import com.galrelor.bean.BalanceInfoBean;

import java.util.List;

public class BalanceAdapter extends BaseQuickAdapter<BalanceInfoBean.DataDTO.RechargeListDTO, BaseViewHolder> {

    public BalanceAdapter(int layoutResId, List<BalanceInfoBean.DataDTO.RechargeListDTO> data) {
        super(layoutResId, data);
    }
    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, BalanceInfoBean.DataDTO.RechargeListDTO item) {
        RelativeLayout relativeLayout = baseViewHolder.getView(R.id.rl_item_root_balance);
        // 0 means unselected. Any other value, such as 1, draws the selected shape.
        if (item.getIsSelected() == 0) {
            relativeLayout.setBackground(getContext().getDrawable(R.drawable.shape_jin_un_selected));
        } else {
            relativeLayout.setBackground(getContext().getDrawable(R.drawable.shape_jin_selected));
        }
        // A null coin amount or money value shows as empty text.
        baseViewHolder.setText(R.id.tv_item_klb, item.getKunlunCoin() == null ? "" : item.getKunlunCoin())
                .setText(R.id.tv_item_jg, item.getMoney() == null ? "" : item.getMoney());
    }
}
