/*
 * Binds purchase records to rows with an icon, name, price and labelled purchase time, expiry
 * time, order number and payment mode. Through LoadMoreModule the adapter supports paged loading.
 */
package com.talbedex.kunlun.adapter;

import androidx.appcompat.widget.AppCompatImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talbedex.kunlun.R;
import com.galrelor.bean.BuyRecordsBean;
import com.galrelor.utils.GlideUtils;

import java.util.List;

/**
 * 购买记录适配器
 */

public class PayRecordsAdapter extends BaseQuickAdapter<BuyRecordsBean.DataBean.RowsBean, BaseViewHolder> implements LoadMoreModule {


    public PayRecordsAdapter(int layoutResId, List<BuyRecordsBean.DataBean.RowsBean> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, BuyRecordsBean.DataBean.RowsBean bean) {
        //图片


        AppCompatImageView imageView = helper.getView(R.id.iv_buy_records);
        GlideUtils.loadInternetImage(bean.getIconUrl(), imageView);

        // The labelled fields are joined with string concatenation, so a null value shows as the
        // label followed by "null". The name and price are passed without any label.
        helper.setText(R.id.tv_title_buy_records, bean.getName())
                .setText(R.id.tv_buy_time_buy_records, "购买时间：" + bean.getPayTime())
                .setText(R.id.tv_service_end_item, "到期时间：" + bean.getExpireTime())
                .setText(R.id.tv_price_buy_records, bean.getPrice())
                .setText(R.id.tv_order_number_buy_records, "订单号：" + bean.getOrderNo())
                .setText(R.id.tv_pay_mode_buy_records, "支付方式：" + bean.getPayMode());

    }


}
