/*
 * Shows one user per row, with the avatar loaded from its URL and the nickname as the only text.
 */
package com.talbedex.kunlun.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talbedex.kunlun.R;
import com.galrelor.bean.IMUserinfoBean;
import com.galrelor.utils.GlideUtils;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class QnCyAdatper extends BaseQuickAdapter<IMUserinfoBean.DataBean, BaseViewHolder> {


    public QnCyAdatper(int id, @Nullable List<IMUserinfoBean.DataBean> list) {
        super(id, list);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, IMUserinfoBean.DataBean item) {

        //头像
        ImageView iv_head = holder.getView(R.id.iv_head_qncy);

        // The avatar URL goes to the image helper as is; no null check is made here.
        GlideUtils.loadInternetImage(item.getAvatarUrl(), iv_head);

        // The nickname is passed through unchanged, with no empty-string fallback.
        holder
                .setText(R.id.tv_username_qncy, item.getNickName());


    }
}
