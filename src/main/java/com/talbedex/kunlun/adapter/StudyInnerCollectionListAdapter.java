/*
 * Binds one collected video, showing its thumbnail from getAvatar, its name, brief introduction,
 * play count with the "人看过" suffix, and its duration. The duration comes from TimeUtils, which is
 * given the videoTime string parsed as a long.
 */
package com.talbedex.kunlun.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talbedex.kunlun.R;
import com.galrelor.bean.CollectionListBean;
import com.galrelor.utils.GlideUtils;
import com.galrelor.utils.TimeUtils;

import java.util.List;

public class StudyInnerCollectionListAdapter extends BaseQuickAdapter<CollectionListBean.DataBean.RowsBean.UserCollectionListBean, BaseViewHolder> {
    public StudyInnerCollectionListAdapter(int item_child_study_collection_list, @Nullable List<CollectionListBean.DataBean.RowsBean.UserCollectionListBean> data) {
        super(item_child_study_collection_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectionListBean.DataBean.RowsBean.UserCollectionListBean item) {

        ImageView iv_list_video_detail = helper.getView(R.id.iv_list_video_detail);
        GlideUtils.loadInternetImage(item.getAvatar(), iv_list_video_detail);

        helper.setText(R.id.tv_list_title_video_detail,item.getName())
                .setText(R.id.tv_content_list_video_detail,item.getBriefIntroduction())
                .setText(R.id.tv_list_watch_numbers_video_detail,item.getPlayAmount()+"人看过")
                .setText(R.id.tv_list_time_video_detail,TimeUtils.getTimeString(Long.valueOf(Long.parseLong(item.getVideoTime()))));


    }
}
