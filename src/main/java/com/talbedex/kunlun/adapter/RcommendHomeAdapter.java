/*
 * Binds each home-feed item to one row, choosing a recorded-video layout or a live layout from the
 * item's id and type. Video rows get a list player plus comment, collect and like counters. Live
 * rows show either a cover image or a player, and a click on it opens LiveMainActivity or shows a
 * toast. Both paths then fill the tutor header and build a nested vertical list of the item's
 * content videos. That list receives the isSmallvip and isTrainee values, so callers set them
 * before rows are bound. The adapter implements LoadMoreModule, so the quick-adapter library
 * supplies load-more paging.
 */
package com.talbedex.kunlun.adapter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talbedex.kunlun.R;
import com.talbedex.kunlun.jetpack.ListPlayerView;
import com.talbedex.kunlun.jetpack.PixUtils;
import com.talbedex.kunlun.live.LiveMainActivity;
import com.talbedex.kunlun.utils.JumpIntent;
import com.talbedex.kunlun.utils.ToastHelper;
import com.galrelor.bean.RecommendHomeBean;
import com.galrelor.utils.CommonUtil;
import com.galrelor.utils.GlideUtils;
import com.galrelor.utils.ScreenUtils;

import java.util.List;

public class  RcommendHomeAdapter extends BaseQuickAdapter<RecommendHomeBean.DataBean, BaseViewHolder> implements LoadMoreModule {
    /**
     * Passed unchanged to each nested VerticalRecyclerviewAdapter in convert; rows already bound
     * keep the value they had at bind time until they are bound again.
     */
    private int isSmallvip;
    private int isTrainee;

    public int getIsSmallvip() {
        return isSmallvip;
    }

    public void setIsSmallvip(int isSmallvip) {
        this.isSmallvip = isSmallvip;
    }

    public int getIsTrainee() {
        return isTrainee;
    }

    public void setIsTrainee(int isTrainee) {
        this.isTrainee = isTrainee;
    }

