/*
 * Binds each video of a detail feed to a row with an inline player, a test badge, a title,
 * foldable scripture text, and comment, collect and like counts. Player events flow back into the
 * adapter. A pause stores the reported position on the item, and the next bind passes that
 * position into bindData. When a video ends and a RecyclerView has been set through
 * setmRecyclerView, the list scrolls to the next row and all rows are rebound. The Activity given
 * to the constructor and the current playMode go to every player at bind time. Paging support
 * comes from LoadMoreModule.
 */
package com.talbedex.kunlun.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talbedex.kunlun.R;
import com.talbedex.kunlun.jetpack.ListPlayerView;
import com.talbedex.kunlun.jetpack.PixUtils;
import com.talbedex.kunlun.ui.FolderTextView;
import com.talbedex.kunlun.utils.MoveToPosition;
import com.tencent.mmkv.MMKV;
import com.galrelor.bean.VideoDetailNewBean;
import com.galrelor.utils.ScreenUtils;

import java.util.List;

public class VideoDetailAdapter extends BaseQuickAdapter<VideoDetailNewBean.DataDTO.VideosDTO, BaseViewHolder> implements LoadMoreModule {

    /**
     * Handed to every ListPlayerView in convert and kept for the adapter's lifetime.
     */
    private Activity mCurrentActivity = null;
    private int isTrainee;

    public int getIsTrainee() {
        return isTrainee;
    }

    public void setIsTrainee(int isTrainee) {
        this.isTrainee = isTrainee;
    }

    private int isSmallvip;

    /**
     * Null until setmRecyclerView is called; while it is null, a finished video does not advance
     * the list.
     */
    private RecyclerView mRecyclerView;

    public int getIsSmallvip() {
        return isSmallvip;
    }

    public void setIsSmallvip(int isSmallvip) {
        this.isSmallvip = isSmallvip;
    }

    /**
     * Read on each bind, so setPlayMode affects only rows bound after it; 0 by default.
     */
    private int playMode = 0;//设置播放器模式



