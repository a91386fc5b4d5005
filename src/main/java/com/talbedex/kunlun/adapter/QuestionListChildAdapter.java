/*
 * Draws the options of one question, tinting each row by its check flag; the parent adapter
 * changes those flags on tap and asks this adapter to redraw.
 */
package com.talbedex.kunlun.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talbedex.kunlun.R;
import com.galrelor.bean.QuestionListBean;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class QuestionListChildAdapter extends BaseQuickAdapter<QuestionListBean.DataBean.MainTopicDtoListBean.OptionsListBean, BaseViewHolder> {

    private List<String> mAnswers;

    public QuestionListChildAdapter(int id, @Nullable List<QuestionListBean.DataBean.MainTopicDtoListBean.OptionsListBean> list,List<String> answers) {
        super(id, list);
        this.mAnswers = answers;
    }


    public List<String> getmAnswers() {
        return mAnswers;
    }

    public void setmAnswers(List<String> mAnswers) {
        this.mAnswers = mAnswers;
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, QuestionListBean.DataBean.MainTopicDtoListBean.OptionsListBean item) {
        RelativeLayout relativeLayout = holder.getView(R.id.rl_item_child);
        TextView tv_answer = holder.getView(R.id.tv_answer_question);
        ImageView iv_right = holder.getView(R.id.tv_answer_question_icon);

        // The option name is written as is, with no null fallback.
        tv_answer.setText(item.getName());



        //当前是单选的情况，一次只能有一个选项选中
        if (!item.isDouble()) {
            if (item.isItemCheck()) {
                //选中
                relativeLayout.setBackgroundColor(Color.parseColor("#4D6F749F"));
                // A checked option gets the stronger tint and has its icon hidden; an unchecked
                // option only gets the lighter tint, and its icon visibility is not changed.
                iv_right.setVisibility(View.INVISIBLE);
            } else {
                relativeLayout.setBackgroundColor(Color.parseColor("#1A6F749F"));
            }
        }
        //当前是多选的问题，多个都能选中
        else {
            //当前选中
            if (item.isItemCheck()) {
                //选中
                relativeLayout.setBackgroundColor(Color.parseColor("#4D6F749F"));
                iv_right.setVisibility(View.INVISIBLE);
            } else {
                //未选中
                relativeLayout.setBackgroundColor(Color.parseColor("#1A6F749F"));
            }
        }

    }





}