    public RcommendHomeAdapter(int layoutResId, List<RecommendHomeBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecommendHomeBean.DataBean item) {
        // A null item returns early, so the recycled view keeps whatever the previous item put
        // there.
        if (item == null) return;
        LinearLayout llRegisterStudentStatus = helper.getView(R.id.ll_register_student_status);
        //大图
        ImageView iv_thumb = helper.getView(R.id.iv_thumb);
        // An empty id or type -1 selects the video branch; anything else goes to the live branch.
        // For example, id "" with type 0 is a video row, while id "5" with type 3 is a live row.
        if (TextUtils.isEmpty(item.getId()) || item.getType() == -1) {
            // Each branch sets the visibility of the registration strip, live bar, thumbnail and
            // share/like bar, because a recycled holder still carries the state of the row it
            // showed before.
            if (item.isRegisterSchool()) {
                llRegisterStudentStatus.setVisibility(View.GONE);
            } else {
                llRegisterStudentStatus.setVisibility(View.VISIBLE);
            }
            helper.getView(R.id.ll_live).setVisibility(View.GONE);
            iv_thumb.setVisibility(View.GONE);
            helper.getView(R.id.ll_share_and_like).setVisibility(View.VISIBLE);
            ListPlayerView listPlayerView = helper.getView(R.id.detail_player_recommend);
            // The player is sized to the full screen width and 420dp tall, with the item's own
            // video id and its profile image as the preview.
            listPlayerView.bindData(item.getVideoId(), "home"
                    , ScreenUtils.getScreenWidth(getContext()), PixUtils.dp2px(420),
                    item.getVideoProfileUrl(), item.getVideoUrl(), "0");
            listPlayerView.setTouchingProgressBar(true);
            // Clearing the listener matters on recycled holders: one previously bound as a live
            // row would otherwise still open the live room.
            listPlayerView.setOnClickListener(null);

            TextView tv_comment = helper.getView(R.id.tv_number_comment_recommend_home);
            // A count of zero or below shows the fixed label; a positive count is shown as a
            // number.
            if (item.getCommentSum() <= 0) {
                tv_comment.setText("评论");
            } else {
                tv_comment.setText(item.getCommentSum() + "");
            }
            TextView tv_collect_recommend_home = helper.getView(R.id.tv_collect_recommend_home);
            ImageView iv_collect_recommend_home = helper.getView(R.id.iv_collect_recommend_home);
            if (item.isCollect()) {
                tv_collect_recommend_home.setText("已收藏");
                iv_collect_recommend_home.setImageResource(R.drawable.collection_icon);
            } else {
                tv_collect_recommend_home.setText("收藏");
                iv_collect_recommend_home.setImageResource(R.mipmap.un_collect);
            }
//点赞处理
            ImageView iv_like_recommend_home = helper.findView(R.id.iv_like_recommend_home);
            TextView mLiketv = helper.findView(R.id.tv_like_recommend_home);
            // Only a count of exactly 0 shows the fixed label; both cases leave the text visible.
            if (item.getLikeIdSum() == 0) {
                mLiketv.setVisibility(View.VISIBLE);
                mLiketv.setText("点赞");
            } else {
                mLiketv.setVisibility(View.VISIBLE);
                mLiketv.setText(item.getLikeIdSum() + "");
            }
            if (item.isMyLike()) {
                iv_like_recommend_home.setImageResource(R.drawable.like);
            } else {
                iv_like_recommend_home.setImageResource(R.mipmap.un_like);
            }


            helper.setText(R.id.tv_classname_recommend_home, item.getCourseName());
            final ImageView ivLabel = helper.getView(R.id.iv_course_type_recommend_home);
            // The label stays invisible in this branch; the checks below only pick its drawable,
            // and a value other than "1" or "0" keeps the previous drawable.
            ivLabel.setVisibility(View.INVISIBLE);
            String courseLabel = item.getCourseLabel();
            if ("1".equals(courseLabel)){
                ivLabel.setImageResource(R.mipmap.fxk_icon);
            }
            if ("0".equals(courseLabel)){
                ivLabel.setImageResource(R.drawable.tag);
            }

        } else {
            //直播
            llRegisterStudentStatus.setVisibility(View.GONE);
            helper.getView(R.id.ll_live).setVisibility(View.VISIBLE);
            // Only status 1 gets the live label; every other status gets the not-live label.
            if (item.getStatus() == 1) {
                helper.setText(R.id.tv_liveStatus, "直播中");
            } else {
                helper.setText(R.id.tv_liveStatus, "暂未直播");
            }
            helper.getView(R.id.ll_share_and_like).setVisibility(View.GONE);
            // Media type 0 shows a static cover loaded by Glide; any other value plays the cover
            // and video in the list player.
            if (item.getMediaType() == 0) {
                iv_thumb.setVisibility(View.VISIBLE);
                GlideUtils.loadInternetImage(item.getCoverUrl(), iv_thumb);
                iv_thumb.setOnClickListener(v -> {
                    // When CommonUtil.isClickable returns false, the tap is ignored and nothing
                    // opens.
                    if (!CommonUtil.isClickable()) {
                        return;
                    }
                    // Type 0 opens the live room whatever the registration state; other types open
                    // it only when isRegisterSchool is true, otherwise they show a toast. The item
                    // id goes in the bundle under "JUMP_TITLE".
                    if (item.getType() == 0) {
                        Bundle bundle = new Bundle();
                        bundle.putString("JUMP_TITLE", item.getId());
                        JumpIntent.jump(getContext(), LiveMainActivity.class, bundle);
                    } else if (item.isRegisterSchool()) {
                        Bundle bundle = new Bundle();
                        bundle.putString("JUMP_TITLE", item.getId());
                        JumpIntent.jump(getContext(), LiveMainActivity.class, bundle);
                    } else {
                        ToastHelper.show("未注册学籍");
                    }
                });
            } else {
                iv_thumb.setVisibility(View.GONE);
                ListPlayerView listPlayerView = helper.getView(R.id.detail_player_recommend);
                // This path passes -2 as the video id and uses the cover URL as the preview,
                // unlike the video branch, which passes the item's own video id.
                listPlayerView.bindData(-2, "home"
                        , ScreenUtils.getScreenWidth(getContext()), PixUtils.dp2px(420),
                        item.getCoverUrl(), item.getVideoUrl(), "0");
                listPlayerView.setTouchingProgressBar(true);
                listPlayerView.setOnClickListener(v -> {
                    if (!CommonUtil.isClickable()) {
                        return;
                    }
                    if (item.getType() == 0) {
                        Bundle bundle = new Bundle();
                        bundle.putString("JUMP_TITLE", item.getId());
                        JumpIntent.jump(getContext(), LiveMainActivity.class, bundle);
                    } else if (item.isRegisterSchool()) {
                        Bundle bundle = new Bundle();
                        bundle.putString("JUMP_TITLE", item.getId());
                        JumpIntent.jump(getContext(), LiveMainActivity.class, bundle);
                    } else {
                        ToastHelper.show("未注册学籍");
                    }
                });
            }
        }


        //头像
        ImageView iv_head_recommend_home = helper.getView(R.id.iv_head_recommend_home);
        // The tutor avatar is loaded with a corner radius of 2.
        GlideUtils.loadInternetCornerImage(item.getTutorProfile(), iv_head_recommend_home, 2);
        TextView tv_attention = helper.getView(R.id.tv_attention_recommend_home);
        // The concern flag selects both the button background and its label.
        if (item.isConcern()) {
            tv_attention.setBackground(getContext().getDrawable(R.drawable.shape_un_attention));
            tv_attention.setText("已关注");
        } else {
            tv_attention.setBackground(getContext().getDrawable(R.drawable.shape_attention));
            tv_attention.setText("关注");
        }

        helper.setText(R.id.tv_username_recommend_home, item.getTutorName())
                .setText(R.id.tv_head_recommend_home, item.getTutorTitle());

        // A new layout manager and a new adapter are created on every bind, so the nested list
        // always reflects the current item's content video list.
        RecyclerView rv_lv1 = helper.getView(R.id.rv_lv1_recommend_home);
        rv_lv1.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        VerticalRecyclerviewAdapter verticalRecyclerviewAdapter =
                new VerticalRecyclerviewAdapter(R.layout.item_course_vertical_recyclerview, item.getContentVideoList());
        // These values are copied at bind time, so the nested list keeps them until this row is
        // bound again.
        verticalRecyclerviewAdapter.setIsTrainee(getIsTrainee());
        verticalRecyclerviewAdapter.setIsSmallvip(getIsSmallvip());
        verticalRecyclerviewAdapter.setIds(item.getCourseId(), item.getTutorId());
        verticalRecyclerviewAdapter.setIsRegisterSchool(item.isRegisterSchool());
        rv_lv1.setAdapter(verticalRecyclerviewAdapter);
    }

    /**
     * Only delegates to the superclass.
     */
    @Override
    public void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        super.registerAdapterDataObserver(observer);
    }
}