    /**
     * Each construction also writes isWifi as true into the multi-process logininfo MMKV store,
     * overwriting any earlier value.
     */
    public VideoDetailAdapter(int layoutResId, List<VideoDetailNewBean.DataDTO.VideosDTO> items, Activity currentActivity) {
        super(layoutResId, items);
        mCurrentActivity = currentActivity;
        //添加默认是Wifi的机制
        MMKV.mmkvWithID("logininfo", MMKV.MULTI_PROCESS_MODE).encode("isWifi", true);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, VideoDetailNewBean.DataDTO.VideosDTO item) {
        ImageView mImageViewType = baseViewHolder.getView(R.id.iv_ce_item_detail_new);
        item.getVideoType();
        Integer isTest = item.getIsTest();
        // The badge appears only when isTest is 0, and isFinishTest being 0 picks the first image
        // over the result image.
        if (isTest == 0) {
            mImageViewType.setVisibility(View.VISIBLE);
            Integer isFinishTest = item.getIsFinishTest();
            if (isFinishTest == 0) {
                mImageViewType.setImageResource(R.mipmap.ce_new_detail);
            } else {
                mImageViewType.setImageResource(R.mipmap.ce_new_result_detail);
            }
        } else {
            mImageViewType.setVisibility(View.GONE);
        }

        /*把锁的视频提取出来*/
        int mCurrentLockState;
        // The lock state reaches the player as text: "0" when the item can be viewed, "1"
        // otherwise.
        if (item.isCanView()) {
            mCurrentLockState = 0;
        } else {
            mCurrentLockState = 1;
        }
        ListPlayerView listPlayerView = baseViewHolder.getView(R.id.detail_player_video_detail_new);
        listPlayerView.setCurrentActivity(mCurrentActivity); //设置Activity

        // The listener reads the holder's position when a callback fires, not at bind time, so it
        // follows the row if items shift.
        listPlayerView.setPlayerStateListener(new ListPlayerView.PlayerStateListener() {
            @Override
            public void inPause(String viewPosition) {
                // The bounds check skips positions outside the data, such as -1 for a holder that
                // is no longer bound, so no wrong item gets the saved position.
                if (baseViewHolder.getPosition() >= 0 && baseViewHolder.getPosition() < getData().size()) {
                    getData().get(baseViewHolder.getPosition()).setViewPosition(viewPosition);
                }
            }

            @Override
            public void onPlayComplete() {
                // Advances only when a next row exists. With 5 items, a video ending at position 3
                // scrolls to 4, while one at position 4 does nothing. The cast needs the
                // RecyclerView to use a LinearLayoutManager.
                if (mRecyclerView != null && baseViewHolder.getPosition() < (getData().size() - 1)) {
                    MoveToPosition.smoothMoveToPosition((LinearLayoutManager) mRecyclerView.getLayoutManager(), mRecyclerView, (baseViewHolder.getPosition() + 1));
                    // Rebinds every row, which also rebuilds each player with the lock state and
                    // saved positions held in the data.
                    notifyDataSetChanged();
                }
            }
        });

        listPlayerView.setPlayerMode(playMode);

        // The player is sized to full screen width and 420dp converted to pixels. A null saved
        // position is sent as "0", and the numeric ids are sent as strings.
        listPlayerView.bindData(item.getVideoId(),
                "video_detail_new",
                ScreenUtils.getScreenWidth(getContext()),
                PixUtils.dp2px(420),
                item.getVideoProfileUrl(),
                item.getVideoUrl(),
                item.getViewPosition() == null ? "0" : item.getViewPosition(),
                String.valueOf(mCurrentLockState),
                String.valueOf(item.getCommodityId()),
                String.valueOf(item.getType()),
                String.valueOf(item.getCourseId()));

        baseViewHolder.setText(R.id.tv_coure_name_course_detail_new, item.getVideoName() == null ? "" : item.getVideoName());

        FolderTextView scriptureFolderTextView = baseViewHolder.getView(R.id.tv_wisdom_coruse_detail_new);
        // With no scripture the view becomes INVISIBLE rather than GONE, so it keeps its space in
        // the row.
        if (item.getScripture() != null) {
            scriptureFolderTextView.setVisibility(View.VISIBLE);
            // The text folds to two lines, with fold and unfold labels drawn in the tail color.
            scriptureFolderTextView.setFoldLine(2);
            scriptureFolderTextView.setFoldText("收起");
            scriptureFolderTextView.setUnFoldText("展开全部");
            scriptureFolderTextView.setTailColor(Color.parseColor("#8892EB"));
            scriptureFolderTextView.setText(item.getScripture());
        } else {
            scriptureFolderTextView.setVisibility(View.INVISIBLE);
        }


        TextView tvComment = baseViewHolder.getView(R.id.tv_number_comment_recommend_home);
        int commentSum = item.getCommentSum();
        // Counts of zero or below show the comment label instead of a number.
        if (commentSum <= 0) {
            tvComment.setText("评论");
        } else {
            tvComment.setText(commentSum + "");
        }

        TextView tvCollect = baseViewHolder.getView(R.id.tv_collect_recommend_home);
        ImageView ivCollect = baseViewHolder.getView(R.id.iv_collect_recommend_home);
        if (item.isCollect()) {
            tvCollect.setText("已收藏");
            ivCollect.setImageResource(R.drawable.collection_icon);
        } else {
            tvCollect.setText("收藏");
            ivCollect.setImageResource(R.mipmap.un_collect);
        }

        ImageView mIvIsLike = baseViewHolder.findView(R.id.iv_like_recommend_home);
        TextView mTvLikeSum = baseViewHolder.findView(R.id.tv_like_recommend_home);

        // Only exactly 0 shows the like label; any other count, even a negative one, is shown as a
        // number.
        if (item.getLikeIdSum() == 0) {
            mTvLikeSum.setVisibility(View.VISIBLE);
            mTvLikeSum.setText("点赞");
        } else {
            mTvLikeSum.setVisibility(View.VISIBLE);
            mTvLikeSum.setText(item.getLikeIdSum() + "");
        }

        // The like icon follows isMyLike alone, separately from the count shown above.
        if (item.isMyLike()) {
            mIvIsLike.setImageResource(R.drawable.like);
        } else {
            mIvIsLike.setImageResource(R.mipmap.un_like);
        }

    }

    public RecyclerView getmRecyclerView() {
        return mRecyclerView;
    }

    public void setmRecyclerView(RecyclerView mRecyclerView) {
        this.mRecyclerView = mRecyclerView;
    }

    public void setPlayMode(int playMode) {
        this.playMode = playMode;
    }
}
