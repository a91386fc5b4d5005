/*
 * Binds one interest tag. A selected tag gets the tinted background with white text, and any other
 * tag gets the plain background with grey text.
 */
package com.talbedex.kunlun.adapter;

import android.graphics.Color;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talbedex.kunlun.R;
import com.galrelor.bean.HomeConcernBean;

import java.util.List;

public class TopAttentionAdapter extends BaseQuickAdapter<HomeConcernBean.DataBean.InterestlistBean, BaseViewHolder> {

    public TopAttentionAdapter(int item_un_attention_list, @Nullable List<HomeConcernBean.DataBean.InterestlistBean> data) {
        super(item_un_attention_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeConcernBean.DataBean.InterestlistBean item) {

        TextView textView = helper.getView(R.id.tv_item_un_attention);
        // A null name skips setText, so the view keeps the text it already had.
        if (item.getName()!=null){
            textView.setText(item.getName());
        }
        // Both branches set the background and the text color, so a recycled view never keeps the
        // look of a different item's selection state.
        if (item.isSelected()){
            textView.setBackground(getContext().getDrawable(R.drawable.shape_item_un_tint_attention));
            textView.setTextColor(Color.parseColor("#FFFFFF"));
        }else{
            textView.setBackground(getContext().getDrawable(R.drawable.shape_item_un_attention));
            textView.setTextColor(Color.parseColor("#4F4F4F"));
        }

    }
}
