/*
 * Binds one course record in the paged "more courses" list: cover image, formatted duration,
 * title, description and a viewer count. isTrainee and isSmallvip hold two int values that callers
 * set and read through the accessors.
 */
package com.talbedex.kunlun.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talbedex.kunlun.R;
import com.galrelor.bean.CommonMoreCourseListBean;
import com.galrelor.utils.GlideUtils;
import com.galrelor.utils.TimeUtils;

import java.util.List;

/**
 * 更多课程列表
 */
public class CommonCourseListAdapter extends BaseQuickAdapter<CommonMoreCourseListBean.DataBean.RecordsBean, BaseViewHolder> implements LoadMoreModule {

    private int isTrainee;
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

    public CommonCourseListAdapter(int layoutResId, @Nullable List<CommonMoreCourseListBean.DataBean.RecordsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, CommonMoreCourseListBean.DataBean.RecordsBean dataBean) {
        ImageView userImage = baseViewHolder.getView(R.id.iv_item_course_list);
        GlideUtils.loadInternetImage(dataBean.getAvatar(), userImage);
        // videoTime must be a string of decimal digits, because Long.parseLong throws
        // NumberFormatException on null or non-numeric text. The parsed long goes to
        // TimeUtils.getTimeString for display. The viewer count is appended as text, so playSum
        // 120 shows "120人看过".
        baseViewHolder.setText(R.id.tv_time_course_list, TimeUtils.getTimeString(Long.parseLong(dataBean.getVideoTime())))
                .setText(R.id.tv_title_course_list, dataBean.getVideoName())
                .setText(R.id.tv_introduce_course_list, dataBean.getVideoContent())
                .setText(R.id.tv_watch_numbers_course_list, dataBean.getPlaySum() + "人看过");
    }
}
