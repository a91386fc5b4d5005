package com.talbedex.kunlun.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.talbedex.kunlun.R;
import com.galrelor.bean.BannerBuildBean;
import com.zhpan.bannerview.BaseBannerAdapter;

/**
 * 大厅顶部轮播图：one picture per page, bound by NetViewHolder.
 */
public class HallTopBannerAdapter extends BaseBannerAdapter<BannerBuildBean, NetViewHolder> {

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_hall_top_banner;
    }

    @Override
    public NetViewHolder createViewHolder(@NonNull ViewGroup parent, View itemView, int viewType) {
        return new NetViewHolder(itemView);
    }
}
