/*
 * Binds invite records to rows showing the invited user's name, use status, creation time and the
 * bonus points awarded. Through LoadMoreModule the adapter supports the library's load-more
 * paging.
 */
package com.talbedex.kunlun.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talbedex.kunlun.R;
import com.galrelor.bean.InviteListBean;

import java.util.List;

/**
 * 邀请好友列表适配器
 */

public class InviteListAdapter extends BaseQuickAdapter<InviteListBean.DataBean, BaseViewHolder> implements LoadMoreModule {

    public InviteListAdapter(int layoutResId, List<InviteListBean.DataBean> data) {
        super(layoutResId, data);

    }


    @Override
    protected void convert(BaseViewHolder helper, InviteListBean.DataBean bean) {

        // Each null string is replaced by "" so that the row shows blank text rather than "null".
        String userName = bean.getUserName();
        if (userName == null) {
            userName = "";
        }
        helper.setText(R.id.tv_useranme_invite_list, userName);

        String useStatus = bean.getUseStatus();
        if (useStatus == null) {
            useStatus = "";
        }
        helper.setText(R.id.tv_type_invite_list, useStatus);

        String createTime = bean.getCreateTime();
        if (createTime == null) {
            createTime = "";
        }
        helper.setText(R.id.tv_time_invite_list, createTime);

        // The points are concatenated between the two labels; for example, 20 shows as "奖励20积分".
        helper.setText(R.id.tv_score_invite_list, "奖励" + bean.getBonusPoints() + "积分");


    }
}
