/*
 * Adapter that binds each learning-history item to its row: a cover image loaded through
 * GlideUtils, the tutor name, the current viewer count and the learned/total progress.
 */
package com.talbedex.kunlun.activity;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talbedex.kunlun.R;
import com.galrelor.bean.StudentDetailBean;
import com.galrelor.utils.GlideUtils;

import java.util.List;

public class StudentDatailAdapter extends BaseQuickAdapter<StudentDetailBean.DataBean.LhdListBean, BaseViewHolder> {

    public StudentDatailAdapter(int layoutResId, @Nullable List<StudentDetailBean.DataBean.LhdListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, StudentDetailBean.DataBean.LhdListBean item) {
        ImageView imageView = helper.getView(R.id.iv_item_learn_history);
        GlideUtils.loadInternetImage(item.getCoverImg(),imageView);
        // Builds the row texts, for example tutor name Li shows as 导师:Li, and learnedNum 3 with
        // totolNum 10 shows as 3/10.
        helper.setText(R.id.tv_username_learn_history,"导师:"+item.getTutorName())
                .setText(R.id.tv_item_learn_numbers_history,item.getViewedNum()+"人正在学习")
                .setText(R.id.tv_learned_numbers_history,item.getLearnedNum()+"/"+item.getTotolNum());
        TextView textView = helper.getView(R.id.tv_item_title_laearn_history);
        // A null name sets empty text, so a recycled row never keeps the previous item's title.
        if (item.getName() == null){
            textView.setText("");
        } else {
            textView.setText(item.getName());
        }

    }
}
