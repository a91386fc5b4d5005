/*
 * Binds one page per main question of an exam review: the header shows the exam title, the page
 * position against the total, the question text and whether it is single or multiple choice. The
 * correct answer ids arrive as one comma-separated string, are split into a list and handed with
 * the options to a nested CourseReviewListChildAdapter that draws each option. The last page's
 * button reads as viewing results instead of next page.
 */
package com.talbedex.kunlun.adapter;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talbedex.kunlun.R;
import com.galrelor.bean.QuestionListBean;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CourseReviewAdapter extends BaseQuickAdapter<QuestionListBean.DataBean.MainTopicDtoListBean, BaseViewHolder> {

    private String mOutTitle = "";
    private Map<Integer, String> tempMap = new HashMap<>();
    private int examId = -1;

    private int totalSize = 0;

    private Activity mActivity;

    public Activity getmActivity() {
        return mActivity;
    }

    public void setmActivity(Activity mActivity) {
        this.mActivity = mActivity;
    }

    public int getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }

    public int getExamId() {
        return examId;
    }

    public void setExamId(int examId) {
        this.examId = examId;
    }

    /**
     * mOutTitle is the same exam title shown at the top of every page.
     */
    public CourseReviewAdapter(int layoutResId, @Nullable List<QuestionListBean.DataBean.MainTopicDtoListBean> data, String mOutTitle) {
        super(layoutResId, data);
        this.mOutTitle = mOutTitle;
    }

    @Override
    protected void convert(BaseViewHolder helper, QuestionListBean.DataBean.MainTopicDtoListBean item) {
        int layoutPosition = helper.getLayoutPosition();

        // Position is zero-based, so the first of 5 questions shows "1/" beside the total "5".
        helper.setText(R.id.tv_exam_name_question, mOutTitle)
                .setText(R.id.tv_total_question_numbers, getData().size() + "")
                .setText(R.id.tv_current_page_question, layoutPosition + 1 + "/")

                .setText(R.id.tv_name_question_question, item.getName())
                .setText(R.id.tv_question_type_question, item.getTopicType() == 1 ? "（多选）" : "（单选）");

        int topicType = item.getTopicType();

        // Only the final position, size minus one, gets the results label; every other page gets
        // the next-page label.
        if (layoutPosition == getData().size() - 1) {
            helper.setText(R.id.tv_page_down_review, "查看结果");
        } else {
            helper.setText(R.id.tv_page_down_review, "下一页");
        }

        RecyclerView rvQuestionChild = helper.getView(R.id.rv_question_child);

        List<String> list = null;
        // An id string such as "3,7" splits into ["3","7"]; a null or empty string leaves list
        // null, so the child adapter falls back to each option's own answer flag.
        String conrectAnswerId = item.getConrectAnswerId();
        if (!TextUtils.isEmpty(conrectAnswerId)) {
            list = Arrays.asList(conrectAnswerId.split(","));
        }


        // With no option list the nested view is left untouched, so a recycled holder keeps the
        // adapter it had before.
        if (item.getOptionsList() != null) {
            CourseReviewListChildAdapter courseReviewListChildAdapter = new CourseReviewListChildAdapter(R.layout.question_child_review_item, item.getOptionsList(), list);
            rvQuestionChild.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
            rvQuestionChild.setAdapter(courseReviewListChildAdapter);

        }
    }
}
