/*
 * Binds the outer rows of the notes and favorites list. Each row shows a date header and a nested
 * vertical list of that date's diary entries. Tapping a nested entry opens the note detail web
 * screen, passing the entry's id.
 */
package com.talbedex.kunlun.adapter;

import android.app.Activity;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talbedex.kunlun.R;
import com.talbedex.kunlun.activity.hall.NoteH5Activity;
import com.talbedex.kunlun.utils.JumpIntent;
import com.galrelor.bean.Diary;
import com.galrelor.bean.DiaryBean;
import com.galrelor.utils.CommonUtil;

import java.util.List;

/**
 * 学习笔记列表和收藏的列表
 */

public class NoteCollectionListAdapter extends BaseQuickAdapter<DiaryBean, BaseViewHolder> {


    public NoteCollectionListAdapter(int layoutResId, List<DiaryBean> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, DiaryBean bean) {
        String diaryByDate = bean.getDate();
        if (diaryByDate == null) {
            diaryByDate = "";
        }
        helper.setText(R.id.tv_time_outer_study_list, diaryByDate);
        RecyclerView recyclerView = helper.getView(R.id.rl_inner_node_collection_list);
        // A new layout manager and inner adapter are created on every bind, replacing whatever the
        // recycled row held.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        NoteInnerCollectionListAdapter mInnerAdapter = new NoteInnerCollectionListAdapter(R.layout.item_child_note_collection_layout, bean.getDiaryList());
        recyclerView.setAdapter(mInnerAdapter);
        mInnerAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The jump happens only when CommonUtil.isClickable returns true.
            if (CommonUtil.isClickable()) {
                // The adapter position indexes the inner adapter's own data, not the outer list.
                Diary mDiary = mInnerAdapter.getData().get(position);
                //跳转H5笔记详情
                Bundle bundle = new Bundle();
                // The key is named as a title, but the value stored under it is the diary id.
                bundle.putString("JUMP_TITLE", mDiary.getId());
                // The cast requires the adapter's context to be an Activity; any other context
                // throws ClassCastException.
                JumpIntent.jump((Activity) getContext(), NoteH5Activity.class, bundle);
            }

        });


    }


}
