/*
 * Binds one recommended user to a row in the recommendation list under the follows-me screen,
 * showing the avatar loaded through GlideUtils, the user name and the introduction. No state is
 * kept, and each call to convert draws only on the given item.
 */
package com.talbedex.kunlun.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talbedex.kunlun.R;
import com.galrelor.bean.MessageRecommendBean;
import com.galrelor.utils.GlideUtils;

import java.util.List;

/**
 * 关注--关注我的--推荐列表
 */
public class AttentionMeRecommendAdapter extends BaseQuickAdapter<MessageRecommendBean.DataBean, BaseViewHolder> {
    public AttentionMeRecommendAdapter(int layoutResId, @Nullable List<MessageRecommendBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, MessageRecommendBean.DataBean dataBean) {
        ImageView imageView = baseViewHolder.getView(R.id.iv_item_recommend_message);
        GlideUtils.loadInternetHeadCornerImage(dataBean.getRecommendUserAvatar(), imageView, 2);
        // The introduction falls back to empty text when null, while the name is passed as
        // returned.
        baseViewHolder.setText(R.id.username_recommend_message, dataBean.getRecommendUserName())
                .setText(R.id.tv_content_recommend_message, dataBean.getRecommendUserIntroduction() == null ? "" : dataBean.getRecommendUserIntroduction());
    }
}
