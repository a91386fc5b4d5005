/*
 * Binds each course list entry to a row with a title, content, play count, formatted duration and
 * an image loaded from the network. The title colour follows the item's selected flag at bind
 * time, so changing that flag shows only after the row is rebound. getVideoTime must hold a whole
 * number as text, because Long.parseLong throws for null, blank or decimal values.
 */
package com.talbedex.kunlun.adapter;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talbedex.kunlun.R;
import com.galrelor.bean.CourseDetailListBean;
import com.galrelor.utils.GlideUtils;
import com.galrelor.utils.TimeUtils;

import java.util.List;

public class VideoDetailListAdapter extends BaseQuickAdapter<CourseDetailListBean.DataBean, BaseViewHolder> {
    public VideoDetailListAdapter(int layoutResId, List<CourseDetailListBean.DataBean> items) {
        super(layoutResId, items);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CourseDetailListBean.DataBean item) {
        TextView mTvTitle = baseViewHolder.getView(R.id.tv_list_title_video_detail);
        mTvTitle.setText(item.getVideoName());
        //根据item的选中状态设置标题的颜色
        if (item.isSelected()) {
            // Selected rows get the highlight colour, and all others are reset to black so a
            // recycled view does not keep the highlight.
            mTvTitle.setTextColor(Color.parseColor("#6583F5"));
        } else {
            mTvTitle.setTextColor(Color.parseColor("#000000"));
        }
        //设置内容和观看次数和时长
        baseViewHolder.setText(R.id.tv_content_list_video_detail, item.getVideoContent())
                .setText(R.id.tv_list_watch_numbers_video_detail, item.getPlaySum() + "人看过")
                .setText(R.id.tv_list_time_video_detail, TimeUtils.getTimeString(Long.valueOf(Long.parseLong(item.getVideoTime()))));

        //加载ImageView的图片
        ImageView mImageField = baseViewHolder.getView(R.id.iv_list_video_detail);
        // The avatar URL is loaded into the row image through GlideUtils on every bind.
        GlideUtils.loadInternetImage(item.getAvatar(), mImageField);
    }
}
