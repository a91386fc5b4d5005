/*
 * Shows a vertical, pull-to-refresh list of course videos fetched from the server and lets the
 * user collect, like, comment on, share or take a test on each one. getLayoutId releases players
 * held under two other keys and reads the intent extras. initViews then builds the adapter, hooks
 * each row's player view into a PageListPlayDetector as rows attach and detach, and issues the
 * first list request. Every row action first checks a lock derived from the row's type and the
 * member flags that the list response stored on the adapter. The onPause and onResume methods
 * update isPause and forward to the detector, and dialogs that pause playback resume it only while
 * isPause is false.
 */
package com.talbedex.kunlun.activity;

import android.content.Intent;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.githang.statusbar.StatusBarCompat;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.talbedex.kunlun.R;
import com.talbedex.kunlun.adapter.VideoDetailAdapter;
import com.talbedex.kunlun.base.BaseActivity;
import com.talbedex.kunlun.fragment.DouyinFragment;
import com.talbedex.kunlun.fragment.StcFragment;
import com.talbedex.kunlun.jetpack.IPlayTarget;
import com.talbedex.kunlun.jetpack.PageListPlayDetector;
import com.talbedex.kunlun.jetpack.PageListPlayManager;
import com.talbedex.kunlun.mainfragment.VideodetailShareFragment;
import com.talbedex.kunlun.utils.ToastHelper;
import com.tencent.mmkv.MMKV;
import com.galrelor.api.Api;
import com.galrelor.base.BaseObserver;
import com.galrelor.bean.CollectionBean;
import com.galrelor.bean.LikeBean;
import com.galrelor.bean.VideoDetailNewBean;
import com.galrelor.bean.VideoShareBean;
import com.galrelor.utils.CommonUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能模块：视频详情
 */
