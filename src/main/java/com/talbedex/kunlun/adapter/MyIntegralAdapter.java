/*
 * Binds points history rows to show the event name, the time and a signed points amount. Through
 * LoadMoreModule the adapter supports paged loading.
 */
package com.talbedex.kunlun.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talbedex.kunlun.R;
import com.galrelor.bean.IntegralBean;

import java.util.List;

/**
 * 我的积分适配器
 */

public class MyIntegralAdapter extends BaseQuickAdapter<IntegralBean.DataDTO.ListDTO, BaseViewHolder> implements LoadMoreModule {


    public MyIntegralAdapter(int layoutResId, List<IntegralBean.DataDTO.ListDTO> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, IntegralBean.DataDTO.ListDTO bean) {
        String event = bean.getEvent();
        if (event == null) {
            event = "";
        }
        helper.setText(R.id.tv_integral_title, event);
        String data1 = bean.getCreateTime();
        if (data1 == null) {
            data1 = "";
        }
        helper.setText(R.id.tv_time_integral, data1);
        TextView textView = helper.getView(R.id.tv_get_score_integral);
        // The amount is written only when both the amount and the state are non-null; otherwise
        // the recycled view keeps its previous text.
        if (bean.getData() != null) {
            if (bean.getState() != null) {
                // State 0 adds points; any other value is shown as a deduction. For example,
                // amount 10 with state 1 shows "-10".
                if (bean.getState() == 0) {//加分
                    textView.setText("+" + bean.getData().toString());
                } else {//减积分
                    textView.setText("-" + bean.getData().toString());
                }
            }

        }


    }


}
