/*
 * Draws one answer option of a reviewed question as a progress bar whose fill shows the option's
 * share and whose colour marks it as correct or not. Correctness comes from the answer id list
 * given by CourseReviewAdapter when that list is non-empty, otherwise from the option's own
 * isAnswer flag. A fresh GradientDrawable, clipped horizontally, replaces the bar's progress layer
 * on each bind.
 */
package com.talbedex.kunlun.adapter;

import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.Gravity;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talbedex.kunlun.R;
import com.galrelor.bean.QuestionListBean;

import java.util.List;

public class CourseReviewListChildAdapter extends BaseQuickAdapter<QuestionListBean.DataBean.MainTopicDtoListBean.OptionsListBean, BaseViewHolder> {

    /**
     * Correct option ids as strings; null or empty switches convert to the per-option isAnswer
     * path.
     */
    private List<String> mAnswers;

    public List<String> getmAnswers() {
        return mAnswers;
    }

    public void setmAnswers(List<String> mAnswers) {
        this.mAnswers = mAnswers;
    }

    public CourseReviewListChildAdapter(int layoutResId, @Nullable List<QuestionListBean.DataBean.MainTopicDtoListBean.OptionsListBean> data, List<String> mAnswers) {
        super(layoutResId, data);
        this.mAnswers = mAnswers;
    }

    @Override
    protected void convert(BaseViewHolder helper, QuestionListBean.DataBean.MainTopicDtoListBean.OptionsListBean item) {

        RelativeLayout mRlItemChild = helper.getView(R.id.rl_item_child);
        TextView mTvAnswerQuestionPercent = helper.getView(R.id.tv_answer_question_percent);
        TextView mTvAnswerQuestion = helper.getView(R.id.tv_answer_question);
        ProgressBar mProgressbarReviewItem = helper.getView(R.id.progressbar_review_item);
        // The bar's progress drawable must be a LayerDrawable, or this cast throws
        // ClassCastException.
        LayerDrawable mLayerDrawable = (LayerDrawable) mProgressbarReviewItem.getProgressDrawable();
        //进度条的填充色块
        GradientDrawable mGradientDrawable = new GradientDrawable();

        /***
         * 有正确答案列表时按列表标记正确选项，否则按选项自身的答案标记
         */
        if (mAnswers != null && mAnswers.size() > 0) {
            // Ids are compared as strings, so option id 7 matches the "7" produced by splitting
            // the answer string.
            if (mAnswers.contains(String.valueOf(item.getId()))) {
                mTvAnswerQuestion.setText(item.getName());
                mGradientDrawable.setColor(Color.parseColor("#4DC0FF9F"));
                // Correct options set the whole row's background; wrong options only set the bar's
                // background colour.
                mRlItemChild.setBackgroundResource(R.drawable.shape_new_review_right);
            } else {
                mGradientDrawable.setColor(Color.parseColor("#1A6F749F"));
                mTvAnswerQuestion.setText(item.getName());
                mProgressbarReviewItem.setBackgroundColor(Color.parseColor("#1A6F749F"));
            }
        } else {
            // Without an answer list, an isAnswer value of 1 marks the option as correct and any
            // other value as wrong.
            if (item.getIsAnswer()==1){
                mTvAnswerQuestion.setText(item.getName());
                mGradientDrawable.setColor(Color.parseColor("#4DC0FF9F"));
                mRlItemChild.setBackgroundResource(R.drawable.shape_new_review_right);
            }else {
                mGradientDrawable.setColor(Color.parseColor("#1A6F749F"));
                mTvAnswerQuestion.setText(item.getName());
                mProgressbarReviewItem.setBackgroundColor(Color.parseColor("#1A6F749F"));
            }
        }

        // Replaces the layer whose id is android.R.id.progress; the ClipDrawable anchored at the
        // start reveals the fill from the left in proportion to the bar's progress.
        mLayerDrawable.setDrawableByLayerId(android.R.id.progress,new ClipDrawable(mGradientDrawable, Gravity.START,ClipDrawable.HORIZONTAL));
        // The value is truncated toward zero, e.g. 66.7 becomes 66, against the bar's maximum.
        mProgressbarReviewItem.setProgress(new Double(item.getDataValue()).intValue());
        // A null percentage text shows as empty.
        mTvAnswerQuestionPercent.setText(item.getData()==null?"":item.getData());

    }
}
