/*
 * Binds rows of a paged news-style list: title, source and update time as text, and a cover image
 * loaded through GlideUtils. Implementing LoadMoreModule lets the BaseQuickAdapter library provide
 * its load-more support, so the hosting screen can attach paging to this adapter.
 */
package com.talbedex.kunlun.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talbedex.kunlun.R;
import com.galrelor.bean.DynamicNewLearnBean;
import com.galrelor.utils.GlideUtils;

import java.util.List;

public class DynamicNewAdapter extends BaseQuickAdapter<DynamicNewLearnBean.DataDTO, BaseViewHolder> implements LoadMoreModule {

    public DynamicNewAdapter(int layoutResId, @Nullable List<DynamicNewLearnBean.DataDTO> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, DynamicNewLearnBean.DataDTO item) {
        // Each null field is shown as an empty string, so a recycled row never keeps text from an
        // earlier item; getFrom() is joined with "" to turn its value into a String.
        holder.setText(R.id.tv_item_title_dynamic_new_new ,item.getTitle() == null ? "" : item.getTitle())
                .setText(R.id.tv_item_source_dynamic_new_new ,item.getFrom() == null ? "" :   item.getFrom()+"" )
                .setText(R.id.tv_item_item_dynamic_new_new,item.getUpdateTime()  == null ? "" : item.getUpdateTime() );
        ImageView iv_item_dynamic_new_new = holder.getView(R.id.iv_item_dynamic_new_new);
        GlideUtils.loadInternetVideoCoverImage(item.getProfileUrl() , iv_item_dynamic_new_new , 1);
    }
}
