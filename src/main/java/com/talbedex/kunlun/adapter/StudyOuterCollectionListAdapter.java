/*
 * Shows collections grouped by date, two levels deep. Each outer row shows its date and builds an
 * inner StudyInnerCollectionListAdapter over that row's own items. Tapping an inner item starts
 * VideoDetailThreeActivity from the stored activity, passing the video id as a string extra.
 */
package com.talbedex.kunlun.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talbedex.kunlun.R;
import com.talbedex.kunlun.activity.VideoDetailThreeActivity;
import com.galrelor.bean.CollectionListBean;

import java.util.List;

public class StudyOuterCollectionListAdapter extends BaseQuickAdapter<CollectionListBean.DataBean.RowsBean, BaseViewHolder> {

    /**
     * Used both as the Context for the intent and to start the detail screen.
     */
    private Activity mActivity;
    public StudyOuterCollectionListAdapter(int item_study_collection_list, @Nullable List<CollectionListBean.DataBean.RowsBean> data, Activity activity) {
        super(item_study_collection_list, data);
        mActivity=activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectionListBean.DataBean.RowsBean item) {

        helper.setText(R.id.tv_time_outer_study_list,item.getDate());

        RecyclerView recyclerView = helper.getView(R.id.rl_inner_study_collection_list);
        // A new layout manager and inner adapter are set on every bind, so a recycled row shows
        // only the current date's items.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL,false));
        final StudyInnerCollectionListAdapter studyInnerCollectionListAdapter = new StudyInnerCollectionListAdapter(R.layout.item_child_study_collection_list, item.getUserCollectionList());
        recyclerView.setAdapter(studyInnerCollectionListAdapter);
        studyInnerCollectionListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The bean comes from the inner adapter that was tapped, not from the outer list.
                CollectionListBean.DataBean.RowsBean.UserCollectionListBean listBean = (CollectionListBean.DataBean.RowsBean.UserCollectionListBean) adapter.getData().get(position);
                int videoId = listBean.getVideoId();
                Intent intent = new Intent(mActivity, VideoDetailThreeActivity.class);
                // The id is sent as a String under "videoId", e.g. 42 becomes "42"; the receiving
                // screen has to read it as a string.
                intent.putExtra("videoId", String.valueOf(videoId));
                mActivity.startActivity(intent);
            }
        });

    }


}
