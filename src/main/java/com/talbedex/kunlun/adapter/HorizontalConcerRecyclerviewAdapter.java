/*
 * Binds the horizontal video cards of the home page's followed content: each card gets a rounded
 * cover image and, when present, a formatted duration. Tapping a card decides between opening the
 * video detail screen and opening the student registration screen. That choice uses the item's
 * commodity type and fee flag together with the two user flags that the host sets through
 * setIsTrainee and setIsSmallvip. Those setters should be called before the user can tap, because
 * the click handler reads the fields only at tap time.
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
import com.galrelor.bean.HomeConcernBean;
import com.galrelor.utils.GlideUtils;
import com.galrelor.utils.TimeUtils;

import java.util.List;

/**
 * 主页关注列表的横向视频适配器
 */

public class HorizontalConcerRecyclerviewAdapter extends BaseQuickAdapter<HomeConcernBean.DataBean.HomePageDataBean.ContentVideoListBean.TutorVideoBean, BaseViewHolder> {
    /**
     * Only stored and returned by its accessor pair; the click decision does not read it.
     */
    private boolean mIsRegisterSchool = false;
    /**
     * The membership flag checked only for items whose commodity type is 1. The value 1 means the
     * user may open such items; any other value, including the default 0, sends paid items to
     * registration.
     */
    private int isTrainee;
    /**
     * The membership flag checked for every item whose commodity type is not 1. It follows the
     * same rule: only the value 1 grants access.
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

    public HorizontalConcerRecyclerviewAdapter(int layoutResId, List<HomeConcernBean.DataBean.HomePageDataBean.ContentVideoListBean.TutorVideoBean> data) {
        super(layoutResId, data);

    }

    public boolean ismIsRegisterSchool() {
        return mIsRegisterSchool;
    }

    public void setmIsRegisterSchool(boolean mIsRegisterSchool) {
        this.mIsRegisterSchool = mIsRegisterSchool;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeConcernBean.DataBean.HomePageDataBean.ContentVideoListBean.TutorVideoBean bean) {
        ImageView mImageView = helper.getView(R.id.iv_item_horizontal_recommend_home);
        if (bean.getVideoLength() != null) {//视频播放  默认是null
            // The length string is parsed as a long before formatting, so a non-numeric value
            // throws NumberFormatException here.
            helper.setText(R.id.tv_time_video, TimeUtils.getTimeString(Long.parseLong(bean.getVideoLength())));
        }
        GlideUtils.loadInternetCornerImage(bean.getProfileUrl(), mImageView, 2);
        bean.getVideoId();
        //是否是vip0试听1点播
        int isVip = bean.getIsFee();
        // The listener captures this item's bean and fee flag. The user flags are read through the
        // getters on each tap, so later setter calls take effect without rebinding.
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int type;
                // Example: commodity type 1, isTrainee 0 and isFee 1 give type 1, so registration
                // opens. The same item with isFee 0 gives type 0, because free trial items always
                // play.
                if (bean.getCommodityType() == 1) {//vip资料
                    if (getIsTrainee() != 1 && isVip != 0) {//非vip用户且不是试听
                        type = 1;
                    } else {
                        type = 0;
                    }
                } else {//普通点播资料
                    if (getIsSmallvip() != 1 && isVip != 0) {//非学员且不是试听
                        type = 1;
                    } else {
                        type = 0;
                    }
                }
                // Type 1 sends the commodity id to the registration screen. Any other value opens
                // the video detail screen with the video id passed as a string.
                switch (type) {
                    case 1:
                        Intent intent2 = new Intent(getContext(), RegisterStudentStatusActivity.class);
                        intent2.putExtra("commodityId", bean.getCommodityId());
                        getContext().startActivity(intent2);
                        break;

                    default:
                        Intent intent = new Intent(getContext(), VideoDetailThreeActivity.class);
                        // Appending "" turns the id into a String extra, whatever type getVideoId
                        // returns.
                        intent.putExtra("videoId", bean.getVideoId() + "");
                        getContext().startActivity(intent);
                        break;
                }


            }
        });
    }

}
