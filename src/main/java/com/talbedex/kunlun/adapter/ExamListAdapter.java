/*
 * Shows exam categories as an outer vertical list, each row holding a category name, a lecturer
 * brief and a nested vertical list of that category's exams shown through ExamListChildAdapter.
 * During convert, this adapter's type and the category's trainee flag are handed to each new child
 * adapter, so setType must be called before rows are bound for the value to reach the children. A
 * tap on an exam first passes a click check, then branches on trainee status and on whether the
 * exam was taken. For a trainee, a taken exam opens CourseReviewActivity with the exam id, and an
 * untaken one opens TestQuestionListActivity with the exam id and the type. Anyone else gets a
 * toast asking them to open enrollment.
 */
package com.talbedex.kunlun.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talbedex.kunlun.R;
import com.talbedex.kunlun.activity.CourseReviewActivity;
import com.talbedex.kunlun.activity.TestQuestionListActivity;
import com.tencent.mmkv.MMKV;
import com.galrelor.bean.ExamListBean;
import com.galrelor.utils.CommonUtil;
import com.galrelor.utils.DpUtils;

import java.util.List;

public class ExamListAdapter extends BaseQuickAdapter<ExamListBean.DataBean, BaseViewHolder> {


    /**
     * Defaults to -1, which matches neither 0 nor 1 in ExamListChildAdapter's caption checks, so
     * until setType is called child rows leave the credit caption unset.
     */
    private int type = -1;
    private final String token = MMKV.mmkvWithID("logininfo", MMKV.MULTI_PROCESS_MODE).decodeString("token");

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public ExamListAdapter(int layoutResId, @Nullable List<ExamListBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ExamListBean.DataBean item) {
        holder.setText(R.id.tv_top_title_exam_list, item.getCatName() == null ? "" : item.getCatName())
                .setText(R.id.tv_introduce_exam_list, item.getLecturerBrief() == null ? "" : item.getLecturerBrief());
        int layoutPosition = holder.getLayoutPosition();
        List<ExamListBean.DataBean> data = getData();
        int size = data.size();
        // Only the row bound at the last position gets a 19 dp bottom margin, converted to pixels
        // by DpUtils; for a list of 5 categories that is position 4.
        if (layoutPosition == size - 1) {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            layoutParams.bottomMargin = DpUtils.dip2px(getContext(), 19);
            holder.itemView.setLayoutParams(layoutParams);
        }

        RecyclerView rv_child_exam_list = holder.getView(R.id.rv_child_exam_list);
        rv_child_exam_list.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        ExamListChildAdapter examListChildAdapter = new ExamListChildAdapter(R.layout.item_exam_list_child, item.getExamDtoList());
        // The trainee flag is kept on the child adapter so the click handler can read it back from
        // examListChildAdapter instead of from item.
        examListChildAdapter.setmIsTrainee(item.getIsTrainee());
        rv_child_exam_list.setAdapter(examListChildAdapter);
        examListChildAdapter.setType(getType());
        examListChildAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Returns at once when CommonUtil.isClickable() reports false, so the tap starts
                // no activity and shows no toast.
                if(!CommonUtil.isClickable()) return;
                ExamListBean.DataBean.ExamDtoListBean itemBean = (ExamListBean.DataBean.ExamDtoListBean) adapter.getData().get(position);
                int isTested = itemBean.getIsTested();
                int id = itemBean.getId();
                if (examListChildAdapter.getmIsTrainee()==1){//是正式学员
                    if (isTested==1){//已完成考试
                        Intent intent = new Intent(getContext(), CourseReviewActivity.class);
                        intent.putExtra("examId",id);
                        getContext().startActivity(intent);
                    }else {//未考试
                        Intent intent = new Intent(getContext(), TestQuestionListActivity.class);
                        intent.putExtra("examId",id);
                        // The type passed on here is this adapter's value at tap time, not a copy
                        // taken when the row was bound.
                        intent.putExtra("type",getType());
                        getContext().startActivity(intent);
                    }
                }else {// 旁听生
                    Toast.makeText(getContext(), "请开通学籍", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }
}
