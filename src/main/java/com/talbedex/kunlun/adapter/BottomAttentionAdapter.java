/*
 * Binds tutor names to toggle-style chips, using one background and text colour when the item
 * reports selected and another otherwise. Selection is read from each item, so a toggle takes
 * effect only after the adapter is notified and the chip is bound again.
 */
package com.talbedex.kunlun.adapter;

import android.graphics.Color;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talbedex.kunlun.R;
import com.galrelor.bean.HomeConcernBean;

import java.util.List;

public class BottomAttentionAdapter extends BaseQuickAdapter<HomeConcernBean.DataBean.TutorListBean, BaseViewHolder> {

    public BottomAttentionAdapter(int layoutResId, List<HomeConcernBean.DataBean.TutorListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, HomeConcernBean.DataBean.TutorListBean item) {
        TextView textView = baseViewHolder.getView(R.id.tv_item_un_attention);
        // A null name leaves whatever text the view already holds.
        if (item.getName() != null) {
            textView.setText(item.getName());
        }
        // Both branches set background and text colour because a recycled chip carries the
        // previous item's look.
        if (item.isSelected()) {
            textView.setBackground(getContext().getDrawable(R.drawable.shape_item_un_tint_attention));
            textView.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            textView.setBackground(getContext().getDrawable(R.drawable.shape_item_un_attention));
            textView.setTextColor(Color.parseColor("#4F4F4F"));
        }
    }
}
