/*
 * Builds one row per content group of the recommend home data, with a video count, a heading, a
 * "more" link and a nested sideways list of the group's tutor videos. Flags set through the
 * setters are copied into a new HorizontalRecyclerviewAdapter at each bind. courseId and tutorId
 * are only read when the link is tapped. Type 0 opens the list screen as a tutor list with
 * tutorId, and type 1 opens it as a course list with courseId.
 */
package com.talbedex.kunlun.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talbedex.kunlun.R;
import com.talbedex.kunlun.activity.CommonCourseListActivity;
import com.talbedex.kunlun.ui.InnerHomeRecyclerView;
import com.galrelor.bean.RecommendHomeBean;

import java.util.List;

public class VerticalRecyclerviewAdapter extends BaseQuickAdapter<RecommendHomeBean.DataBean.ContentVideoListBean, BaseViewHolder> {

    /**
     * Has a setter only, at the end of the class; it is forwarded to the nested adapter and is
     * false until set.
     */
    private boolean mIsRegisterSchool = false;

    /**
     * Shared by all rows and read at tap time, so calling setIds again redirects links that are
     * already bound.
     */
    private int courseId;

    private int tutorId;

    public int getIsSmallvip() {
        return isSmallvip;
    }

    public void setIsSmallvip(int isSmallvip) {
        this.isSmallvip = isSmallvip;
    }

    /**
     * Forwarded at bind time; 0 until set.
     */
    private int isSmallvip;

    public int getIsTrainee() {
        return isTrainee;
    }

    public void setIsTrainee(int isTrainee) {
        this.isTrainee = isTrainee;
    }

    private int isTrainee;

    public VerticalRecyclerviewAdapter(int layoutResId, List<RecommendHomeBean.DataBean.ContentVideoListBean> items) {
        super(layoutResId, items);
    }


    /**
     * Both ids are stored together; rows bound earlier pick up new values on their next tap.
     */
    public void setIds(int courseId, int tutorId) {
        this.courseId = courseId;
        this.tutorId = tutorId;
    }

    @Override
    protected void convert(BaseViewHolder holder, RecommendHomeBean.DataBean.ContentVideoListBean item) {
        // The count is written before the text suffix, e.g. 12 gives "12" followed by the videos
        // label.
        holder.setText(R.id.tv_item_numbers_recommend_home, item.getTotalCount() + "条视频");
        LinearLayout moreLayout = holder.getView(R.id.ll_item_vertical_more);
        int type = item.getType();
        TextView tvCourseName = holder.getView(R.id.tv_vertical_course_name);
        // Type 0 uses the item title with the tutor suffix; any other type gets the fixed
        // same-course heading.
        if (type == 0) {
            tvCourseName.setText(item.getTitle() + "导师更多内容");
        } else {
            tvCourseName.setText("同课程推荐");
        }
        // Replaced on every bind, so a recycled row never keeps the previous item's type or title.
        moreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), CommonCourseListActivity.class);
                // Only types 0 and 1 open a screen; other values make the tap do nothing.
                switch (type) {
                    case 0:
                        intent.putExtra("title", item.getTitle());
                        intent.putExtra("isTurtor", true);
                        intent.putExtra("id", tutorId);
                        getContext().startActivity(intent);
                        break;
                    case 1:
                        intent.putExtra("title", item.getTitle());
                        intent.putExtra("isTurtor", false);
                        intent.putExtra("id", courseId);
                        getContext().startActivity(intent);
                        break;
                }
            }
        });

        // The nested list is an InnerHomeRecyclerView rather than a plain RecyclerView.
        InnerHomeRecyclerView recyclerView = holder.getView(R.id.rv_horizontal_recyclerview);
        // A new adapter per bind keeps the inner list tied to this item's videos and the current
        // flags.
        HorizontalRecyclerviewAdapter horizontalRecyclerviewAdapter = new HorizontalRecyclerviewAdapter(R.layout.item_horizontal_recommend_home, item.getTutorVideo());
        horizontalRecyclerviewAdapter.setIsSmallvip(getIsSmallvip());
        horizontalRecyclerviewAdapter.setIsTrainee(getIsTrainee());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        horizontalRecyclerviewAdapter.setIsRegisterSchool(mIsRegisterSchool);
        recyclerView.setAdapter(horizontalRecyclerviewAdapter);
    }

    /**
     * Affects only rows bound after the call, since the value is copied into each nested adapter
     * in convert.
     */
    public void setIsRegisterSchool(boolean mIsRegisterSchool) {
        this.mIsRegisterSchool = mIsRegisterSchool;
    }

}
