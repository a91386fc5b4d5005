/*
 * Binds one learning-history course row, showing its cover, name, tutor name, viewer count and
 * learning progress.
 */
package com.talbedex.kunlun.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talbedex.kunlun.R;
import com.galrelor.bean.TutorInfoBean;
import com.galrelor.utils.GlideUtils;

import java.util.List;

public class TutorInfoAdapter extends BaseQuickAdapter<TutorInfoBean.DataBean.LhdListBean, BaseViewHolder> {

    public TutorInfoAdapter(int item_learn_history, @Nullable List<TutorInfoBean.DataBean.LhdListBean> data) {
        super(item_learn_history, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TutorInfoBean.DataBean.LhdListBean item) {

        ImageView iv_learn = helper.getView(R.id.iv_item_learn_history);
        GlideUtils.loadInternetImage(item.getCoverImg(),iv_learn);

        // A null name shows as "". The progress reads learned over total, e.g. 3 of 10 shows
        // "3/10". The tutor name and counts are concatenated as they are, with no null check.
        helper.setText(R.id.tv_item_title_laearn_history,item.getName()==null?"":item.getName())
                .setText(R.id.tv_username_learn_history,"导师:"+item.getTutorName())
                .setText(R.id.tv_item_learn_numbers_history,item.getViewedNum()+"人正在学习")
                .setText(R.id.tv_learned_numbers_history,item.getLearnedNum()+"/"+item.getTotolNum());
    }
}
