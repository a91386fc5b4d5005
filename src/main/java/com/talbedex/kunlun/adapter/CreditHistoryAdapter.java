/*
 * Binds a learning-history row with cover, course name, tutor, viewer count and learned-of-total
 * progress; LoadMoreModule lets the hosting list append further pages.
 */
package com.talbedex.kunlun.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talbedex.kunlun.R;
import com.galrelor.bean.LearnHistoryBean;
import com.galrelor.utils.GlideUtils;

import java.util.List;

public class CreditHistoryAdapter extends BaseQuickAdapter<LearnHistoryBean.DataBean.RowsBean, BaseViewHolder> implements LoadMoreModule {

    public CreditHistoryAdapter(int layoutResId, @Nullable List<LearnHistoryBean.DataBean.RowsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LearnHistoryBean.DataBean.RowsBean item) {
        ImageView mIvLearnHistory = helper.getView(R.id.iv_item_learn_history);
        // Cover loaded with a corner argument of 2.
        GlideUtils.loadInternetHeadCornerImage(item.getCoverImg(),mIvLearnHistory,2);

        // A null tutor name leaves the tutor line empty instead of showing the prefix alone;
        // progress reads learned over total, e.g. 3 and 10 give "3/10".
        helper
                .setText(R.id.tv_item_title_laearn_history,item.getName()) //标题
                .setText(R.id.tv_username_learn_history,item.getTutorName()==null?"":"导师："+item.getTutorName()) //导师
                .setText(R.id.tv_item_learn_numbers_history,item.getViewedNum()+"人正在学习") //在学习
                .setText(R.id.tv_learned_numbers_history,item.getLearnedNum()+"/"+item.getTotolNum())// x/y
                ;






    }
}
