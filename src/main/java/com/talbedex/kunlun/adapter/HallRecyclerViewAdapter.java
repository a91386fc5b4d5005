/*
 * Binds course cards in a paged list: cover image, tutor name, learner count, progress as videos
 * learned over total videos, a label icon, and the course name. LoadMoreModule lets the host
 * attach load-more paging to this adapter.
 */
package com.talbedex.kunlun.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talbedex.kunlun.R;
import com.galrelor.bean.FlkclbBean;
import com.galrelor.utils.GlideUtils;

import java.util.List;

public class HallRecyclerViewAdapter extends BaseQuickAdapter<FlkclbBean.DataBean.RecordsBean, BaseViewHolder> implements LoadMoreModule {

    public HallRecyclerViewAdapter(int layoutResId, @Nullable List<FlkclbBean.DataBean.RecordsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, FlkclbBean.DataBean.RecordsBean item) {
        ImageView iv_head_rv_hall = holder.getView(R.id.iv_head_rv_hall);
        GlideUtils.loadInternetCornerImage(item.getCoverImg(), iv_head_rv_hall,2);
        // Progress joins the two counts with a slash; for example, 3 learned out of 10 videos
        // reads "已学习3/10".
        holder.setText(R.id.tv_nsm_hall, "导师：" + item.getTutorName())//导师

                .setText(R.id.tv_xxrs_hall, item.getViewedNum() + "人正在学习")//学习人数
                .setText(R.id.tv_jd_xx, "已学习" + item.getLearnCount() + "/" + item.getVideoCount());//学习进度
        ImageView iv_lable = holder.getView(R.id.iv_lable);//标识
      int label = item.getLabel();
      // A label of 0 shows one icon and 1 shows another; any other value leaves the icon as the
      // recycled view last had it.
      if (0 == label) {
          iv_lable.setImageResource(R.mipmap.zyk_icon);
      }
      if (1 == label) {
          iv_lable.setImageResource(R.mipmap.fxk_icon);
      }
        TextView tv_title_hall = holder.getView(R.id.tv_title_hall);//title
         // The title is prefixed with three full-width spaces, which indents the first line of the
         // course name.
         tv_title_hall.setText("　　　"+item.getCourseName());
    }
}
