/*
 * Binds a reply notification row: the replier's avatar and nickname, the reply text, and the image
 * of the commented video, with null text fields shown as empty. LoadMoreModule lets the hosting
 * list grow page by page.
 */
package com.talbedex.kunlun.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talbedex.kunlun.R;
import com.galrelor.bean.DisscussMessageBean;
import com.galrelor.utils.GlideUtils;

import java.util.List;

public class DiscussMessageAdapter extends BaseQuickAdapter<DisscussMessageBean.DataBean.RecordsBean, BaseViewHolder> implements LoadMoreModule {

    @Override
    protected void convert(BaseViewHolder helper, DisscussMessageBean.DataBean.RecordsBean item) {
        ImageView mIvHeadItemDiscussMessage = helper.getView(R.id.iv_head_item_discuss_message);
        ImageView mIvContentDiscussMessage = helper.getView(R.id.iv_content_discuss_message);

        // The video image goes to the content view and the user avatar to the head view, both with
        // a corner argument of 2.
        GlideUtils.loadInternetHeadCornerImage(item.getVideoAvatar(), mIvContentDiscussMessage, 2);

        GlideUtils.loadInternetHeadCornerImage(item.getAvatarUrl(), mIvHeadItemDiscussMessage,  2);
        // The reply label is always shown; the creation time, when present, follows it directly
        // with no separator.
        helper.
                setText(R.id.tv_username_discuss_message, item.getNickName() == null ? "" : item.getNickName())
                .setText(R.id.tv_content_discuss_message, item.getContent() == null ? "" : item.getContent())
                .setText(R.id.tv_reply_time_dissucss_message, "回复了你的评论" + (item.getCreateTime() != null ? item.getCreateTime() : ""));

    }

    public DiscussMessageAdapter(int layoutResId, @Nullable List<DisscussMessageBean.DataBean.RecordsBean> data) {
        super(layoutResId, data);
    }
}