public class VideoDetailTwoActivity extends BaseActivity {
    /**
     * Video id string from the intent, null when the extra is absent; in that case the list is
     * requested by courseId instead.
     */
    private String videoId;
    /**
     * Course id from the intent, defaulting to -1 when absent; it is only sent to the server when
     * videoId is null.
     */
    private int courseId;
    @BindView(R.id.rv_new_video_detail)
    RecyclerView recyclerView;
    @BindView(R.id.mRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    private VideoDetailAdapter videoDetailAdapter;
    /**
     * Stays true until the first pull-to-refresh, so only the initial load scrolls the list to the
     * index the server returns.
     */
    private boolean isFirstVisiable = true;
    /**
     * Read by the dialog show listeners so that closing a dialog does not restart playback behind
     * an activity that is no longer in front.
     */
    private boolean isPause;//当前activity是否已经被暂停（false 没有被暂停，true 已经被暂停）
    @Override
    protected int getLayoutId() {
        PageListPlayManager.release("home");
        PageListPlayManager.release("messageHome");
        MMKV.mmkvWithID("logininfo", MMKV.MULTI_PROCESS_MODE).encode("isWifi", true);
        videoId = getIntent().getStringExtra("videoId");
        courseId = getIntent().getIntExtra("courseId",-1);
        return R.layout.activity_video_detail_two;
    }

    /**
     * Created in initViews and null-checked in the lifecycle and dialog callbacks before each use.
     */
    private PageListPlayDetector playDetector;
    @Override
    protected void initViews() {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white),true);
        supportActionBar.getCustomView().setBackgroundColor(Color.parseColor("#FFFFFF"));
        backIv.setVisibility(View.VISIBLE);
        titleTv.setVisibility(View.VISIBLE);
        titleTv.setTextColor(Color.parseColor("#000000"));
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,17);
        logininfo.encode("hallShow", 2);

        // The detector is tied to recyclerView, so the bound view must already be assigned at this
        // point.
        playDetector = new PageListPlayDetector(this, recyclerView);
        // The list starts empty, and the adapter fills it later through addData when the list
        // response arrives.
        List<VideoDetailNewBean.DataDTO.VideosDTO> dataAllList = new ArrayList<>();
        dataAllList.clear();

        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);//   布局管理

        (videoDetailAdapter = new VideoDetailAdapter(R.layout.item_videodetail_new, dataAllList,this) {
            // Registers the row's player view with the detector as a play target; any exception,
            // such as a failed cast to IPlayTarget, is swallowed, so the row is simply not
            // registered.
            @Override
            public void onViewAttachedToWindow(BaseViewHolder holder) {
                try {
                    playDetector.addTarget((IPlayTarget) holder.getView(R.id.detail_player_video_detail_new));
                }catch (Exception e){

                }

            }

            // Mirrors the attach hook, so the detector only tracks players whose rows are
            // currently attached to the window.
            @Override
            public void onViewDetachedFromWindow(BaseViewHolder holder) {

                try {
                    playDetector.removeTarget((IPlayTarget) holder.getView(R.id.detail_player_video_detail_new));
                }catch (Exception e){

                }


            }
        }).setmRecyclerView(recyclerView);
        recyclerView.setAdapter(videoDetailAdapter);

        //设置item点击事件监听器

        videoDetailAdapter.addChildClickViewIds(R.id.ll_collect_new_video_detail,R.id.rl_share_new_video_detail,R.id.ll_like_new_video_detail,
                R.id.ll_comment_new_video_detail,R.id.iv_ce_item_detail_new);
        // A single listener serves all five clickable child views registered above, dispatching on
        // the clicked view's id.
        videoDetailAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // When CommonUtil.isClickable returns false the tap is dropped, which throttles
                // repeated taps.
                if(!CommonUtil.isClickable()){
                    return;
                }
                // position indexes the adapter's current data, and realBean is that row's bean,
                // which the handlers below update in place.
                VideoDetailNewBean.DataDTO.VideosDTO realBean = (VideoDetailNewBean.DataDTO.VideosDTO) adapter.getData().get(position);
                int videoId = realBean.getVideoId();
                int videoType = realBean.getVideoType();
                // Lock rule: a row of type 1 needs the trainee flag and any other row needs the
                // small-vip flag, while videoType 0 or -1 is never locked. Example: type 2,
                // videoType 3, isSmallvip 0 gives isLock true, so the tap shows a toast and
                // returns.
                boolean isLock; //true 表示需要解锁，false  不用解锁
                if(realBean.getType() == 1){
                    isLock = !(videoDetailAdapter.getIsTrainee() == 1 || videoType == 0  || videoType == -1);
                }else{
                    isLock = !(videoDetailAdapter.getIsSmallvip() == 1 || videoType == 0 ||  videoType == -1);
                }

                switch (view.getId()) {
                    case R.id.ll_collect_new_video_detail: {
                        if (isLock) {
                            Toast.makeText(VideoDetailTwoActivity.this,"请开通学籍",Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Both views are looked up inside the clicked container, so they belong to
                        // the tapped row.
                        ImageView imageView = view.findViewById(R.id.iv_collect_recommend_home);
                        TextView tvCollect = view.findViewById(R.id.tv_collect_recommend_home);
                        // The request sends the opposite of the current state: a collected video
                        // sends false and an uncollected one sends true.
                        if (realBean.isCollect()) {
                            Api.getApiInstance().getService().collect(token, videoId, false)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .to(AutoDispose.autoDisposable(
                                            AndroidLifecycleScopeProvider.from(getLifecycle(), Lifecycle.Event.ON_DESTROY)))
                                    .subscribe(new BaseObserver<CollectionBean>(mActivity, false) {
                                        @Override
                                        public void onSubscribe(@NonNull Disposable d) {
                                            super.onSubscribe(d);
                                        }

                                        @Override
                                        public void onNext(@NonNull CollectionBean response) {
                                            super.onNext(response);
                                            // Only code 0 changes the icon, the label and the
                                            // bean; any other code leaves the row as it was, so
                                            // the next tap sends the same request again.
                                            if (response.getCode() == 0) {
                                                tvCollect.setText("收藏");
                                                imageView.setImageResource(R.mipmap.un_collect);
                                                if (response.getMessage() != null) {
                                                    Toast.makeText(mActivity, response.getMessage() + "", Toast.LENGTH_SHORT).show();
                                                }
                                                realBean.setCollect(false);
                                            }
                                        }

                                        @Override
                                        public void onError(@NonNull Throwable e) {
                                            super.onError(e);
                                        }

                                        @Override
                                        public void onComplete() {
                                            super.onComplete();
                                        }
                                    });
                        } else {
                            // This is the adding branch. On success the bean is set to collected,
                            // so the next tap takes the removal branch above.
                            Api.getApiInstance().getService().collect(token, videoId, true)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .to(AutoDispose.autoDisposable(
                                            AndroidLifecycleScopeProvider.from(getLifecycle(), Lifecycle.Event.ON_DESTROY)))
                                    .subscribe(new BaseObserver<CollectionBean>(mActivity, false) {
                                        @Override
                                        public void onSubscribe(@NonNull Disposable d) {
                                            super.onSubscribe(d);
                                        }

                                        @Override
                                        public void onNext(@NonNull CollectionBean response) {
                                            super.onNext(response);
                                            if (response.getCode() == 0) {
                                                tvCollect.setText("已收藏");
                                                imageView.setImageResource(R.drawable.collection_icon);
                                                if (response.getMessage() != null) {
                                                    Toast.makeText(mActivity, response.getMessage() + "", Toast.LENGTH_SHORT).show();
                                                }
                                                realBean.setCollect(true);
                                            }
                                        }

                                        @Override
                                        public void onError(@NonNull Throwable e) {
                                            super.onError(e);
                                        }

                                        @Override
                                        public void onComplete() {
                                            super.onComplete();
                                        }
                                    });
                        }
                        break;
                    }
                    case R.id.ll_comment_new_video_detail: {
                        if (isLock) {
                            Toast.makeText(VideoDetailTwoActivity.this,"请开通学籍",Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The row's comment count is passed into the comment dialog together with
                        // the video id as a string.
                        DouyinFragment.newInstance(token, videoId + "", realBean.getCommentSum())
                                .show(getSupportFragmentManager(), "");
                        break;
                    }
                    case R.id.ll_like_new_video_detail: {
                        if (isLock) {
                            Toast.makeText(VideoDetailTwoActivity.this,"请开通学籍",Toast.LENGTH_SHORT).show();
                            return;
                        }
                        ImageView imageView = view.findViewById(R.id.iv_like_recommend_home);
                        TextView tvLike = view.findViewById(R.id.tv_like_recommend_home);
                        // The current like state picks the request: a liked video sends false and
                        // an unliked one sends true.
                        if (realBean.isMyLike()) {
                            requestLike(realBean,videoId,imageView,tvLike,false);
                        }else{ //没喜欢 --》请求
                            requestLike(realBean,videoId,imageView,tvLike,true);
                        }
                        break;
                    }
                    case R.id.rl_share_new_video_detail: { // 分享视频详情
                        if (isLock) {
                            Toast.makeText(VideoDetailTwoActivity.this,"请先开通学籍",Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Sharing first requests the storage permission group, and the share
                        // details are fetched only after a full grant.
                        XXPermissions.with(mActivity)
                                .permission(Permission.Group.STORAGE)
                                .request(new OnPermissionCallback() {
                                    @Override
                                    public void onGranted(List<String> permissions, boolean all) {
                                        // A partial grant stops here with a toast, so no share
                                        // request is made.
                                        if (!all) {
                                            ToastHelper.show("获取部分权限成功，但部分权限未正常授予");
                                            return;
                                        }
                                        Api.getApiInstance().getService().getVideoShareDetail(token,videoId)
                                                .subscribeOn(Schedulers.io())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .to(AutoDispose.autoDisposable(
                                                        AndroidLifecycleScopeProvider.from(getLifecycle(), Lifecycle.Event.ON_DESTROY)))
                                                .subscribe(new BaseObserver<VideoShareBean>(mActivity, false) {
                                                    @Override
                                                    public void onSubscribe(@NonNull Disposable d) {
                                                        super.onSubscribe(d);
                                                    }

                                                    @Override
                                                    public void onNext(@NonNull VideoShareBean response) {
                                                        super.onNext(response);
                                                        // Code 0 opens the share dialog and pauses playback,
                                                        // and the dialog's show listener resumes it unless
                                                        // the activity is paused. Code -1 shows the server
                                                        // message, and any other code does nothing.
                                                        if (response.getCode() ==0 ){
                                                            VideodetailShareFragment.newInstance(realBean.getVideoId() + "","")
                                                                    .setShowListener(() -> {
                                                                        if (playDetector != null && !isPause) {
                                                                            playDetector.onResume();
                                                                        }
                                                                    }).show(getSupportFragmentManager(),"");
                                                            // The pause is requested after show() is called, and
                                                            // the detector's null check matches the other call
                                                            // sites.
                                                            if (playDetector != null) {
                                                                playDetector.onPause();
                                                            }
                                                        }else if (response.getCode() == -1){
                                                            if (response.getMessage() !=null){
                                                                Toast.makeText(VideoDetailTwoActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                                                            }

                                                        }

                                                    }

                                                    @Override
                                                    public void onError(@NonNull Throwable e) {
                                                        super.onError(e);
                                                    }

                                                    @Override
                                                    public void onComplete() {
                                                        super.onComplete();
                                                    }
                                                });

                                    }

                                    @Override
                                    public void onDenied(List<String> permissions, boolean never) {
                                        // When never is true the permission was permanently
                                        // denied, so the user is sent to the app's permission
                                        // settings page instead of being asked again.
                                        if (never) {
                                            ToastHelper.show("被永久拒绝授权，请手动授予存储权限");
                                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                                            XXPermissions.startPermissionActivity(mActivity, permissions);
                                        } else {
                                            ToastHelper.show("获取存储权限失败");
                                        }
                                    }
                                });
                        break;
                    }
                    case R.id.iv_ce_item_detail_new: {
                        if (isLock) {
                            Toast.makeText(VideoDetailTwoActivity.this,"请先开通学籍",Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // An IsFinishTest value of 0 opens the test dialog; any other value opens
                        // the review screen for this video.
                        if (realBean.getIsFinishTest() == 0) {
                                StcFragment.newInstance(VideoDetailTwoActivity.this.token, String.valueOf(realBean.getVideoId())).setShowListener(() -> {
                                    if (playDetector != null&& !isPause) {
                                        playDetector.onResume();
                                    }
                                }).setStcResultListener(() -> {
                                    // Re-reads the row at position with a bounds check, because a
                                    // refresh can clear or replace the data before the test result
                                    // arrives. If the row is off screen, getViewByPosition returns
                                    // null and only the bean is marked as finished.
                                    if (position >= 0 && adapter != null && adapter.getData().size() > position) {
                                        VideoDetailNewBean.DataDTO.VideosDTO videosDTO = (VideoDetailNewBean.DataDTO.VideosDTO) adapter.getData().get(position);
                                        videosDTO.setIsFinishTest(1);
                                        if (adapter.getViewByPosition(position, R.id.iv_ce_item_detail_new) != null) {
                                            ImageView imgView = (ImageView) adapter.getViewByPosition(position, R.id.iv_ce_item_detail_new);
                                            imgView.setImageResource(R.mipmap.ce_new_result_detail);
                                        }
                                    }
                                })
                                .show(getSupportFragmentManager(), "");
                            if (playDetector != null) {
                                playDetector.onPause();
                            }
                        } else {
                            // The video id is passed as an int extra under "videoId".
                            Intent intent = new Intent(VideoDetailTwoActivity.this,CourseReviewActivity.class);
                            intent.putExtra("videoId",realBean.getVideoId());
                            startActivity(intent);
                        }
                        break;
                    }
                }
            }

            // Sends the like or unlike request. On code 0 it stores the new state in the bean and
            // updates the row's count label and icon; other codes change nothing.
            private void requestLike(VideoDetailNewBean.DataDTO.VideosDTO bean, int videoId, ImageView likeIv, TextView tvLike, boolean isLike) {
                Api.getApiInstance().getService().like(token,videoId,isLike)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .to(AutoDispose.autoDisposable(
                                AndroidLifecycleScopeProvider.from(getLifecycle(), Lifecycle.Event.ON_DESTROY)))
                        .subscribe(new BaseObserver<LikeBean>(mActivity, false) {
                            @Override
                            public void onSubscribe(@NonNull Disposable d) {
                                super.onSubscribe(d);
                            }

                            @Override
                            public void onNext(@NonNull LikeBean response) {
                                super.onNext(response);
                                if (response.getCode() ==0){
                                    if (isLike){
                                        bean.setMyLike(true);
                                    }else{
                                        bean.setMyLike(false);
                                    }
                                    // The count is derived from the label text, where "点赞" stands
                                    // for zero. Example: "5" with a like becomes 6, and "1" with
                                    // an unlike becomes 0, which shows "点赞" again.
                                    int likecount = 0;
                                    String zanshu = tvLike.getText().toString();
                                    if (!zanshu.equals("点赞")) {
                                        likecount = Integer.parseInt(zanshu);
                                    }
                                    if (isLike) {
                                        likecount = likecount + 1;
                                    }else{
                                        likecount = likecount - 1;
                                    }
                                    if (likecount == 0 ) {
                                        tvLike.setText("点赞");
                                    }else{
                                        tvLike.setText(likecount + "");
                                    }
                                    if (isLike) {
                                        likeIv.setImageResource(R.drawable.like);
                                    }else {
                                        likeIv.setImageResource(R.mipmap.un_like);
                                    }
                                }

                            }

                            @Override
                            public void onError(@NonNull Throwable e) {
                                super.onError(e);
                            }

                            @Override
                            public void onComplete() {
                                super.onComplete();
                            }
                        });
            }
        });

        // With a videoId extra the list is requested by that id with courseId -1; without one it
        // is requested by courseId with videoId -1.
        if(videoId == null){
            requestListData(-1,courseId);
        }else{
            requestListData(Integer.parseInt(videoId),-1);
        }
        //设置下拉刷新监听器
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        // A refresh turns off the initial scroll, empties the data and the detector targets, then
        // reloads with the same id choice as the first load.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isFirstVisiable = false;
                videoDetailAdapter.getData().clear();
                // Targets are cleared together with the data, because the rows that own those
                // players are about to be removed.
                playDetector.clearTarget();
                videoDetailAdapter.notifyDataSetChanged();
                if(videoId == null){
                    requestListData(-1,courseId);
                }else{
                    requestListData(Integer.parseInt(videoId),-1);
                }
            }
        });
    }

    /**
     * Shows the loading dialog, then fetches the list bound to this activity's lifecycle. onNext,
     * onError and onComplete each dismiss the dialog, while the refresh spinner is stopped only in
     * onError and onComplete.
     */
    private void requestListData(int videoId, int courseId) {
        showLoadingDialog();
        Api.getApiInstance().getService().getNewVideoDetailList(token,videoId,courseId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(
                        AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<VideoDetailNewBean>(mActivity,false){
                    @Override
                    public void onSubscribe(@NotNull Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(@NotNull VideoDetailNewBean response) {
                        super.onNext(response);
                        dismissLoadingDialog();
                        // Only code 0 with non-null data is applied; the title falls back to an
                        // empty string when the course name is null.
                        if (response.getCode() == 0 && response.getData()!=null ){
                            titleTv.setText(response.getData().getCourseName() == null? "":response.getData().getCourseName());
                            if (response.getData().getVideos() != null ){
                                // The member flags are stored before the rows are added, because
                                // the lock check in the click listener reads them from the
                                // adapter.
                                videoDetailAdapter.setIsSmallvip(response.getIsSmallvip());
                                videoDetailAdapter.setIsTrainee(response.getIsTrainee());
                                // addData appends to the current list; a refresh empties the list
                                // first, so rows are not duplicated.
                                videoDetailAdapter.addData(response.getData().getVideos());
                                videoDetailAdapter.notifyDataSetChanged();
                            }
                            if (recyclerView != null){
                                // Scrolls to the index the server returned. Because
                                // isFirstVisiable is cleared on refresh, reloads keep the list at
                                // the top.
                                if (isFirstVisiable){ //第一次进来的时候滚动到指定的位置
                                    recyclerView.scrollToPosition(response.getData().getIndex());
                                }
                            }
                        }
                    }

                    // A failed request still dismisses the loading dialog and stops the refresh
                    // spinner, leaving any rows already shown in place.
                    @Override
                    public void onError(@NotNull Throwable e) {
                        super.onError(e);
                        dismissLoadingDialog();
                        if (swipeRefreshLayout != null ){
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        dismissLoadingDialog();
                        if (swipeRefreshLayout != null ){
                            swipeRefreshLayout.setRefreshing(false);
                        }

                    }
                });
    }

    @Override
    protected void initEvent() {
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Releases the player kept under the "video_detail_new" key before the base class tears
        // the activity down.
        PageListPlayManager.release("video_detail_new");
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Playback is paused before isPause is set, and the dialog listeners check that flag
        // before resuming.
        if (playDetector != null) {
            playDetector.onPause();
        }
        isPause = true;
        super.onPause();
    }

    @Override
    protected void onResume() {
        // The flag is cleared before resuming so that state and playback agree once the activity
        // is back in front.
        isPause = false;
        if (playDetector != null) {
            playDetector.onResume();
        }
        super.onResume();
    }

}
