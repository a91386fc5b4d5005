/*
 * Shows one chat group per row using the group's name and announcement; the unread mark and unread
 * count views are hidden on every bind, and the avatar is always the same bundled image.
 */
package com.talbedex.kunlun.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hyphenate.chat.EMGroup;
import com.talbedex.kunlun.R;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class QzAdapter extends BaseQuickAdapter<EMGroup, BaseViewHolder> {


    public QzAdapter(int id, @Nullable List<EMGroup> list) {
        super(id, list);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, EMGroup item) {
        //是否显示红点
        View tv_unread_msg_number = holder.getView(R.id.iv_mark_im);
        // GONE removes the mark from the layout entirely, unlike the unread count below, which
        // keeps its space.
        tv_unread_msg_number.setVisibility(View.GONE);
        //头像
        ImageView iv_head = holder.getView(R.id.iv_head_item_im_message);
        // Every group row shows the same packaged image; no per-group avatar is loaded.
        iv_head.setImageResource(R.mipmap.qtb);

        TextView tv_username = holder.getView(R.id.tv_item_username_im_message);
        tv_username.setText(item.getGroupName());


        //未读信息
        TextView unread_msg_number = holder.getView(R.id.unread_msg_number);
        // INVISIBLE keeps the count's space in the row while hiding it.
        unread_msg_number.setVisibility(View.INVISIBLE);

        TextView tv_js_im = holder.getView(R.id.tv_js_im);

        // A null announcement leaves the text view unchanged, so a reused row can still show the
        // previous group's announcement.
        if (item.getAnnouncement() != null) {
            tv_js_im.setText(item.getAnnouncement());
        }

    }
}
