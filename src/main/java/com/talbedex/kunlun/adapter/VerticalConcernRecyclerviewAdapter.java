/*
 * Builds one row per content group of the home concern data. Each row shows a video count, a
 * heading and a "more" link, and nests a horizontally scrolling list of that group's tutor videos.
 * The caller sets the flags and ids through the setters before binding. convert reads the three
 * flags at bind time and hands them to each nested HorizontalConcerRecyclerviewAdapter, while
 * courseId and tutorId are read only when the link is tapped. Type 0 opens the list screen as a
 * tutor list with tutorId, and type 1 opens it as a course list with courseId.
 */
package com.talbedex.kunlun.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talbedex.kunlun.R;
import com.talbedex.kunlun.activity.CommonCourseListActivity;
import com.galrelor.bean.HomeConcernBean;

import java.util.List;

public class VerticalConcernRecyclerviewAdapter extends BaseQuickAdapter<HomeConcernBean.DataBean.HomePageDataBean.ContentVideoListBean, BaseViewHolder> {

    /**
     * Passed unchanged to every nested adapter; stays false until setmIsRegisterSchool is called.
     */
    private boolean mIsRegisterSchool = false;

    /**
     * Shared by all rows and read by the click handler at tap time, so a later setIds call also
     * changes where rows bound earlier link to.
     */
    private int courseId;

    private int tutorId;

    /**
     * Forwarded to each nested adapter at bind time; 0 until set, and a change reaches only rows
     * bound after it.
     */
    private int isTrainee;

    public int getIsTrainee() {
        return isTrainee;
    }

    public void setIsTrainee(int isTrainee) {
        this.isTrainee = isTrainee;
    }

    private int isSmallvip;

    public int getIsSmallvip() {
        return isSmallvip;
    }

    public void setIsSmallvip(int isSmallvip) {
        this.isSmallvip = isSmallvip;
    }

    public VerticalConcernRecyclerviewAdapter(int layoutResId, List<HomeConcernBean.DataBean.HomePageDataBean.ContentVideoListBean> items) {
        super(layoutResId, items);
    }

    public boolean ismIsRegisterSchool() {
        return mIsRegisterSchool;
    }

    public void setmIsRegisterSchool(boolean mIsRegisterSchool) {
        this.mIsRegisterSchool = mIsRegisterSchool;
    }

    /**
     * Sets both ids together; each "more" link reads them when tapped, not when its row was bound.
     */
    public void setIds(int courseId, int tutorId) {
        this.courseId = courseId;
        this.tutorId = tutorId;
    }


    /**
     * Uses item.getType() both for the heading text and for the tap target, so the two always
     * agree for a given row.
     */
    @Override
    protected void convert(BaseViewHolder holder, HomeConcernBean.DataBean.HomePageDataBean.ContentVideoListBean item) {
        holder.setText(R.id.tv_item_numbers_recommend_home, item.getTotalCount() + "条视频");
        LinearLayout moreLayout = holder.getView(R.id.ll_item_vertical_more);
        int type = item.getType();
        TextView tvCourseName = holder.getView(R.id.tv_vertical_course_name);
        // Type 0 shows the item title followed by the tutor suffix; every other type shows one
        // fixed course heading.
        if (type == 0) {
            tvCourseName.setText(item.getTitle() + "导师更多内容");
        } else {
            tvCourseName.setText("学习本课程的更多内容");
        }
        // A new listener replaces the one left by the view's previous item on each bind, so a
        // recycled row never opens the old item's title or type.
        moreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), CommonCourseListActivity.class);
                // Types other than 0 and 1 start no activity, although the heading still shows the
                // course text.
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

        RecyclerView recyclerView = holder.getView(R.id.rv_horizontal_recyclerview);
        // A fresh nested adapter is built on each bind, so the inner list always shows this item's
        // tutor videos with the flag values current at that moment.
        HorizontalConcerRecyclerviewAdapter horizontalRecyclerviewAdapter = new HorizontalConcerRecyclerviewAdapter(R.layout.item_horizontal_recommend_home, item.getTutorVideo());
        horizontalRecyclerviewAdapter.setIsTrainee(getIsTrainee());
        horizontalRecyclerviewAdapter.setIsSmallvip(getIsSmallvip());
        horizontalRecyclerviewAdapter.setmIsRegisterSchool(ismIsRegisterSchool());
        // Horizontal, not reversed: the videos scroll sideways inside the vertical outer row.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(horizontalRecyclerviewAdapter);
    }

}
