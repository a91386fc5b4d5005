/*
 * Binds one account ledger entry to a list row, showing the status label, the creation time split
 * into day and time parts, the amount and the balance. BaseQuickAdapter calls convert for each
 * item as its row is bound, and row views are reused, so every text field is set on each call.
 */
package com.talbedex.kunlun.adapter;

import android.graphics.Color;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talbedex.kunlun.R;
import com.galrelor.bean.AccountListBean;

import java.util.List;

public class AccountDetailAdapter extends BaseQuickAdapter<AccountListBean.DataDTO, BaseViewHolder> {

    public AccountDetailAdapter(int layoutResId, List<AccountListBean.DataDTO> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, AccountListBean.DataDTO item) {
        //类型
        TextView textViewZt = baseViewHolder.getView(R.id.tv_item_account_type);
        // A status of exactly "充值" gets one text colour and any other non-null status gets
        // another. A null status clears the label text.
        if (item.getStatus() != null) {
            if (item.getStatus().equals("充值")) {
                textViewZt.setText(item.getStatus());
                textViewZt.setTextColor(Color.parseColor("#FF4444"));
            } else {
                textViewZt.setText(item.getStatus());
                textViewZt.setTextColor(Color.parseColor("#6F749F"));
            }
        } else {
            textViewZt.setText("");
        }
        // createTime is split on single spaces, so "A B" gives day "A" and time "B". A value with
        // no space puts the whole string in the day field and leaves the time empty. Null leaves
        // both empty.
        baseViewHolder.setText(R.id.tv_item_day_account_detial, item.getCreateTime() == null ? "" : item.getCreateTime().split(" ")[0])
                .setText(R.id.tv_item_time_account_detial, item.getCreateTime() == null || item.getCreateTime().split(" ").length < 2 ? "" : item.getCreateTime().split(" ")[1])
                .setText(R.id.tv_type_money_account_detail, item.getMoney() == null ? "" : item.getMoney())
                .setText(R.id.tv_item_balance_money_account_detail, item.getBalance() == null ? "" : item.getBalance());
    }
}
