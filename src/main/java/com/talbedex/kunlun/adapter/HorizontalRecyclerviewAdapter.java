/*
 * Binds the horizontal video cards of the home page recommendations. Each card gets a rounded
 * cover image and, when present, a formatted duration. Tapping a card opens either the video
 * detail screen or the student registration screen. The choice depends on the item's commodity
 * type and fee flag and on the user flags that the host supplies through setIsTrainee and
 * setIsSmallvip before any tap.
 */
package com.talbedex.kunlun.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talbedex.kunlun.R;
import com.talbedex.kunlun.activity.RegisterStudentStatusActivity;
import com.talbedex.kunlun.activity.VideoDetailThreeActivity;
import com.galrelor.bean.RecommendHomeBean;
import com.galrelor.utils.GlideUtils;
import com.galrelor.utils.TimeUtils;

import java.util.List;

/**
 * 主页的推荐适配器
 */

public class HorizontalRecyclerviewAdapter extends BaseQuickAdapter<RecommendHomeBean.DataBean.ContentVideoListBean.TutorVideoBean, BaseViewHolder> {
    /**
     * Written only by setIsRegisterSchool; nothing in this class reads it.
     */
    private boolean mIsRegisterSchool;
    /**
     * Gates items whose commodity type is 1. Only the value 1 lets a paid item open directly.
     */
    private int isTrainee;
    /**
     * Gates every item whose commodity type is not 1, with the same rule: only the value 1 grants
     * access.
     */
    private int isSmallvip;

    public int getIsTrainee() {
        return isTrainee;
    }

    public void setIsTrainee(int isTrainee) {
        this.isTrainee = isTrainee;
    }

    public int getIsSmallvip() {
        return isSmallvip;
    }

    public void setIsSmallvip(int isSmallvip) {
        this.isSmallvip = isSmallvip;
    }

    public HorizontalRecyclerviewAdapter(int layoutResId, List<RecommendHomeBean.DataBean.ContentVideoListBean.TutorVideoBean> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, RecommendHomeBean.DataBean.ContentVideoListBean.TutorVideoBean bean) {
        ImageView mImageView = helper.getView(R.id.iv_item_horizontal_recommend_home);

        if (bean.getVideoLength() != null) {//视频播放  默认是null
            // A non-numeric length string makes Long.parseLong throw.
            helper.setText(R.id.tv_time_video, TimeUtils.getTimeString(Long.parseLong(bean.getVideoLength())));
        }
        GlideUtils.loadInternetCornerImage(bean.getProfileUrl(), mImageView, 2);
        bean.getVideoId();
        //是否是vip0试听1点播
        int isVip = bean.getIsFee();
        // The getters are read when the tap happens, not when the card is bound.
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int type;
                if (bean.getCommodityType() == 1) {//vip资料
                    if (getIsTrainee() != 1 && isVip != 0) {//非vip用户且不是试听
                        type = 1;
                    } else {
                        type = 0;
                    }
                } else {//普通点播资料
                    // Example: commodity type 2, isSmallvip 0 and isFee 1 give type 1, which opens
                    // registration. With isSmallvip 1 the result is type 0, which plays the video.
                    if (getIsSmallvip() != 1 && isVip != 0) {//非学员且不是试听
                        type = 1;
                    } else {
                        type = 0;
                    }
                }
                switch (type) {
                    case 1:
                        Intent intent2 = new Intent(getContext(), RegisterStudentStatusActivity.class);
                        // The registration screen receives only the commodity id, not the video
                        // id.
                        intent2.putExtra("commodityId", bean.getCommodityId());
                        getContext().startActivity(intent2);
                        break;
                    default:
                        Intent intent = new Intent(getContext(), VideoDetailThreeActivity.class);
                        // The video id is concatenated with "" so that it is sent as a String
                        // extra.
                        intent.putExtra("videoId", bean.getVideoId() + "");
                        getContext().startActivity(intent);
                        break;
                }


            }
        });
    }

    public void setIsRegisterSchool(boolean b) {
        mIsRegisterSchool = b;
    }
}
