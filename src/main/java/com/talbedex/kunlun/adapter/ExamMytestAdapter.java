/*
 * Shows the user's self-test entries as images only: each row loads the item's profile URL into
 * one ImageView through GlideUtils' corner-image loader. No text is bound and no click handling is
 * set in this class.
 */
package com.talbedex.kunlun.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talbedex.kunlun.R;
import com.galrelor.bean.SelfTestBean;
import com.galrelor.utils.GlideUtils;

import java.util.List;

public class ExamMytestAdapter extends BaseQuickAdapter<SelfTestBean.DataBean.SelfExamListBean, BaseViewHolder> {

    public ExamMytestAdapter(int layoutResId, @Nullable List<SelfTestBean.DataBean.SelfExamListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, SelfTestBean.DataBean.SelfExamListBean item) {
        ImageView iv_item_my_test_exam = holder.getView(R.id.iv_item_my_test_exam);
        GlideUtils.loadInternetCornerImage(item.getProfileUrl(), iv_item_my_test_exam, 2);
    }
}
