/*
 * Shows one course's videos as a vertical, autoplaying list that loads one page at a time. The
 * first request is made by video id when the intent carries one, otherwise by course id. That page
 * resets the list, and later pages are added at the end (load more) or at the start (pull to
 * refresh), with minPage and maxPage marking the range loaded so far. Each row's collect, share,
 * like, comment and test buttons first pass an access check, then call the API and update that row
 * in place. PageListPlayDetector is fed the player views as rows attach and detach, and it is
 * paused or resumed around the activity lifecycle and the share and test dialogs. A title-bar
 * toggle switches between loop and sequential play and saves the choice in the logininfo MMKV
 * store.
 */
package com.talbedex.kunlun.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import butterknife.BindView;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.githang.statusbar.StatusBarCompat;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.hyphenate.util.DensityUtil;
import com.talbedex.kunlun.R;
import com.talbedex.kunlun.activity.hall.GroupOriginalActivity;
import com.talbedex.kunlun.adapter.VideoDetailAdapter;
import com.talbedex.kunlun.base.BaseActivity;
import com.talbedex.kunlun.base.KlApplication;
import com.talbedex.kunlun.fragment.DouyinFragment;
import com.talbedex.kunlun.fragment.StcFragment;
import com.talbedex.kunlun.jetpack.IPlayTarget;
import com.talbedex.kunlun.jetpack.PageListPlayDetector;
import com.talbedex.kunlun.jetpack.PageListPlayManager;
import com.talbedex.kunlun.mainfragment.VideodetailShareFragment;
import com.talbedex.kunlun.utils.JumpIntent;
import com.talbedex.kunlun.utils.MoveToPosition;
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

import java.util.ArrayList;
import java.util.List;

public class VideoDetailThreeActivity extends BaseActivity {

    @BindView(R.id.rv_new_video_detail)
    RecyclerView recyclerView;
    /**
     * Created in initViews before the adapter, so the attach callbacks can register players from
     * the first bind. It is paused in onPause and before the share and test dialogs open, and
     * resumed in onResume.
     */
    private PageListPlayDetector playDetector;
    @BindView(R.id.mRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    private View llRight;
    private ImageView ivRight;
    private TextView tvRight;
    private View llRight1;
    private ImageView ivRight1;
    private TextView tvRight1;
    private LinearLayoutManager contentLinearLayoutManager;
    private VideoDetailAdapter videoDetailAdapter;
    /**
     * True from onPause until onResume. The dialog listeners check it so that closing a dialog
     * while the activity is in the background does not resume playback.
     */
    private boolean isPause;

    /**
     * 0 means sequential playback and any other value means loop. The stored value, default 0,
     * replaces this initial -1.
     */
    private int playMode = -1;

    /**
     * Stays null until the first initial load that returns videos. It is set up once there and
     * reused by every later response. minPage and maxPage below hold the lowest and highest page
     * numbers merged into the list.
     */
    private BaseLoadMoreModule loadMoreModule;
    // 最小页码
    private int minPage = 0;
    // 最大页码
    private int maxPage = 0;
    /**
     * Raw intent string, which may be null. Whenever it is non-null, each request runs it through
     * Integer.parseInt, so a non-numeric extra throws NumberFormatException.
     */
    private String videoId;
    /**
     * Set to -1 when the intent lacks the extra. Every successful response overwrites it, and the
     * gift button acts only while it is positive.
     */
    private int courseId;

    /**
     * @return 布局或视图的resId
     */
    @Override
    protected int getLayoutId() {
        // Releases the players held under the "home" and "messageHome" keys and writes true under
        // isWifi in the multi-process logininfo store. The two intent extras are also read here.
        PageListPlayManager.release("home");
        PageListPlayManager.release("messageHome");
        MMKV.mmkvWithID("logininfo", MMKV.MULTI_PROCESS_MODE).encode("isWifi", true);
        videoId = getIntent().getStringExtra("videoId");
        courseId = getIntent().getIntExtra("courseId", -1);
        return R.layout.activity_video_detail_thtee;
    }

    @Override
    protected void initViews() {
        // The true flag asks the status bar library for dark icons to match the white background.
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white), true);
        supportActionBar.getCustomView().setBackgroundColor(Color.parseColor("#FFFFFF"));

