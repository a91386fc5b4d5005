/*
 * Binds a top-level comment and an optional reply preview for the paged comment list, with both
 * texts in FolderTextViews that fold at two lines. The order is top avatar, name and time first,
 * then the folding top text. Next comes the reply block when sonComment is present, with a
 * reply-count row once commentSum is at least 2. Last is the pinned label for isToTop 1.
 * LoadMoreModule supplies paging, and every visibility is set in both branches because rows are
 * recycled.
 */
package com.talbedex.kunlun.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talbedex.kunlun.R;
import com.talbedex.kunlun.ui.FolderTextView;
import com.galrelor.bean.CommentTopBean;
import com.galrelor.utils.GlideUtils;

import java.util.List;

/**
 * 评论列表
 */
public class CommentVideoDouyinDetailAdapter extends BaseQuickAdapter<CommentTopBean.DataBean, BaseViewHolder> implements LoadMoreModule {

    /**
     * Overwritten with the current row's reply container each time convert runs, so it points only
     * at the last bound row.
     */
    private LinearLayout childRootView;

    public CommentVideoDouyinDetailAdapter(int layoutResId, @Nullable List<CommentTopBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, CommentTopBean.DataBean dataBean) {
        ImageView imageViewTop = baseViewHolder.getView(R.id.iv_top_head_item_comment);
        GlideUtils.loadInternetHeadCornerImage(dataBean.getUserProfileUrl(), imageViewTop, 2);
        ImageView imageViewChild = baseViewHolder.getView(R.id.iv_child_head_item_comment);
        // Loaded only when a reply is present. When there is none, the whole reply block is hidden
        // below, so the image view is not shown.
        if (dataBean.getSonComment() != null) {
            GlideUtils.loadInternetHeadCornerImage(dataBean.getSonComment().getUserProfileUrl(), imageViewChild, 2);
        }
        baseViewHolder.setText(R.id.tv_username_top_video_detail, dataBean.getUserNikName() == null ? "" : dataBean.getUserNikName())
                .setText(R.id.tv_time_top_video_detail, dataBean.getUpdateTime() == null ? "" : dataBean.getUpdateTime());
        FolderTextView folderTextView=baseViewHolder.getView(R.id.tv_top_content_video_detail);
        // When text is present, visibility, the fold at 2 lines, the captions "收起" and "展开全部" and
        // the tail colour are all set on each bind, so nothing carries over from a recycled row.
        // Null text hides the view but keeps its layout space.
        if (dataBean.getCommentContent() != null) {
            folderTextView.setVisibility(View.VISIBLE);
            folderTextView.setFoldLine(2);
            folderTextView.setFoldText("收起");
            folderTextView.setUnFoldText("展开全部");
            folderTextView.setTailColor(Color.parseColor("#8892EB"));
            folderTextView.setText(dataBean.getCommentContent());
        } else {
            folderTextView.setVisibility(View.INVISIBLE);
        }
        childRootView = baseViewHolder.getView(R.id.ll_root_child_video_detail);
        TextView textViewNumber = baseViewHolder.getView(R.id.tv_child_comment_number);
        LinearLayout linearLayoutNumber = baseViewHolder.getView(R.id.ll_child_comment_number);
        if (dataBean.getSonComment() != null) {
            childRootView.setVisibility(View.VISIBLE);
            baseViewHolder.setText(R.id.tv_child_name_comment_video_detail, dataBean.getSonComment().getUserNikName() == null ? "" : dataBean.getSonComment().getUserNikName())
                    .setText(R.id.tv_child_time_video_detail, dataBean.getSonComment().getUpdateTime() == null ? "" : dataBean.getSonComment().getUpdateTime());

            FolderTextView folderTextViewChild=baseViewHolder.getView(R.id.tv_child_content_comment);
            // The reply text gets the same folding setup. It runs only inside the reply branch
            // because it reads sonComment.
            if (dataBean.getSonComment().getCommentContent() != null) {
                folderTextViewChild.setVisibility(View.VISIBLE);
                folderTextViewChild.setFoldLine(2);
                folderTextViewChild.setFoldText("收起");
                folderTextViewChild.setUnFoldText("展开全部");
                folderTextViewChild.setTailColor(Color.parseColor("#8892EB"));
                folderTextViewChild.setText(dataBean.getSonComment().getCommentContent());
            } else {
                folderTextViewChild.setVisibility(View.INVISIBLE);
            }
            // With commentSum 3 the row reads "展开全部3条回复". At 1 the row is hidden.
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
        // The pinned label is shown only when isToTop is exactly 1.
        if (dataBean.getIsToTop() == 1) {
            isTop.setVisibility(View.VISIBLE);
        } else {
            isTop.setVisibility(View.GONE);
        }
    }
}
