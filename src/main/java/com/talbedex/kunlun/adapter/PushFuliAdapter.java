/*
 * Shows one welfare entry per row, with a multiplier badge when the same welfare counts more than
 * once. The name is written in both branches; only the badge's visibility and text depend on the
 * count.
 */
package com.talbedex.kunlun.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talbedex.kunlun.R;
import com.galrelor.bean.PushMessageBean;

import java.util.List;

public class PushFuliAdapter extends BaseQuickAdapter<PushMessageBean.DataDTO.WelListDTO, BaseViewHolder> {
    public PushFuliAdapter(int layoutResId, @Nullable List<PushMessageBean.DataDTO.WelListDTO> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, PushMessageBean.DataDTO.WelListDTO item) {
        RelativeLayout item_rl_beishu = holder.getView(R.id.item_rl_beishu);
        TextView tv_item_beishu = holder.getView(R.id.tv_item_beishu);
        // A sum of 2 or more shows the badge, e.g. sum 3 shows "x3"; a sum of 1, 0 or less hides
        // it.
        if (item.getSum() >= 2) {
            holder.setText(R.id.tv_item_fuli_content, item.getWelfareName() == null ? "" : item.getWelfareName());
            item_rl_beishu.setVisibility(View.VISIBLE);
            tv_item_beishu.setText("x" + item.getSum());
        } else {
            // INVISIBLE hides the badge but keeps its space, so row layout does not shift between
            // counted and single entries.
            item_rl_beishu.setVisibility(View.INVISIBLE);
            holder.setText(R.id.tv_item_fuli_content, item.getWelfareName() == null ? "" : item.getWelfareName());
        }
    }
}
