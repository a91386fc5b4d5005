/*
 * Binds one exam inside an exam-category row: its name, a credit caption whose wording depends on
 * type, and a status badge that differs for taken and untaken exams. ExamListAdapter sets type and
 * the trainee flag right after building each instance. The flag is not used while binding; only
 * the parent's click handler reads it back through getmIsTrainee.
 */
package com.talbedex.kunlun.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talbedex.kunlun.R;
import com.galrelor.bean.ExamListBean;
import com.galrelor.utils.DpUtils;

import java.util.List;

public class ExamListChildAdapter extends BaseQuickAdapter<ExamListBean.DataBean.ExamDtoListBean, BaseViewHolder> {

    /**
     * A type of 1 picks the professional-course caption and 0 the elective caption; any other
     * value leaves the caption text unchanged.
     */
    private int type = 0;
    private int mIsTrainee;

    public int getmIsTrainee() {
        return mIsTrainee;
    }

    public void setmIsTrainee(int mIsTrainee) {
        this.mIsTrainee = mIsTrainee;
    }

    public ExamListChildAdapter(int layoutResId, @Nullable List<ExamListBean.DataBean.ExamDtoListBean> data) {
        super(layoutResId, data);
    }

    public int getType() {
        return type;
    }
    public void setType(int type) {
        this.type = type;
    }


    @Override
    protected void convert(@NonNull BaseViewHolder holder, ExamListBean.DataBean.ExamDtoListBean item) {
        holder.setText(R.id.tv_child_title_exam_list, item.getName() == null ? "" : item.getName());
        TextView tv_score_child_exam_list = (TextView) holder.getView(R.id.tv_score_child_exam_list);
        if (getType() == 1) {
            // For example, with type 1 and getMark() giving 2, the caption reads "本专业课2学分"; with
            // type 0 it would read "本选修课2学分".
            String s = "本专业课" + item.getMark() + "学分";
            tv_score_child_exam_list.setText(s);
        }
        if (getType() == 0) {
            String s = "本选修课" + item.getMark() + "学分";
            tv_score_child_exam_list.setText(s);
        }

        RelativeLayout rl_item_exam_list_mark = (RelativeLayout) holder.getView(R.id.rl_item_exam_list_mark);
        ImageView iv_item_exam_list_mark = (ImageView) holder.getView(R.id.iv_item_exam_list_mark);
        TextView tv_item_exam_list_mark = (TextView) holder.getView(R.id.tv_item_exam_list_mark);
        int isTested = item.getIsTested();
        // Both branches set the background, icon visibility, text, color and padding, so a
        // recycled view never keeps the look of the other state; e.g. a taken exam worth 3 credits
        // reads "已获得3学分".
        if (isTested == 1) {//已完成考试
            rl_item_exam_list_mark.setBackground(getContext().getDrawable(R.mipmap.exam_child_mark_back));
            iv_item_exam_list_mark.setVisibility(View.VISIBLE);
            tv_item_exam_list_mark.setText("已获得" + item.getMark() + "学分");
            tv_item_exam_list_mark.setTextColor(Color.parseColor("#333333"));
            tv_item_exam_list_mark.setPadding(DpUtils.dip2px(getContext(), 0), 0, DpUtils.dip2px(getContext(), 0), 0);
        } else {
            rl_item_exam_list_mark.setBackground(getContext().getDrawable(R.drawable.shape_start_study_exam_list));
            iv_item_exam_list_mark.setVisibility(View.GONE);
            tv_item_exam_list_mark.setText("快来测试抢学分");
            tv_item_exam_list_mark.setTextColor(Color.parseColor("#FFFFFF"));
            // The untaken badge gets 4 dp of horizontal padding on each side, while the taken
            // branch sets that padding to zero.
            tv_item_exam_list_mark.setPadding(DpUtils.dip2px(getContext(), 4), 0, DpUtils.dip2px(getContext(), 4), 0);
        }

    }


}
