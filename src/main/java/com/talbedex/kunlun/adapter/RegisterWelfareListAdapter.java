/*
 * Styles each welfare entry by goods type, status and type: it sets the title, content and expiry
 * texts, their colours, the row background, the action label and an expired icon. Physical goods
 * (goods type 1) never show the expired icon. Other goods show it only for statuses other than 0
 * and 1. Every state sets every view it touches again, except where noted, because holders are
 * recycled.
 */
package com.talbedex.kunlun.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talbedex.kunlun.R;
import com.galrelor.bean.WelfareBean;

import java.util.List;

public class RegisterWelfareListAdapter extends BaseQuickAdapter<WelfareBean.Welfare, BaseViewHolder> {

    public RegisterWelfareListAdapter(int layoutResId, List<WelfareBean.Welfare> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WelfareBean.Welfare item) {
        TextView mTitle = helper.getView(R.id.tv_item_title_welfare);
        mTitle.setText(item.getName() == null ? "" : item.getName());
        TextView mContent = helper.getView(R.id.tv_item_quanyi_welfare);
        mContent.setText(item.getContent() == null ? "" : item.getContent());
        TextView mYouXiaoQi = helper.getView(R.id.tv_youxiaoqi_welfare_list);
        // A null end time leaves the expiry line empty instead of printing "null".
        mYouXiaoQi.setText(item.getEndTime()!=null?"兑换有效期至："+item.getEndTime():"");
        //0深灰，其余红
        if (item.getRedFlag() == 0) {
            mYouXiaoQi.setTextColor(Color.parseColor("#999999"));
        } else {
            mYouXiaoQi.setTextColor(Color.parseColor("#FF4444"));
        }


        TextView mZhuangTai = helper.getView(R.id.tv_zs_status);
        RelativeLayout mBgLayout = helper.getView(R.id.rl_zszt_welfare);
        //过期图标
        ImageView mGqIcon = helper.getView(R.id.iv_gqzt_welfare);

        // For physical goods, status 0 is styled as active and statuses 1 and 3 as greyed. Any
        // other status, such as 2, leaves background, colours and label as the previous binding
        // left them.
        if (item.getWelfareGoodType() == 1) {
            mGqIcon.setVisibility(View.GONE);
            //实物福利
            if (item.getStatus() == 0) {
                mBgLayout.setBackground(getContext().getDrawable(R.drawable.shape_ljzs_welfare));
                mTitle.setTextColor(Color.parseColor("#333333"));
                mContent.setTextColor(Color.parseColor("#666666"));
                mZhuangTai.setText("立即赠送");
            } else if (item.getStatus() == 1) {
                mBgLayout.setBackground(getContext().getDrawable(R.drawable.shape_ljzs_gq_welfare));
                mTitle.setTextColor(Color.parseColor("#999999"));
                mContent.setTextColor(Color.parseColor("#D8D8D8"));
                mYouXiaoQi.setTextColor(Color.parseColor("#D8D8D8"));
                mZhuangTai.setText("已领取");
            } else if (item.getStatus() == 3) {
                mBgLayout.setBackground(getContext().getDrawable(R.drawable.shape_ljzs_gq_welfare));
                mTitle.setTextColor(Color.parseColor("#999999"));
                mContent.setTextColor(Color.parseColor("#D8D8D8"));
                mYouXiaoQi.setTextColor(Color.parseColor("#D8D8D8"));
                mZhuangTai.setText("已赠送");
            }
        } else {
            // For other goods, statuses 0 and 1 get identical active styling. Every other status
            // is greyed and shows the expired icon.
            if (item.getStatus() == 0) {
                mBgLayout.setBackground(getContext().getDrawable(R.drawable.shape_ljzs_welfare));
                mTitle.setTextColor(Color.parseColor("#333333"));
                mContent.setTextColor(Color.parseColor("#666666"));
                mGqIcon.setVisibility(View.GONE);
                if (item.getType() == 0) {
                    mZhuangTai.setText("立即使用");
                } else {
                    mZhuangTai.setText("立即赠送");
                }
            } else if (item.getStatus() == 1) {
                mBgLayout.setBackground(getContext().getDrawable(R.drawable.shape_ljzs_welfare));
                mTitle.setTextColor(Color.parseColor("#333333"));
                mContent.setTextColor(Color.parseColor("#666666"));
                mGqIcon.setVisibility(View.GONE);
                if (item.getType() == 0) {
                    mZhuangTai.setText("立即使用");
                } else {
                    mZhuangTai.setText("立即赠送");
                }
            } else {//过期
                mBgLayout.setBackground(getContext().getDrawable(R.drawable.shape_ljzs_gq_welfare));
                mTitle.setTextColor(Color.parseColor("#999999"));
                mContent.setTextColor(Color.parseColor("#D8D8D8"));
                mYouXiaoQi.setTextColor(Color.parseColor("#D8D8D8"));
                // The action label still follows type in the expired state: type 0 gets the use
                // label, any other type the give label.
                if (item.getType() == 0) {
                    mZhuangTai.setText("立即使用");
                } else {
                    mZhuangTai.setText("立即赠送");
                }
                mGqIcon.setVisibility(View.VISIBLE);
            }
        }

    }
}
