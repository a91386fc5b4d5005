/*
 * Renders a hall list with three row kinds, chosen by each item's view type: 0 is a live card with
 * a cover, 1 is a past replay with cover, date and duration, and 2 is a section title. Unlisted
 * types bind nothing.
 */
package com.talbedex.kunlun.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talbedex.kunlun.R;
import com.galrelor.bean.HallLiveBean;
import com.galrelor.utils.DateUtils;
import com.galrelor.utils.GlideUtils;

import java.util.List;

public class RightLv1Adapter extends BaseMultiItemQuickAdapter<HallLiveBean.LiveOrReview, BaseViewHolder> {
    public RightLv1Adapter(List<HallLiveBean.LiveOrReview> data) {
        super(data);
        // Each item type maps to its own layout; the view type used in convert is the item's type.
        addItemType(0,R.layout.item_hall_live_layout);
        addItemType(1,R.layout.item_hall_past_layout);
        addItemType(2,R.layout.item_hall_live_title_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, HallLiveBean.LiveOrReview item) {
        // A null item returns early, leaving the recycled view unchanged.
        if (item == null) return;

        switch (helper.getItemViewType()) {
            case 0:
                ImageView imageView=helper.getView(R.id.iv_bg);
                GlideUtils.loadInternetImage(item.getCoverUrl(),imageView,R.mipmap.live_default_bg);
                break;
            case 1:
                int adapterPosition=helper.getAdapterPosition();
               int position= helper.getLayoutPosition();
                // The divider is hidden only for the row at position 0 and shown for all others.
                if (helper.getPosition()==0){
                    helper.setVisible(R.id.view,false);
                }else {
                    helper.setVisible(R.id.view,true);
                }
                ImageView imageView1=helper.getView(R.id.iv_bg);
                GlideUtils.loadInternetImage(item.getCoverUrl(),imageView1,R.mipmap.live_default_bg);
                helper.setText(R.id.tv_date,item.getTime());
                // The learn time is passed to DateUtils.secondsToString, which turns a number of
                // seconds into the duration text.
                helper.setText(R.id.tv_duration,DateUtils.secondsToString(item.getLearnTime()));
                break;
            case 2:
                ((TextView)helper.getView(R.id.tv_name)).setText(item.getTitle()==null?"往期回顾":item.getTitle());
                break;
            default:
                break;
        }
    }
}
