/*
 * Multi-type adapter for a learning-news list: each Article's item type picks either the featured
 * header layout (type 0) or the regular entry layout (type 1), and convert fills the matching
 * views. Both types show the title and like count, with a null title shown empty and a null like
 * count shown as zero; images load with a placeholder. Only types 0 and 1 are registered in the
 * constructor.
 */
package com.talbedex.kunlun.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talbedex.kunlun.R;
import com.galrelor.bean.DynamicLearnBean;
import com.galrelor.utils.GlideUtils;

import java.util.List;

public class DynamicAdapter extends BaseMultiItemQuickAdapter<DynamicLearnBean.Article, BaseViewHolder> implements LoadMoreModule {

    public DynamicAdapter(List<DynamicLearnBean.Article> data) {
        // Item types are registered here so both layouts are known before any row binds.
        super(data);
        // 1: 动态条目, 0: 精选头部
        addItemType(1, R.layout.item_lear_dynamic_layout);
        addItemType(0, R.layout.item_lear_choice_layout);
    }


    @Override
    protected void convert(BaseViewHolder helper, DynamicLearnBean.Article item) {
        // A null item binds nothing, so a recycled holder keeps its previous content.
        if (item ==null) return;
        // The base class sets the holder's view type from the item's type, so this matches the
        // layout registered for it.
        switch (helper.getItemViewType()) {
            case 0:
                ImageView ivBg = helper.getView(R.id.ivBg);
                // Header image uses a corner argument of 10 and the default background as
                // placeholder.
                GlideUtils.loadInternetHeadCornerImage(item.getProfileUrl(), ivBg, 10, R.mipmap.live_default_bg);
                helper.setText(R.id.tv_like, item.getLikeSum() != null ? item.getLikeSum() + "人点赞" : "0人点赞");
                helper.setText(R.id.tv_introduce, item.getTitle() != null ? item.getTitle() : "");
                break;
            case 1:
                helper.setText(R.id.tv_item_title_dynamic_new_new, item.getTitle() == null ? "" : item.getTitle())
                        .setText(R.id.tv_like, item.getLikeSum() != null ? item.getLikeSum() + "人点赞" : "0人点赞")
                        .setText(R.id.tv_item_item_dynamic_new_new, item.getUpdateTime() !=null? item.getUpdateTime():"" );
                ImageView ivLike = helper.getView(R.id.iv_item_dynamic_new_new);
                // Entry image uses a corner argument of 5 and the same placeholder as the header.
                GlideUtils.loadInternetHeadCornerImage(item.getProfileUrl(), ivLike, 5, R.mipmap.live_default_bg );
                break;
            default:
                break;
        }

    }
}
