/*
 * Fills a learning-history row from one record: a cover image with rounded corners, the title, the
 * tutor, the viewer count and learned/total progress. A null name or a null tutor becomes empty
 * text.
 */
package com.talbedex.kunlun.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talbedex.kunlun.R;
import com.galrelor.bean.HotWordBean;
import com.galrelor.utils.GlideUtils;

import java.util.List;

public class RecentStudyAdapter extends BaseQuickAdapter<HotWordBean.DataDTO.RecordsDTO, BaseViewHolder> {
    public RecentStudyAdapter(int layoutResId, List<HotWordBean.DataDTO.RecordsDTO> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HotWordBean.DataDTO.RecordsDTO item) {
        ImageView iv = helper.getView(R.id.iv_item_learn_history);
        GlideUtils.loadInternetCornerImage(item.getCoverImg(), iv, 2);

        // The learned count is converted with toString and must not be null; name and tutor are
        // null-checked. For example, learned 3 with total 10 displays "3/10".
        helper.setText(R.id.tv_item_title_laearn_history, item.getName() == null ? "" : item.getName())
                .setText(R.id.tv_username_learn_history, item.getTutorName() != null ? "导师：" + item.getTutorName() : "")

                .setText(R.id.tv_item_learn_numbers_history, item.getViewedNum() + "人正在学习")
                .setText(R.id.tv_learned_numbers_history, item.getLearnedNum().toString() + "/" + item.getTotolNum());

    }
}
