/*
 * Backs a picture-selection grid where each entry is a local file path and an empty string marks
 * the add-picture cell. Empty entries get a fixed 36dp add icon with the secondary image hidden.
 * Other entries fill the cell with the file image and show the secondary image.
 */
package com.talbedex.kunlun.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talbedex.kunlun.R;
import com.galrelor.utils.DpUtils;
import com.galrelor.utils.GlideUtils;

import java.util.List;

public class SelectPicAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * The add cell is inserted only when the given list is empty; a caller passing a non-empty
     * list has no add cell unless it supplies one.
     */
    public SelectPicAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
        // an empty entry stands for the "add picture" cell
        if (data.size() == 0) {
            getData().add("");
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, String s) {
        // The entry is read from getData at the layout position, not from the s parameter, so the
        // two must refer to the same position.
        int currentPosition = helper.getLayoutPosition();
        ImageView ivMain = helper.getView(R.id.iv_main_select_pic);
        ImageView ivCi = helper.getView(R.id.iv_ci_select_pic);
        if (TextUtils.isEmpty(getData().get(currentPosition))) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ivMain.getLayoutParams();
            // An empty entry shrinks the main image to a 36dp square to show the add icon.
            lp.height = DpUtils.dip2px(getContext(), 36);
            lp.width = DpUtils.dip2px(getContext(), 36);
            ivMain.setLayoutParams(lp);
            ivCi.setVisibility(View.GONE);
            ivMain.setImageResource(R.mipmap.add_pic_select_pic);
        } else {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ivMain.getLayoutParams();
            // Restoring MATCH_PARENT is needed because a recycled holder may previously have been
            // shrunk to 36dp as the add cell.
            lp.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            lp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            ivMain.setLayoutParams(lp);
            ivCi.setVisibility(View.VISIBLE);
            // The entry is loaded as a local file path, not a URL.
            GlideUtils.loadLocalFileImage(s, ivMain);
        }
    }
}
