/*
 * Binds one banner page by loading the bean's banner URL into the page's image view, stretched to
 * fill.
 */
package com.talbedex.kunlun.adapter;

import android.view.View;
import android.widget.ImageView;

import com.talbedex.kunlun.R;
import com.galrelor.bean.BannerBuildBean;
import com.galrelor.utils.GlideUtils;
import com.zhpan.bannerview.BaseViewHolder;

/**
 * 轮播图的ViewHolder
 *
 */
public class NetViewHolder extends BaseViewHolder<BannerBuildBean> {
    public NetViewHolder(View itemView) {
        super(itemView);
        // The view found here is not kept; bindData looks the view up again.
        ImageView imageView = findView(R.id.item_banner);
    }

    @Override
    public void bindData(BannerBuildBean data, int position, int pageSize) {
        ImageView imageView = findView(R.id.item_banner);
        // FIT_XY scales the image to fill the view exactly, ignoring its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        GlideUtils.loadInternetImage(data.getBannerUrl(),imageView);
    }
}
