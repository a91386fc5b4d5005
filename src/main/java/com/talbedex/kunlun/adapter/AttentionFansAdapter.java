/*
 * Binds a user entry in the fans list: avatar, nickname, introduction and a follow button whose
 * text and background follow the item's isConcerned value. The button is hidden on the row whose
 * id equals the id held in the "logininfo" MMKV store, so users see no follow button on their own
 * entry. LoadMoreModule adds paged loading.
 */
package com.talbedex.kunlun.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talbedex.kunlun.R;
import com.tencent.mmkv.MMKV;
import com.galrelor.bean.AttentionFansBean;
import com.galrelor.utils.GlideUtils;

import java.util.List;

/**
 * 关注-粉丝列表
 */
public class AttentionFansAdapter extends BaseQuickAdapter<AttentionFansBean.DataBean, BaseViewHolder> implements LoadMoreModule {

    /**
     * MMKV store opened in multi-process mode so its values are shared across the app's processes.
     * It is read only for the current user's id.
     */
    private final MMKV logininfo;

    public AttentionFansAdapter(int layoutResId, @Nullable List<AttentionFansBean.DataBean> data) {
        super(layoutResId, data);
        logininfo = MMKV.mmkvWithID("logininfo", MMKV.MULTI_PROCESS_MODE);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, AttentionFansBean.DataBean dataBean) {
        ImageView imageView = baseViewHolder.getView(R.id.iv_head_fans);
        GlideUtils.loadInternetHeadCornerImage(dataBean.getAvatarUrl(), imageView, 2);
        baseViewHolder.setText(R.id.tv_name_fans, dataBean.getNickName())
                .setText(R.id.tv_item_subtitle_fans, dataBean.getIntroduction());

        TextView gzTv = baseViewHolder.getView(R.id.tv_gz_fans);
        // decodeInt reads the int stored under "id", and MMKV returns 0 when the key is absent. A
        // match with the item id marks the row as the signed-in user's own. Both branches set
        // visibility because recycled rows keep the previous state.
        if (dataBean.getId() == logininfo.decodeInt("id")) {
            gzTv.setVisibility(View.GONE);
        } else {
            gzTv.setVisibility(View.VISIBLE);
        }
        // isConcerned 0 shows "关注" in white on the dark background. 1 shows "已关注" and 2 shows
        // "已互关", both in the main text colour on light grey. Any other value changes neither text
        // nor background.
        gzTv.setTextColor(dataBean.getIsConcerned() == 0 ? Color.WHITE : Color.parseColor("#333333"));
        switch (dataBean.getIsConcerned()) {
            case 0:
                gzTv.setText("关注");
                gzTv.setBackgroundColor(Color.parseColor("#3B4066"));
                break;
            case 1:
                gzTv.setText("已关注");
                gzTv.setBackgroundColor(Color.parseColor("#D8D8D8"));
                break;
            case 2:
                gzTv.setText("已互关");
                gzTv.setBackgroundColor(Color.parseColor("#D8D8D8"));
                break;
        }
    }
}
