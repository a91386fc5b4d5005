/*
 * Fills each learning history row with the video name, a "studied" ratio and a formatted duration,
 * showing empty text wherever the source field is null.
 */
package com.talbedex.kunlun.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talbedex.kunlun.R;
import com.galrelor.bean.WelfareInfoBean;
import com.galrelor.utils.TimeUtils;

import java.util.List;

public class WelfareStudyHistoryAdapter extends BaseQuickAdapter<WelfareInfoBean.DataDTO.LearningHistorysDTO, BaseViewHolder> {
    public WelfareStudyHistoryAdapter(int layoutResId, List<WelfareInfoBean.DataDTO.LearningHistorysDTO> items) {
        super(layoutResId, items);
    }

    /**
     * The video time must be integer text: Integer.parseInt throws for non-numeric values, and the
     * parsed number is widened to Long before formatting. For example "90" becomes 90L.
     */
    @Override
    protected void convert(BaseViewHolder baseViewHolder, WelfareInfoBean.DataDTO.LearningHistorysDTO item) {
        /*设置标题*/
        baseViewHolder.setText(R.id.tv_title_study_history_welfare,item.getVideoName() == null ? "" : item.getVideoName());
        /*设置百分比*/
        baseViewHolder.setText(R.id.tv_percent_study_history_welfare,item.getViewPositionRatio() == null ? "" : ("已学"+item.getViewPositionRatio()));
        /*设置时长*/
        baseViewHolder.setText(R.id.tv_study_duration_welfare,item.getVideoTime() == null ? "" : ("时长"+TimeUtils.getTimeString(Long.valueOf(Integer.parseInt(item.getVideoTime())))));
    }
}
