/*
 * Binds one reply in a comment thread: avatar, nickname, update time and the reply text in a
 * FolderTextView. Text that is present is shown with a two-line fold and the collapse and expand
 * captions. Missing text hides the view.
 */
package com.talbedex.kunlun.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talbedex.kunlun.R;
import com.talbedex.kunlun.ui.FolderTextView;
import com.galrelor.bean.SonCommentBean;
import com.galrelor.utils.GlideUtils;

import java.util.List;

public class ChildCommentAdapter extends BaseQuickAdapter<SonCommentBean.DataBean.SonCommentsBean, BaseViewHolder> {

    public ChildCommentAdapter(int layoutResId, @Nullable List<SonCommentBean.DataBean.SonCommentsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, SonCommentBean.DataBean.SonCommentsBean dataBean) {
        ImageView userImage = baseViewHolder.getView(R.id.iv_child_head_item_comment);
        GlideUtils.loadInternetHeadCornerImage(dataBean.getUserProfileUrl(), userImage, 2);
        // A null nickname or update time shows as empty text.
        baseViewHolder.setText(R.id.tv_child_name_comment_video_detail, dataBean.getUserNikName() == null ? "" : dataBean.getUserNikName())
                .setText(R.id.tv_child_time_video_detail, dataBean.getUpdateTime() == null ? "" : dataBean.getUpdateTime());
        FolderTextView folderTextView = baseViewHolder.getView(R.id.tv_child_content_comment);
        // The fold line count, the captions "收起" and "展开全部" and the tail colour are set on every
        // bind before the text. This way a recycled view keeps no settings from another reply.
        if (dataBean.getCommentContent() != null) {
            folderTextView.setFoldLine(2);
            folderTextView.setFoldText("收起");
            folderTextView.setUnFoldText("展开全部");
            folderTextView.setTailColor(Color.parseColor("#8892EB"));
            folderTextView.setText(dataBean.getCommentContent());
            folderTextView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the space the text view takes in the layout.
            folderTextView.setVisibility(View.INVISIBLE);
        }
    }
}