        backIv.setVisibility(View.VISIBLE);
        titleTv.setVisibility(View.VISIBLE);
        titleTv.setTextColor(Color.parseColor("#000000"));
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        titleTv.setText("课程详情");

        findViewById(R.id.llAllRight).setVisibility(View.VISIBLE);
        llRight = findViewById(R.id.llRight);
        llRight1 = findViewById(R.id.llRight1);
        tvRight = findViewById(R.id.tvRight);
        tvRight1 = findViewById(R.id.tvRight1);
        ivRight = findViewById(R.id.ivRight);
        ivRight1 = findViewById(R.id.ivRight1);

        llRight.setVisibility(View.VISIBLE);

        // A single-line marquee with repeat limit -1 keeps scrolling, but only while the view has
        // focus. That is why the title is made focusable here, and why requestFocus is called
        // after each new title arrives.
        titleTv.setGravity(Gravity.LEFT);
        titleTv.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        titleTv.setSingleLine(true);
        titleTv.setMarqueeRepeatLimit(-1);
        titleTv.setFocusable(true);
        titleTv.setFocusableInTouchMode(true);
        titleTv.setHorizontallyScrolling(true);
        titleTv.setMovementMethod(new ScrollingMovementMethod());

        // setMargin applies its values as padding. This 10dp right inset is widened to 60dp once a
        // response shows the gift button.
        setMargin(titleTv, 0, 0, DensityUtil.dip2px(mActivity, 10), 0);

        logininfo.encode("hallShow", 2);
        // Loads the saved mode (0 when nothing is stored) and sets the toggle's icon and label to
        // match, before the adapter is given the mode further down.
        if (logininfo != null) {
            playMode = logininfo.decodeInt("playMode", 0);
            initRightView();
        }
        playDetector = new PageListPlayDetector(this, recyclerView);
        // Starts empty. The adapter's data is filled only by requestListData.
        ArrayList playList = new ArrayList<>();
        contentLinearLayoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(contentLinearLayoutManager);
        (videoDetailAdapter = new VideoDetailAdapter(R.layout.item_videodetail_new, playList, this) {

            // Registers each row's player with the detector as the row comes on screen. If the
            // view lookup or the cast to IPlayTarget throws, the exception is swallowed and that
            // row is simply not tracked.
            @Override
            public void onViewAttachedToWindow(BaseViewHolder holder) {
                try {
                    playDetector.addTarget((IPlayTarget) holder.getView(R.id.detail_player_video_detail_new));
                } catch (Exception e) {
                }
            }

            // Mirrors the attach callback, so the detector only holds players whose rows are
            // currently attached.
            @Override
            public void onViewDetachedFromWindow(BaseViewHolder holder) {
                try {
                    playDetector.removeTarget((IPlayTarget) holder.getView(R.id.detail_player_video_detail_new));
                } catch (Exception e) {
                }
            }
        }).setmRecyclerView(recyclerView);
        recyclerView.setAdapter(videoDetailAdapter);
        // playMode has already been read from storage by this point, so rows bind with the saved
        // mode from the start.
        videoDetailAdapter.setPlayMode(playMode);

