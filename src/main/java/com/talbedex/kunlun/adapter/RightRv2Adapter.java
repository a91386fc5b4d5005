/*
 * Binds hall course items in two layouts chosen by item type: type 11 shows only a small cover,
 * and type 12 shows a full card. The full card has an update badge, the course name, the tutor,
 * the viewer count and learning progress.
 */
package com.talbedex.kunlun.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talbedex.kunlun.R;
import com.galrelor.bean.HallAllListnewBean;
import com.galrelor.utils.GlideUtils;

import java.util.List;

public class RightRv2Adapter extends BaseMultiItemQuickAdapter<HallAllListnewBean.DataDTO.CourseListDTO, BaseViewHolder> {

    public RightRv2Adapter(List<HallAllListnewBean.DataDTO.CourseListDTO> data) {
        super(data);
        // Type 12 maps to the full layout and type 11 to the small one; any other type binds
        // nothing.
        addItemType(12, R.layout.item_right);
        addItemType(11, R.layout.item_small_right);
    }

    @Override
    protected void convert(BaseViewHolder helper,  HallAllListnewBean.DataDTO.CourseListDTO item) {

        switch (helper.getItemViewType()) {
            case 11:
                ImageView iv = helper.getView(R.id.iv_small_course_hall);
                // The small cover uses a corner radius of 8, the full card a radius of 4.
                GlideUtils.loadInternetHeadCornerImage(item.getCoverImg(), iv, 8);

                break;
            case 12:
                RelativeLayout mStatusLayout=helper.getView(R.id.rl_is_show_geng);
                // INVISIBLE, not GONE, keeps the badge's space, so card layout does not shift
                // between updated and non-updated courses.
                if (item.isUpdate()==true){
                    mStatusLayout.setVisibility(View.VISIBLE);
                }else {
                    mStatusLayout.setVisibility(View.INVISIBLE);
                }
                ImageView iv2 = helper.getView(R.id.iv_item_hall_right);
                GlideUtils.loadInternetHeadCornerImage(item.getCoverImg(), iv2, 4);
                // The tutor prefix and viewer suffix appear only for non-null values. Progress is
                // always shown; for example, 2 learned of 5 videos gives "已学2/5".
                helper.setText(R.id.tv_course_name,item.getCourseName()==null?"":item.getCourseName())
                        .setText(R.id.tv_tutor_name_hall,item.getTutorName()==null?"":"导师："+item.getTutorName())
                        .setText(R.id.tv_learn_number_hall,item.getViewedNum()!=null?item.getViewedNum()+"人正在学习":"")
                        .setText(R.id.tv_learned_number_hall,"已学"+item.getLearnCount()+"/"+item.getVideoCount());
                break;
            default:
                break;
        }
    }
}
