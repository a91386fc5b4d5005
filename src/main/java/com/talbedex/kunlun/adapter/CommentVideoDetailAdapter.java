/*
 * Binds a top-level comment with an optional preview of one reply. The top comment shows avatar,
 * nickname, time and text. When sonComment is present, the reply block shows its own avatar, name,
 * time and text, plus a count row once commentSum reaches 2. A pinned label appears when isToTop
 * is 1. Each visibility is set in both branches because rows are reused.
 */
package com.talbedex.kunlun.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talbedex.kunlun.R;
import com.galrelor.bean.CommentTopBean;
import com.galrelor.utils.GlideUtils;

import java.util.List;

/**
 * 评论列表
 */
public class CommentVideoDetailAdapter extends BaseQuickAdapter<CommentTopBean.DataBean, BaseViewHolder> {

    /**
     * Reassigned to the current row's reply block on each convert, so between calls it refers to
     * the row bound last. It is not per-row state.
     */
    private LinearLayout childRootView;

    public CommentVideoDetailAdapter(int layoutResId, @Nullable List<CommentTopBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, CommentTopBean.DataBean dataBean) {
        ImageView imageViewTop = baseViewHolder.getView(R.id.iv_top_head_item_comment);
        GlideUtils.loadInternetHeadCornerImage(dataBean.getUserProfileUrl(), imageViewTop, 2);
        ImageView imageViewChild = baseViewHolder.getView(R.id.iv_child_head_item_comment);
        // The reply avatar is loaded only when a reply exists. Otherwise the whole reply block is
        // hidden further down.
        if (dataBean.getSonComment() != null) {
            GlideUtils.loadInternetHeadCornerImage(dataBean.getSonComment().getUserProfileUrl(), imageViewChild, 2);
        }
        baseViewHolder.setText(R.id.tv_username_top_video_detail, dataBean.getUserNikName() == null ? "" : dataBean.getUserNikName())
                .setText(R.id.tv_time_top_video_detail, dataBean.getUpdateTime() == null ? "" : dataBean.getUpdateTime())
                .setText(R.id.tv_top_content_video_detail, dataBean.getCommentContent() == null ? "" : dataBean.getCommentContent());
        childRootView = baseViewHolder.getView(R.id.ll_root_child_video_detail);
        TextView textViewNumber = baseViewHolder.getView(R.id.tv_child_comment_number);
        LinearLayout linearLayoutNumber = baseViewHolder.getView(R.id.ll_child_comment_number);
        if (dataBean.getSonComment() != null) {
            childRootView.setVisibility(View.VISIBLE);
            baseViewHolder.setText(R.id.tv_child_name_comment_video_detail, dataBean.getSonComment().getUserNikName() == null ? "" : dataBean.getSonComment().getUserNikName())
                    .setText(R.id.tv_child_time_video_detail, dataBean.getSonComment().getUpdateTime() == null ? "" : dataBean.getSonComment().getUpdateTime())
                    .setText(R.id.tv_child_content_comment, dataBean.getSonComment().getCommentContent() != null ? dataBean.getSonComment().getCommentContent() : "");
            // For example, commentSum 5 shows "展开全部5条回复", while commentSum 1 or 0 hides the count
            // row.
            if (dataBean.getCommentSum() >= 2) {
                linearLayoutNumber.setVisibility(View.VISIBLE);
                textViewNumber.setText("展开全部" + dataBean.getCommentSum() + "条回复");
            } else {
                linearLayoutNumber.setVisibility(View.GONE);
            }
        } else {
            childRootView.setVisibility(View.GONE);
        }
        TextView isTop = baseViewHolder.findView(R.id.tv_item_isTop);
        // Any value other than 1 hides the pinned label.
        if (dataBean.getIsToTop() == 1) {
            isTop.setVisibility(View.VISIBLE);
        } else {
            isTop.setVisibility(View.GONE);
        }
    }
}
