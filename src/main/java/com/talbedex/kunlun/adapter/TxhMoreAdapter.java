/*
 * Binds one record to a row, showing its profile image, title and brief text.
 */
package com.talbedex.kunlun.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talbedex.kunlun.R;
import com.galrelor.bean.TxhMoreBean;
import com.galrelor.utils.GlideUtils;

import java.util.List;

public class TxhMoreAdapter extends BaseQuickAdapter<TxhMoreBean.DataEntity.RecordsEntity, BaseViewHolder> {

    public TxhMoreAdapter(int item_txh_more, @Nullable List<TxhMoreBean.DataEntity.RecordsEntity> data) {
        super(item_txh_more, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TxhMoreBean.DataEntity.RecordsEntity item) {

        ImageView rv_txh_child = helper.getView(R.id.rv_txh_child);
        GlideUtils.loadInternetImage(item.getProfileUrl(), rv_txh_child);

        // The title and brief are set without a null check.
        helper.setText(R.id.tv_title_txh_child, item.getTitle())
                .setText(R.id.tv_content_txh_child, item.getBreif());

    }
}
