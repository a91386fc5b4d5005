/*
 * Binds an entry in the list of users who follow the current user: avatar, nickname and a status
 * button. The button reflects the item's concerned flag, offering a follow-back or showing a
 * mutual follow. Both branches set background and text because rows are recycled. Implements
 * LoadMoreModule for paged loading.
 */
package com.talbedex.kunlun.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talbedex.kunlun.R;
import com.galrelor.bean.DisscussMessageBean;
import com.galrelor.utils.GlideUtils;

import java.util.List;

/**
 * 关注-关注我的列表
 */
public class AttentionMeAdapter extends BaseQuickAdapter<DisscussMessageBean.DataBean.RecordsBean, BaseViewHolder> implements LoadMoreModule {


    public AttentionMeAdapter(int layoutResId, @Nullable List<DisscussMessageBean.DataBean.RecordsBean> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, DisscussMessageBean.DataBean.RecordsBean dataBean) {
        ImageView userImage = baseViewHolder.getView(R.id.iv_item_head_attention_me);
        GlideUtils.loadInternetHeadCornerImage(dataBean.getAvatarUrl(), userImage, 2);
        // A null nickname shows as empty text.
        baseViewHolder.setText(R.id.tv_username_attention_me, dataBean.getNickName() == null ? "" : dataBean.getNickName());

        TextView textViewStatus = baseViewHolder.getView(R.id.tv_recommend_message);
        // Only a value of exactly 1 counts as mutual. A value of 0, or any other value, shows "回关"
        // with the follow shape.
        if (dataBean.getConcerned() == 1) {
            textViewStatus.setBackgroundResource(R.drawable.shape_un_attention);
            textViewStatus.setText("已互关");
        } else {
            textViewStatus.setBackgroundResource(R.drawable.shape_attention);
            textViewStatus.setText("回关");
        }
    }
}
