/*
 * Binds one diary entry to show its title, content stripped of HTML and trimmed, date and author
 * nickname. A badge is shown for entries whose wonderful value is 1.
 */
package com.talbedex.kunlun.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talbedex.kunlun.R;
import com.galrelor.bean.Diary;
import com.galrelor.utils.CommonUtil;

import java.util.List;

/**
 * 学习笔记列表和收藏的列表
 */

public class NoteInnerCollectionListAdapter extends BaseQuickAdapter<Diary, BaseViewHolder> {


    public NoteInnerCollectionListAdapter(int layoutResId, List<Diary> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, Diary bean) {
//笔记标题
        String title = bean.getTitle();
        if (title == null) {
            title = "";
        }
        helper.setText(R.id.tvNoteTitle, title);

//笔记内容

        String content = bean.getContent();
        // Null content becomes "". Otherwise tags are removed before trimming, so whitespace left
        // around the removed markup is also cut.
        helper.setText(R.id.tvContent, content == null ? "" : CommonUtil.delHTMLTag(content).trim());

//笔记日期
        String createTime = bean.getCreateTime();
        if (createTime == null) {
            createTime = "";
        }
        helper.setText(R.id.tvDate, createTime);

        String nickName = bean.getNickName();
        if (nickName == null) {
            nickName = "";
        }
        helper.setText(R.id.tvName, nickName);


        // Only the value 1 shows the badge; BaseViewHolder.setVisible hides with INVISIBLE, so its
        // space stays reserved.
        helper.setVisible(R.id.ivjing, bean.getWonderful() == 1);

    }


}
