/*
 * Fills one row per earnings record: it loads the buyer's avatar from a URL through the shared
 * image helper, then writes the nickname, order time, payment and commission texts. Each text
 * field is null-guarded to an empty string.
 */
package com.talbedex.kunlun.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talbedex.kunlun.R;
import com.galrelor.bean.ProfitBean;
import com.galrelor.utils.GlideUtils;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class ProfitAdapter extends BaseQuickAdapter<ProfitBean.DataDTO.BenifitInfoDTO, BaseViewHolder> {
    public ProfitAdapter(int id, @Nullable List<ProfitBean.DataDTO.BenifitInfoDTO> list) {
        super(id, list);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, ProfitBean.DataDTO.BenifitInfoDTO item) {
        //头像
        ImageView iv_head = holder.getView(R.id.civ_head_profit);
        // The helper gets the avatar URL, the target view and the number 10; how the image is
        // fetched and shaped is left to that helper.
        GlideUtils.loadInternetHeadCornerImage(item.getProfileUrl(), iv_head, 10);


        // Each setText returns the holder, so the four calls chain; every null value becomes "" so
        // reused rows are fully overwritten.
        holder.
                setText(R.id.tv_item_nickname_profit, item.getNickName() == null ? "" : item.getNickName()).
                setText(R.id.tv_item_ordertime_profit, item.getOrderTime() == null ? "" : item.getOrderTime()).
                setText(R.id.tv_dzjr_item_profit, item.getPay() == null ? "" : item.getPay()).
                setText(R.id.tv_item_yj_profit, item.getCommission() == null ? "" : item.getCommission());
    }
}
