/*
 * Assigns 21 views of the video detail screen to fields of the activity and clears the same 21
 * fields on unbind. Each view is looked up by id in a root view and cast to the field's type. The
 * one-argument constructor uses the window's decor view as the root. The layout must therefore
 * contain every id with the matching view type, otherwise the lookup fails.
 */
package com.talbedex.kunlun.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.talbedex.kunlun.R;
import com.talbedex.kunlun.jetpack.ListPlayerView;

public class VideoDetailActivity_ViewBinding implements Unbinder {
    private VideoDetailActivity target;

    /**
     * The activity must already have a window with its content set, because the decor view serves
     * as the root for every lookup.
     */
    @UiThread
    public VideoDetailActivity_ViewBinding(VideoDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * The source view may be any root that contains all 21 ids, not only the decor view.
     */
    @UiThread
    public VideoDetailActivity_ViewBinding(VideoDetailActivity target, View source) {
        this.target = target;

        // The ids are resolved in written order, so the first id that is missing or has the wrong
        // type stops binding, and later fields stay unassigned.
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout_video_detail, "field 'tabLayout'", TabLayout.class);
        target.viewPager2 = Utils.findRequiredViewAsType(source, R.id.vp2_video_detail, "field 'viewPager2'", ViewPager2.class);
        // The player must be the screen's own ListPlayerView type at this id; a stock video view
        // here fails the type check.
        target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.detail_player_video_detail, "field 'videoPlayer'", ListPlayerView.class);
        target.dzIvBottom = Utils.findRequiredViewAsType(source, R.id.iv_dz_bottom, "field 'dzIvBottom'", ImageView.class);
        target.stcRl = Utils.findRequiredViewAsType(source, R.id.rl_stc_video_detial, "field 'stcRl'", RelativeLayout.class);
        target.studyStatusRl = Utils.findRequiredViewAsType(source, R.id.rl_study_status, "field 'studyStatusRl'", RelativeLayout.class);
        target.studyStatusTv = Utils.findRequiredViewAsType(source, R.id.tv_study_status, "field 'studyStatusTv'", TextView.class);
        target.llBottombutton = Utils.findRequiredViewAsType(source, R.id.ll_bottom_button, "field 'llBottombutton'", LinearLayout.class);
        target.llCommentButton = Utils.findRequiredViewAsType(source, R.id.ll_comment_button, "field 'llCommentButton'", LinearLayout.class);
        target.commentRl = Utils.findRequiredViewAsType(source, R.id.rl_go_comment, "field 'commentRl'", RelativeLayout.class);
        target.xfLLMain = Utils.findRequiredViewAsType(source, R.id.ll_fx_video_detail, "field 'xfLLMain'", LinearLayout.class);
        // This back icon binds back_iv_detail as a field of its own, apart from any back icon the
        // base activity provides.
        target.backIvIV = Utils.findRequiredViewAsType(source, R.id.back_iv_detail, "field 'backIvIV'", ImageView.class);
        target.scLLBotom = Utils.findRequiredViewAsType(source, R.id.sc_ll_bottom, "field 'scLLBotom'", LinearLayout.class);
        // The id here has a doubled underscore, and it must match the layout's id exactly for the
        // lookup to succeed.
        target.scIvBottom = Utils.findRequiredViewAsType(source, R.id.iv_sc__bottom, "field 'scIvBottom'", ImageView.class);
        target.scTvBottom = Utils.findRequiredViewAsType(source, R.id.tv_sc_bottom, "field 'scTvBottom'", TextView.class);
        target.fxLLBottm = Utils.findRequiredViewAsType(source, R.id.ll_fx_bottom, "field 'fxLLBottm'", LinearLayout.class);
        target.dzLLBottom = Utils.findRequiredViewAsType(source, R.id.ll_dz_bottom, "field 'dzLLBottom'", LinearLayout.class);
        target.dzgsTv = Utils.findRequiredViewAsType(source, R.id.tv_dz_gs, "field 'dzgsTv'", TextView.class);
        target.plLLBottom = Utils.findRequiredViewAsType(source, R.id.ll_pl_bottom, "field 'plLLBottom'", LinearLayout.class);
        target.xjsRl = Utils.findRequiredViewAsType(source, R.id.rl_xjs, "field 'xjsRl'", RelativeLayout.class);
        target.jgztTv = Utils.findRequiredViewAsType(source, R.id.tv_jiage_zhouqi, "field 'jgztTv'", TextView.class);
    }

    /**
     * Subclasses that override unbind must call this method, as the CallSuper annotation requires.
     */
    @Override
    @CallSuper
    public void unbind() {
        VideoDetailActivity target = this.target;
        // Calling unbind a second time throws, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is nulled here, so the activity no longer holds these
        // views after unbinding.
        target.tabLayout = null;
        target.viewPager2 = null;
        target.videoPlayer = null;
        target.dzIvBottom = null;
        target.stcRl = null;
        target.studyStatusRl = null;
        target.studyStatusTv = null;
        target.llBottombutton = null;
        target.llCommentButton = null;
        target.commentRl = null;
        target.xfLLMain = null;
        target.backIvIV = null;
        target.scLLBotom = null;
        target.scIvBottom = null;
        target.scTvBottom = null;
        target.fxLLBottm = null;
        target.dzLLBottom = null;
        target.dzgsTv = null;
        target.plLLBottom = null;
        target.xjsRl = null;
        target.jgztTv = null;
    }
}