        // 收藏，分享，点赞，评论，测试点击事件
        videoDetailAdapter.addChildClickViewIds(R.id.ll_collect_new_video_detail, R.id.rl_share_new_video_detail, R.id.ll_like_new_video_detail, R.id.ll_comment_new_video_detail, R.id.iv_ce_item_detail_new);
        // Returns early whenever CommonUtil.isClickable() is false. The handler then works on the
        // row's bean at the clicked adapter position.
        videoDetailAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (!CommonUtil.isClickable()){
                return;
            }
            VideoDetailNewBean.DataDTO.VideosDTO realBean = (VideoDetailNewBean.DataDTO.VideosDTO) adapter.getData().get(position);
            // This local int shadows the videoId field. Inside this handler videoId is the row's
            // numeric id, not the intent string.
            int videoId = realBean.getVideoId();
            int videoType = realBean.getVideoType();
            // isWhite marks a locked row. A type 1 row is open when the adapter's isTrainee is 1
            // or videoType is 0 or -1. For example, type 1 with videoType 2 and isTrainee 0 is
            // locked. Rows of any other type are open only when isCanView() is true.
            boolean isWhite;
            if (realBean.getType() == 1) {
                isWhite = true;
                if (videoDetailAdapter.getIsTrainee() == 1 || videoType == 0 || videoType == -1) {
                    isWhite = false;
                }
            } else {
                isWhite = true;
                if (realBean.isCanView()) {
                    isWhite = false;
                }
            }
            // A locked row shows a toast and stops here, so none of the actions below run. Type 0
            // gets the buy-course message and any other type gets the enrol message.
            if (isWhite) {
                if (realBean.getType() == 0) {
                    Toast.makeText(this, "请购买对应小课程", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(VideoDetailThreeActivity.this, "请开通学籍", Toast.LENGTH_SHORT).show();
                }
                return;
            }
            switch (view.getId()) {
                case R.id.ll_collect_new_video_detail:
                    if (isWhite){
                        Toast.makeText(VideoDetailThreeActivity.this, "请开通学籍", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Both views are looked up inside the clicked container, so the response
                    // callback can update this row's icon and text directly without rebinding.
                    ImageView collectionIv = view.findViewById(R.id.iv_collect_recommend_home);
                    TextView collltionTv = view.findViewById(R.id.tv_collect_recommend_home);
                    // The current flag picks the request: a collected row sends false and any
                    // other row sends true. The bean flag, label and icon change only when the
                    // response code is 0. Any other code leaves the row as it was.
                    if (realBean.isCollect()) {
                        Api.getApiInstance().getService().collect(token, videoId, false)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getLifecycle(), Lifecycle.Event.ON_DESTROY)))
                                .subscribe(new BaseObserver<CollectionBean>(mActivity, false) {

                                    @Override
                                    public void onSubscribe(Disposable d) {
                                        super.onSubscribe(d);
                                    }

                                    @Override
                                    public void onNext(CollectionBean result) {
                                        super.onNext(result);
                                        if (result.getCode() == 0) {
                                            collltionTv.setText("收藏");
                                            collectionIv.setImageResource(R.mipmap.un_collect);
                                            if (result.getMessage() != null) {
                                                Toast.makeText(mActivity, result.getMessage()+"", Toast.LENGTH_SHORT).show();
                                            }
                                            realBean.setCollect(false);
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        super.onError(e);
                                    }

                                    @Override
                                    public void onComplete() {
                                        super.onComplete();
                                    }
                                });
                    } else {
                        Api.getApiInstance().getService().collect(token, videoId, true)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getLifecycle(), Lifecycle.Event.ON_DESTROY)))
                                .subscribe(new BaseObserver<CollectionBean>(mActivity, false) {

                                    @Override
                                    public void onSubscribe(Disposable d) {
                                        super.onSubscribe(d);
                                    }

                                    @Override
                                    public void onNext(CollectionBean result) {
                                        super.onNext(result);
                                        if (result.getCode() == 0) {
                                            collltionTv.setText("已收藏");
                                            collectionIv.setImageResource(R.drawable.collection_icon);
                                            if (result.getMessage() != null) {
                                                Toast.makeText(mActivity, result.getMessage()+"", Toast.LENGTH_SHORT).show();
                                            }
                                            realBean.setCollect(true);
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        super.onError(e);
                                    }

                                    @Override
                                    public void onComplete() {
                                        super.onComplete();
                                    }
                                });
                    }
                    break;
                case R.id.rl_share_new_video_detail:
                    if (isWhite){
                        Toast.makeText(this, "请先开通学籍", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Sharing asks for the whole storage permission group. It goes ahead only when
                    // all of it is granted, and a partial grant just shows a toast.
                    XXPermissions.with(mActivity)
                            .permission(Permission.Group.STORAGE)
                            .request(new OnPermissionCallback() {

                                @Override
                                public void onGranted(List<String> permissions, boolean all) {
                                    if (all) {
                                        Api.getApiInstance().getService().getVideoShareDetail(token, videoId)
                                                .subscribeOn(Schedulers.io())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getLifecycle(), Lifecycle.Event.ON_DESTROY)))
                                                .subscribe(new BaseObserver<VideoShareBean>(mActivity, false) {
                                                    @Override
                                                    public void onSubscribe(Disposable d) {
                                                        super.onSubscribe(d);
                                                    }

                                                    @Override
                                                    public void onNext(VideoShareBean result) {
                                                        super.onNext(result);
                                                        // On code 0 the share dialog opens and playback
                                                        // pauses. Its show listener resumes playback only if
                                                        // the detector exists and the activity is not
                                                        // paused. Code -1 shows the server message when
                                                        // there is one, and any other code does nothing.
                                                        if (result.getCode() == 0) {
                                                            VideodetailShareFragment.newInstance(String.valueOf(realBean.getVideoId()), "")
                                                                    .setShowListener(() -> {
                                                                        if (playDetector != null && !isPause) {
                                                                            playDetector.onResume();
                                                                        }
                                                                    })
                                                                    .show(getSupportFragmentManager(), "");
                                                            if (playDetector != null) {
                                                                playDetector.onPause();
                                                            }
                                                        } else if (result.getCode() == -1) {
                                                            if (result.getMessage() != null) {
                                                                Toast.makeText(VideoDetailThreeActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                                                            }
                                                        }
                                                    }

                                                    @Override
                                                    public void onError(Throwable e) {
                                                        super.onError(e);
                                                    }

                                                    @Override
                                                    public void onComplete() {
                                                        super.onComplete();
                                                    }
                                                });
                                    } else {
                                        ToastHelper.show("获取部分权限成功，但部分权限未正常授予");
                                    }
                                }


                                @Override
                                public void onDenied(List<String> permissions, boolean never) {
                                    // After a permanent denial, XXPermissions opens the system
                                    // permission settings page for the denied permissions.
                                    // Otherwise only a toast is shown.
                                    if (never) {
                                        ToastHelper.show("被永久拒绝授权，请手动授予存储权限");
                                        // 跳转到权限设置页面
                                        XXPermissions.startPermissionActivity(mActivity, permissions);
                                    } else {
                                        ToastHelper.show("获取存储权限失败");
                                    }
                                }
                            });
                    break;
                case R.id.ll_like_new_video_detail:
                    if (isWhite){
                        Toast.makeText(VideoDetailThreeActivity.this, "请开通学籍", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    ImageView likeIcon = (view.findViewById(R.id.iv_like_recommend_home));
                    TextView likeText = (view.findViewById(R.id.tv_like_recommend_home));
                    // Sends the opposite of the current like state. requestLike updates the bean
                    // and the row's views only on success.
                    if (realBean.isMyLike()) {
                        requestLike(realBean, videoId, likeIcon, likeText, false);
                    } else {
                        requestLike(realBean, videoId, likeIcon, likeText, true);
                    }
                    break;
                case R.id.ll_comment_new_video_detail:
                    if (isWhite){
                        Toast.makeText(VideoDetailThreeActivity.this, "请开通学籍", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The comment dialog receives the token, the row's id as a string and the
                    // bean's current comment count.
                    DouyinFragment.newInstance(token, String.valueOf(videoId), realBean.getCommentSum()).show(getSupportFragmentManager(), "");
                    break;
                case R.id.iv_ce_item_detail_new://测试
                    if (isWhite){
                        Toast.makeText(this, "请先开通学籍", Toast.LENGTH_SHORT).show();
                        return;
                    }else {
                        // An isFinishTest of 0 opens the test dialog and pauses playback. Any
                        // other value opens CourseReviewActivity with the video id instead.
                        if (realBean.getIsFinishTest() == 0) {
                            StcFragment.newInstance(token, String.valueOf(realBean.getVideoId()))
                                    .setShowListener(() -> {
                                        if (playDetector != null && !isPause) {
                                            playDetector.onResume();
                                        }
                                    })
                                    .setStcResultListener(() -> {
                                        // position is captured at click time, so the listener
                                        // checks it is still inside the data before marking the
                                        // test finished. The icon is swapped only if that row
                                        // currently has a bound view.
                                        if (position >= 0 && adapter != null) {
                                            if (adapter.getData().size() > position) {
                                                ((VideoDetailNewBean.DataDTO.VideosDTO) adapter.getData().get(position)).setIsFinishTest(1);
                                                if(adapter.getViewByPosition(position, R.id.iv_ce_item_detail_new) != null){
                                                    ((ImageView)adapter.getViewByPosition(position, R.id.iv_ce_item_detail_new)).setImageResource(R.mipmap.ce_new_result_detail);
                                                }
                                            }
                                        }
                                    })
                                    .show(getSupportFragmentManager(), "");
                            if (playDetector != null) {
                                playDetector.onPause();
                            }
                        } else {
                            Intent intent = new Intent(VideoDetailThreeActivity.this, CourseReviewActivity.class);
                            intent.putExtra("videoId", realBean.getVideoId());
                            startActivity(intent);
                        }
                    }
                    break;
            }
        });
        // The initial load passes page null, which tells requestListData to replace the list. It
        // uses the video id when there is one and the course id otherwise, and passes -1 for
        // whichever id goes unused.
        if (videoId == null) {
            requestListData(-1, courseId, null);
        } else {
            requestListData(Integer.parseInt(videoId), -1, null);
        }
        swipeRefreshLayout.setColorSchemeColors(getResources()
                .getColor(R.color.colorPrimary));
        // Pull to refresh asks for the page just below minPage. For example, minPage 3 requests
        // page 2, while minPage 0 requests nothing.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            if (minPage >= 1) {
                if (videoId == null) {
                    requestListData(-1, courseId, this.minPage - 1);
                } else {
                    requestListData(Integer.parseInt(videoId), -1, this.minPage - 1);
                }
            }
        });
    }

    // 点赞
    private void requestLike(VideoDetailNewBean.DataDTO.VideosDTO bean, int videoId, ImageView likeIv, TextView likeTv, boolean isLike) {
        // On code 0, requestLike sets the bean's like flag and moves the count in likeTv by one.
        // The label 点赞 counts as zero. For example, a label of 5 with isLike true becomes 6, and a
        // label of 1 with an unlike shows 点赞. Any other code leaves the row as it was.
        Api.getApiInstance().getService().like(token, videoId, isLike)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getLifecycle(), Lifecycle.Event.ON_DESTROY)))
                /**这里执行subscribe订阅后的输出*/
                .subscribe(new BaseObserver<LikeBean>(mActivity, false) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(LikeBean result) {
                        super.onNext(result);
                        if (result.getCode() == 0) {
                            if (isLike) {
                                bean.setMyLike(true);
                            } else {
                                bean.setMyLike(false);
                            }
                            int like = 0;
                            String s = likeTv.getText().toString();
                            if (!s.equals("点赞")) {
                                // Any label that is neither 点赞 nor an integer makes
                                // Integer.parseInt throw NumberFormatException here.
                                like = Integer.parseInt(s);
                            }
                            if (isLike) {
                                like++;
                            } else {
                                like--;
                            }
                            if (like == 0) {
                                likeTv.setText("点赞");
                            } else {
                                likeTv.setText("" + like);
                            }
                            if (isLike) {
                                likeIv.setImageResource(R.drawable.like);
                            } else {
                                likeIv.setImageResource(R.mipmap.un_like);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }

    /**
     * 所有的点击切换页面等监听事件统一这里设置
     */
    @Override
    protected void initEvent() {
        // Closes the activity, subject to the same CommonUtil.isClickable() check as the row
        // buttons.
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CommonUtil.isClickable()){
                    return;
                }
                finish();
            }
        });

        llRight1.setOnClickListener(v -> {
            if (!CommonUtil.isClickable()){
                return;
            }
            // courseId is filled in by responses, so this only opens GroupOriginalActivity once a
            // load has returned a positive course id. The id is passed under the JUMP_TITLE key.
            if (courseId > 0) {
                Bundle bundle = new Bundle();
                bundle.putInt("JUMP_TITLE", courseId);
                JumpIntent.jump(this, GroupOriginalActivity.class, bundle);
            }
        });
        llRight.setOnClickListener(v -> {
            if (!CommonUtil.isClickable()){
                return;
            }
            // Toggles between 0 (sequential) and -1 (loop). Every row is rebound so the bound
            // players pick up the new mode.
            if (playMode == 0) {
                playMode = -1;
                ToastHelper.show("循环播放");
            } else {
                playMode = 0;
                ToastHelper.show("顺序播放");
            }
            videoDetailAdapter.setPlayMode(playMode);
            logininfo.encode("playMode", playMode);
            videoDetailAdapter.notifyDataSetChanged();
            initRightView();
        });
    }

    /**
     * The icon and label always mirror playMode, and only the value 0 shows sequential.
     */
    private void initRightView() {
        // Any non-zero mode, including the initial -1, shows the loop icon and label.
        if (playMode != 0) {
            ivRight.setImageResource(R.mipmap.icon_video_xunhuan);
            tvRight.setText("循环播放");
        } else {
            ivRight.setImageResource(R.mipmap.icon_video_unxunhuan);
            tvRight.setText("顺序播放");
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the players kept under this page's key before the base class finishes
        // destruction.
        PageListPlayManager.release("video_detail_new");
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // The detector is paused before isPause is set and resumed after it is cleared, so the
        // dialog listeners always see the current state.
        if (playDetector != null) {
            playDetector.onPause();
        }
        isPause = true;
        super.onPause();
    }

    @Override
    protected void onResume() {
        isPause = false;
        if (playDetector != null) {
            playDetector.onResume();
        }
        super.onResume();
    }

    /**
     * Despite its name, setMargin passes the four values to setPadding. The title uses it to keep
     * clear of the right-hand buttons.
     */
    public void setMargin(View view, int left, int top, int right, int bottom) {
        view.setPadding(left, top, right, bottom);
    }

    /**
     * Either vid or cid is -1, depending on which id the request goes by. A null page means an
     * initial load: it replaces the list, sets both page bounds to the returned page, sets up
     * load-more once and scrolls to the returned index. A non-null page is merged only if it lies
     * outside the loaded range, so a page already loaded is dropped.
     */
    private void requestListData(int vid, int cid, Integer page) {
        showLoadingDialog();
        Api.getApiInstance().getService().getVideoInfoPage(token, vid, cid, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                /**这里执行subscribe订阅后的输出*/
                .subscribe(new BaseObserver<VideoDetailNewBean>(mActivity, false) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(VideoDetailNewBean result) {
                        super.onNext(result);
                        // These run for every response, whatever its code, so the loading dialog,
                        // the refresh spinner and the load-more state are cleared before the data
                        // is checked.
                        dismissLoadingDialog();
                        swipeRefreshLayout.setRefreshing(false);
                        if (loadMoreModule != null) {
                            loadMoreModule.loadMoreComplete();
                        }

                        if (result.getCode() == 0) {
                            if (result.getData() != null) {
                                // Once shown, the gift button and its wider title padding are not
                                // hidden again by any later response.
                                if (result.getData().isPresentGift()) {
                                    llRight1.setVisibility(View.VISIBLE);
                                    tvRight1.setText("赠送好友");
                                    ivRight1.setImageResource(R.mipmap.icon_give_video_bg);
                                    setMargin(titleTv, 0, 0, DensityUtil.dip2px(mActivity, 60), 0);
                                }
                                // Saving the course id here lets load-more by course and the gift
                                // button use the id the server reports.
                                courseId = result.getData().getCourseId();
                                titleTv.setText(result.getData().getCourseName() == null ? "" : result.getData().getCourseName());
                                titleTv.requestFocus();
                                if (result.getData().getVideos() != null && videoDetailAdapter != null) {
                                    videoDetailAdapter.setIsSmallvip(result.getIsSmallvip());
                                    videoDetailAdapter.setIsTrainee(result.getIsTrainee());
                                    if (page == null) {
                                        // For example, a first response with nowPage 4 sets both
                                        // bounds to 4. Load more then asks for page 5 and refresh
                                        // asks for page 3.
                                        minPage = maxPage = result.getData().getNowPage();
                                        videoDetailAdapter.getData().clear();
                                        videoDetailAdapter.addData(result.getData().getVideos());
                                        // 去初始化分页加载
                                        videoDetailAdapter.notifyDataSetChanged();
                                        if (loadMoreModule == null) {
                                            loadMoreModule = videoDetailAdapter.getLoadMoreModule();
                                            loadMoreModule.setEnableLoadMore(false);
                                            loadMoreModule.setAutoLoadMore(true);
                                            loadMoreModule.setEnableLoadMoreIfNotFullPage(true);
                                            loadMoreModule.setEnableLoadMoreEndClick(false);
                                            loadMoreModule.setOnLoadMoreListener(new OnLoadMoreListener() {
                                                @Override
                                                public void onLoadMore() {
                                                    // Asks for the page after maxPage. cid was captured
                                                    // from the initial call, so it is the course id when
                                                    // loading by course and -1 when loading by video id,
                                                    // and in the second case the intent id is parsed
                                                    // again instead.
                                                    if (maxPage >= 1) {
                                                        if (videoId == null) {
                                                            requestListData(-1, cid, maxPage + 1);
                                                        } else {
                                                            requestListData(Integer.parseInt(videoId), -1, maxPage + 1);
                                                        }
                                                    }
                                                }
                                            });
                                        }
                                    } else {
                                        // A page above maxPage is appended. For example, with
                                        // maxPage 4 a response with nowPage 5 adds its videos
                                        // after the current last item and raises maxPage to 5. The
                                        // start index and the count of new items are passed to
                                        // notifyItemChanged.
                                        if (result.getData().getNowPage() > maxPage) {
                                            maxPage = result.getData().getNowPage();
                                            int oldSize = videoDetailAdapter.getData().size();
                                            videoDetailAdapter.addData(result.getData().getVideos());
                                            videoDetailAdapter.notifyItemChanged(oldSize,
                                                    Integer.valueOf(result.getData().getVideos().size()));
                                        } else if (result.getData().getNowPage() > 0 && result.getData().getNowPage() < minPage) {
                                            minPage = result.getData().getNowPage();
                                            videoDetailAdapter.addData(0, result.getData().getVideos());
                                            videoDetailAdapter.notifyItemChanged(0,
                                                    Integer.valueOf(result.getData().getVideos().size()));
                                        }
                                        // Load-more is marked ended once maxPage reaches pageSum,
                                        // for example after page 5 arrives when pageSum is 5. This
                                        // check runs only on paged responses, not on the initial
                                        // load.
                                        if (maxPage >= result.getData().getPageSum()) {
                                            if (loadMoreModule != null) {
                                                loadMoreModule.loadMoreEnd();
                                            }
                                        }
                                    }
                                } else {
                                    // A response without a video list ends load-more, when the
                                    // module exists, instead of leaving it waiting.
                                    if (loadMoreModule != null) {
                                        loadMoreModule.loadMoreEnd();
                                    }
                                }

                                // Only on the initial load: the list jumps to the server's index
                                // with a 100px offset. After a 200ms delay, MoveToPosition scrolls
                                // to the same index and every row is rebound.
                                if (recyclerView != null && page == null) {
                                    LinearLayoutManager mLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                                    if (mLayoutManager != null) {
                                        mLayoutManager.setSmoothScrollbarEnabled(true);
                                        mLayoutManager.scrollToPositionWithOffset(result.getData().getIndex(), 100);
                                    }
                                    KlApplication.objToMainLoopDelay(() -> {
                                        MoveToPosition.MoveToPosition(contentLinearLayoutManager, recyclerView, result.getData().getIndex());
                                        videoDetailAdapter.notifyDataSetChanged();
                                    }, 200);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissLoadingDialog();
                        swipeRefreshLayout.setRefreshing(false);
                        if (loadMoreModule != null) {
                            loadMoreModule.loadMoreFail();
                        }
                    }

                    @Override
                    public void onComplete() {
                        // onNext has usually dismissed the dialog already. This call also
                        // dismisses it when the stream completes without emitting anything.
                        super.onComplete();
                        dismissLoadingDialog();
                    }
                });
    }
}
