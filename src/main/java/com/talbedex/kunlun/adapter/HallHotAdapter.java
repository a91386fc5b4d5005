/*
 * Shows hot search words as one text view per row, setting each row's text straight from
 * getHotWord(), with no null fallback and no click handling in this class.
 */
package com.talbedex.kunlun.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talbedex.kunlun.R;
import com.galrelor.bean.HotWordBean;

import java.util.List;

public class HallHotAdapter extends BaseQuickAdapter<HotWordBean.DataDTO.HotWordsDTO, BaseViewHolder> {


    public HallHotAdapter(int layoutResId, @Nullable List<HotWordBean.DataDTO.HotWordsDTO> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, HotWordBean.DataDTO.HotWordsDTO item) {
        holder.setText(R.id.tv_hot_hall,item.getHotWord());
    }
}
