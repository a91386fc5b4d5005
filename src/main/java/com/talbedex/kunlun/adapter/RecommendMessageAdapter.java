/*
 * Shows one recommended user per row: the avatar with rounded corners, the user name and the
 * introduction. A null introduction is shown as empty text; the name is set as returned.
 */
package com.talbedex.kunlun.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talbedex.kunlun.R;
import com.galrelor.bean.MessageRecommendBean;
import com.galrelor.utils.GlideUtils;

import java.util.List;

public class RecommendMessageAdapter extends BaseQuickAdapter<MessageRecommendBean.DataBean, BaseViewHolder> {
    public RecommendMessageAdapter(int layoutResId, List<MessageRecommendBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageRecommendBean.DataBean item) {
        ImageView iv = helper.getView(R.id.iv_item_recommend_message);
        GlideUtils.loadInternetHeadCornerImage(item.getRecommendUserAvatar(), iv, 2);
        helper.setText(R.id.username_recommend_message, item.getRecommendUserName())
                .setText(R.id.tv_content_recommend_message, item.getRecommendUserIntroduction() == null ? "" : item.getRecommendUserIntroduction());

    }
}
