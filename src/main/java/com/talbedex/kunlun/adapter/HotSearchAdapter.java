/*
 * Binds each hot search word to its title. A hot marker icon is shown only for entries flagged as
 * hot.
 */
package com.talbedex.kunlun.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talbedex.kunlun.R;
import com.galrelor.bean.HotWordBean;

import java.util.List;

/**
 * 热搜列表
 */

public class HotSearchAdapter extends BaseQuickAdapter<HotWordBean.DataDTO.HotWordsDTO, BaseViewHolder> {


    public HotSearchAdapter(int layoutResId, List<HotWordBean.DataDTO.HotWordsDTO> data) {
        super(layoutResId, data);

    }


    @Override
    protected void convert(BaseViewHolder helper, HotWordBean.DataDTO.HotWordsDTO bean) {
        helper.setText(R.id.tv_title_hot_search, bean.getHotWord());

        ImageView hotImg = helper.getView(R.id.iv_item_hot_search);
        // 设置热/新图片是否显示
        if (bean.isIsHot()) {
            hotImg.setImageResource(R.mipmap.hot);
            // Visibility is set to VISIBLE explicitly, because a recycled row may have been hidden
            // by the other branch.
            hotImg.setVisibility(View.VISIBLE);

        } else {
            // GONE removes the icon from the layout, so the title takes its space.
            hotImg.setVisibility(View.GONE);

        }
    }

}
