/*
 * Binds each followed-course feed row from one HomePageDataBean: the comment count, follow,
 * collect and like states, tutor details and an inline video player, then a nested vertical list
 * of the row's content videos. The two flags held by the setters are copied into each nested
 * adapter during convert, so they must be set before rows bind to reach them. Being a
 * LoadMoreModule adapter lets the hosting screen append further pages to the same list.
 */
package com.talbedex.kunlun.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talbedex.kunlun.R;
import com.talbedex.kunlun.jetpack.ListPlayerView;
import com.talbedex.kunlun.jetpack.PixUtils;
import com.galrelor.bean.HomeConcernBean;
import com.galrelor.utils.GlideUtils;
import com.galrelor.utils.ScreenUtils;

import java.util.List;

public class ConcernHomeAdapter extends BaseQuickAdapter<HomeConcernBean.DataBean.HomePageDataBean, BaseViewHolder> implements LoadMoreModule {

    /**
     * Copied unchanged into every nested adapter built in convert; changing it does not reach
     * nested adapters already created until their rows are bound again.
     */
    private int isTrainee;

    public int getIsTrainee() {
        return isTrainee;
    }

    public void setIsTrainee(int isTrainee) {
        this.isTrainee = isTrainee;
    }

    /**
     * Handled the same way as isTrainee: read only when a row binds and handed to that row's
     * nested adapter.
     */
    private int isSmallvip;

    public int getIsSmallvip() {
        return isSmallvip;
    }

    public void setIsSmallvip(int isSmallvip) {
        this.isSmallvip = isSmallvip;
    }


    public ConcernHomeAdapter(int layoutResId, @Nullable List<HomeConcernBean.DataBean.HomePageDataBean> data) {
        super(layoutResId, data);
    }

    /**
     * Runs on every bind of a recycled holder, so each view state is set in both branches; a
     * one-sided update would leave the previous item's state showing.
     */
    @Override
    protected void convert(BaseViewHolder holder, HomeConcernBean.DataBean.HomePageDataBean item) {

        LinearLayout mLlRegisterStudentStatus = holder.getView(R.id.ll_register_student_status);

        // A zero count shows the comment label instead of "0"; any other count shows as text, e.g.
        // 12 becomes "12".
        holder.setText(R.id.tv_number_comment_recommend_home,item.getCommentSum()==0?"评论":item.getCommentSum()+"");

        //处理是否报名了学校来控制状态栏的隐藏显示
        if (item.isRegisterSchool()) {
            mLlRegisterStudentStatus.setVisibility(View.GONE);
        }else {
            mLlRegisterStudentStatus.setVisibility(View.VISIBLE);
        }
        int layoutPosition = holder.getLayoutPosition();
        /**
         *视频模块
         */
        ListPlayerView detailPlayer = holder.getView(R.id.detail_player_recommend);
        // The player is rebound with this item's video id, cover and video URL on every bind,
        // sized to the full screen width and 420 dp converted to pixels.
        detailPlayer.bindData(item.getVideoId(),
                "messageHome",
                ScreenUtils.getScreenWidth(getContext()),
                PixUtils.dp2px(420),
                item.getVideoProfileUrl(),
                item.getVideoUrl(),
                "0"
        );

        detailPlayer.setTouchingProgressBar(true);


        TextView mTvAttentionRecommendHome = holder.getView(R.id.tv_attention_recommend_home);

        // Follow state picks the background drawable and the label together, so the two cannot
        // disagree.
        if (item.isConcern()) {
            mTvAttentionRecommendHome.setBackground(getContext().getDrawable(R.drawable.shape_un_attention));
            mTvAttentionRecommendHome.setText("已关注");
        }else {
            mTvAttentionRecommendHome.setBackground(getContext().getDrawable(R.drawable.shape_attention));
            mTvAttentionRecommendHome.setText("关注");
        }



        TextView mTvCollectRecommendHome = holder.getView(R.id.tv_collect_recommend_home);
        ImageView mIvCollectRecommendHome = holder.getView(R.id.iv_collect_recommend_home);

        if (item.isCollect()) {
            mTvCollectRecommendHome.setText("已收藏");
            mIvCollectRecommendHome.setImageResource(R.drawable.collection_icon);
        }else {
            mTvCollectRecommendHome.setText("收藏");
            mIvCollectRecommendHome.setImageResource(R.mipmap.un_collect);
        }

        ImageView mIvLikeRecommendHome = holder.findView(R.id.iv_like_recommend_home);

        TextView mTvLikeRecommendHome = holder.findView(R.id.tv_like_recommend_home);
        // The count text is made visible in both branches; a zero count shows the like label,
        // otherwise the number, e.g. 5 shows "5".
        if (item.getLikeIdSum() == 0) {
            mTvLikeRecommendHome.setVisibility(View.VISIBLE);
            mTvLikeRecommendHome.setText("点赞");
        } else {
            mTvLikeRecommendHome.setVisibility(View.VISIBLE);
            mTvLikeRecommendHome.setText(item.getLikeIdSum() + "");
        }
        if (item.isMyLike()) {
            mIvLikeRecommendHome.setImageResource(R.drawable.like);
        } else {
            mIvLikeRecommendHome.setImageResource(R.mipmap.un_like);
        }



        holder.setText(R.id.tv_classname_recommend_home,item.getCourseName())
                .setText(R.id.tv_username_recommend_home,item.getTutorName())
                .setText(R.id.tv_head_recommend_home,item.getTutorTitle());

        ImageView mIvHeadRecommendHome = holder.getView(R.id.iv_head_recommend_home);
        // Tutor avatar loaded from its URL with a corner argument of 2.
        GlideUtils.loadInternetCornerImage(item.getTutorProfile(),mIvHeadRecommendHome,2);

        ImageView mIvCourseTypeRecommendHome = holder.getView(R.id.iv_course_type_recommend_home);
        // Hidden before the label is checked; a label of "1" or "0" picks the image, and any other
        // value leaves whatever image the recycled view last held.
        mIvCourseTypeRecommendHome.setVisibility(View.INVISIBLE);

        String courseLabel = item.getCourseLabel();


        if("1".equals(courseLabel)){
            mIvCourseTypeRecommendHome.setImageResource(R.drawable.tag);
        }

        if("0".equals(courseLabel)){
            mIvCourseTypeRecommendHome.setImageResource(R.mipmap.fxk_icon);
        }



        //内部rv
        RecyclerView mRvLv1RecommendHome = holder.getView(R.id.rv_lv1_recommend_home);
        // A new layout manager and nested adapter are created on every bind, replacing the
        // previous ones, so the inner list always shows this item's content video list.
        mRvLv1RecommendHome.setLayoutManager(new LinearLayoutManager(getContext(),RecyclerView.VERTICAL,false));
        VerticalConcernRecyclerviewAdapter verticalRecyclerviewAdapter = new VerticalConcernRecyclerviewAdapter(R.layout.item_course_vertical_recyclerview, item.getContentVideoList());
        // Flags are copied before setAdapter so the nested adapter already holds them when it
        // binds its first rows.
        verticalRecyclerviewAdapter.setIsTrainee(getIsTrainee());
        verticalRecyclerviewAdapter.setIsSmallvip(getIsSmallvip());
        verticalRecyclerviewAdapter.setmIsRegisterSchool(item.isRegisterSchool());
        // The row's course and tutor ids are handed over along with its register-school state set
        // just above.
        verticalRecyclerviewAdapter.setIds(item.getCourseId(),item.getTutorId());
        mRvLv1RecommendHome.setAdapter(verticalRecyclerviewAdapter);

    }
}
