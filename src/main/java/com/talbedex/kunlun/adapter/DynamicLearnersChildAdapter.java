/*
 * Binds one item of a group as a card in the nested horizontal list: its image is loaded from the
 * profile URL through GlideUtils, and its title and brief text are set. No click handling lives
 * here; DynamicLearnersAdapter attaches the listener after it creates this adapter.
 */
package com.talbedex.kunlun.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talbedex.kunlun.R;
import com.galrelor.bean.TxhDtBuildBean;
import com.galrelor.utils.GlideUtils;

import java.util.List;

public class DynamicLearnersChildAdapter extends BaseQuickAdapter<TxhDtBuildBean.DataBean.ItemBean, BaseViewHolder> {

    public DynamicLearnersChildAdapter(int layoutResId, @Nullable List<TxhDtBuildBean.DataBean.ItemBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, TxhDtBuildBean.DataBean.ItemBean item) {
        //矩形图
        ImageView iv_top_item_dynamic_learners = holder.getView(R.id.iv_top_item_dynamic_learners);
        GlideUtils.loadInternetImage(item.getProfileUrl(), iv_top_item_dynamic_learners);
        // Each setText returns the holder, so the two text bindings chain in one statement.
        holder.setText(R.id.tv_title_dynamic_learners,item.getTitle())
                .setText(R.id.tv_content_dynamic_learners,item.getBreif());
    }
}
