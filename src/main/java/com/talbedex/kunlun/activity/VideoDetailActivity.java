/*
 * Runs a course video detail screen: a player on top, three tabs in a ViewPager2, and a bottom bar
 * with share, like, collect, comment and the view the code's comments call 课后测试. getLayoutId
 * stores the videoId and courseId extras, and initViews uses them to request head-and-foot data
 * either by video id or by course id; only the course-id response binds and activates the player.
 * playVideo takes a list and a position, marks that row in a tab fragment's adapter, binds the
 * player to the item, and refetches the head-and-foot data for the new video. PlayerAddListener
 * keeps exactly one end-of-playback listener, which plays the next list item using mPosition and
 * mFragmentDatas, the state that playVideo writes. The player is inactivated in onPause and
 * released under the "videoDetail" key in onDestroy.
 */
package com.talbedex.kunlun.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import butterknife.BindView;

import com.google.android.exoplayer2.Player;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.gyf.immersionbar.ImmersionBar;
import com.talbedex.kunlun.R;
import com.talbedex.kunlun.base.BaseActivity;
import com.talbedex.kunlun.fragment.BottomShareFragment;
import com.talbedex.kunlun.fragment.StcFragment;
import com.talbedex.kunlun.jetpack.ListPlayerView;
import com.talbedex.kunlun.jetpack.PageListPlayManager;
import com.talbedex.kunlun.jetpack.PixUtils;
import com.talbedex.kunlun.mainfragment.VideoDetailCommonFragment;
import com.talbedex.kunlun.utils.NetWorkUtil;
import com.tencent.mmkv.MMKV;
import com.galrelor.api.Api;
import com.galrelor.base.BaseObserver;
import com.galrelor.bean.CollectionBean;
import com.galrelor.bean.CourseDetailListBean;
import com.galrelor.bean.HeadAndFootBean;
import com.galrelor.bean.LikeBean;
import com.galrelor.bean.StcIsPassBean;
import com.galrelor.utils.ScreenUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class VideoDetailActivity extends BaseActivity {

    @BindView(R.id.back_iv_detail)
    ImageView backIvIV;//返回按钮
    /**
     * Bound either from the course-id response in initViews or from a list item in playVideo,
     * always with the "videoDetail" key and a height of 420dp; getRealPlayer exposes the object
     * whose listeners PlayerAddListener adds and removes.
     */
    @BindView(R.id.detail_player_video_detail)
    ListPlayerView videoPlayer;//播放器
    @BindView(R.id.tablayout_video_detail)
    TabLayout tabLayout;
    @BindView(R.id.vp2_video_detail)
    ViewPager2 viewPager2;
    @BindView(R.id.rl_stc_video_detial)
    RelativeLayout stcRl;//课后测试

    @BindView(R.id.ll_dz_bottom)
    LinearLayout dzLLBottom;//底部点赞
    @BindView(R.id.iv_dz_bottom)
    ImageView dzIvBottom;//显示点赞icon
    /**
     * Shows the like total, or the label 点赞 instead of a number when the total is 0, both at first
     * bind and after each like or unlike response.
     */
    @BindView(R.id.tv_dz_gs)
    TextView dzgsTv;//显示赞的个数
    /**
     * Made visible, with the like and comment bars hidden, when the response's membership flag
     * (isSmallvip for type 0, isTrainee otherwise) is not 1; jgztTv inside it carries the price
     * text.
     */
    @BindView(R.id.rl_xjs)
    RelativeLayout xjsRl;//显示续价拾背景
    @BindView(R.id.tv_jiage_zhouqi)//价格和周期
            TextView jgztTv;
    @BindView(R.id.rl_go_comment)//进入评论页面
            RelativeLayout commentRl;

    @BindView(R.id.ll_fx_video_detail)//说明的分享
    LinearLayout xfLLMain;
    @BindView(R.id.ll_pl_bottom)//评论
    LinearLayout plLLBottom;
    @BindView(R.id.ll_fx_bottom)//播放器底部分享
    LinearLayout fxLLBottm;

    /**
     * The visibility of this bar and of llCommentButton is written both by the response handlers
     * and by the page-change callback in initViews, so whichever of them runs last decides what is
     * shown.
     */
    @BindView(R.id.ll_bottom_button)//播放器底部的点赞按钮和评论按钮
    LinearLayout llBottombutton;
    @BindView(R.id.ll_comment_button)//点击评论弹出的球
    LinearLayout llCommentButton;

    @BindView(R.id.sc_ll_bottom)//底部收藏布局
    LinearLayout scLLBotom;
    /**
     * The icon and the scTvBottom text are rewritten together, and the text is then read back by
     * the click handler to decide whether the next request collects or uncollects.
     */
    @BindView(R.id.iv_sc__bottom)//底部收藏图标
    ImageView scIvBottom;
    @BindView(R.id.tv_sc_bottom)//底部收藏文字
    TextView scTvBottom;
    /**
     * Shown by playVideo only when the device is not on Wi-Fi; its click handler activates the
     * player after that.
     */
    @BindView(R.id.rl_study_status)//实人学习状态点击容器
    RelativeLayout studyStatusRl;
    @BindView(R.id.tv_study_status)//显示学习状态
    TextView studyStatusTv;

    /**
     * Only ever assigned true in this class, so onPause inactivates the player on every pause
     * while a player view is bound.
     */
    private boolean shouldPause = true;
    /**
     * Read from the multi-process "logininfo" MMKV store in initViews and passed as the first
     * argument to every API call on this screen.
     */
    public String token;
    /**
     * -1 when the intent has no "courseId" extra; it is used for the first request when there is
     * no videoId, and as the fallback videoId in the header comment click.
     */
    public int courseId;
    /**
     * The list handed to the most recent playVideo call; the end-of-playback listener reads the
     * next item from it, so auto-advance needs playVideo to have run at least once.
     */
    private List<CourseDetailListBean.DataBean> mFragmentDatas;
    /**
     * Text form of the current video id; null means the screen was opened by course. Each response
     * handler replaces it with the server's id, and initEvent parses it back with
     * Integer.parseInt.
     */
    private String mVideoId = null;
    /**
     * Index of the item to play next. playVideo sets it to position + 1; for example, playing
     * index 2 of a five-item list sets it to 3, and when that video ends the listener plays index
     * 3.
     */
    private int mPosition = 0;
    /**
     * The end-of-playback listener currently registered on the real player, or null.
     */
    private Player.EventListener mEndListener = null;


    /**
     * Called by BaseActivity to get the layout; it reads the extras first, so initViews can branch
     * on mVideoId and courseId. The videoId extra is read with getStringExtra, so it has to be
     * sent as a String to be seen here.
     */
    @Override
    protected int getLayoutId() {
        String isHomeNearby = getIntent().getStringExtra("videoId");
        courseId = getIntent().getIntExtra("courseId", -1);
        setmVideoId(isHomeNearby);
        return R.layout.activity_video_detail;
    }

    public String getmVideoId() {
        return mVideoId;
    }

    /**
     * Always given the text form of an integer id in this class, which keeps the Integer.parseInt
     * calls in initViews and initEvent from failing on its value.
     */
    public void setmVideoId(String mVideoId) {
        this.mVideoId = mVideoId;
    }

    /**
     * Chooses one of two head-and-foot requests depending on whether a videoId was passed, then
     * sets up the status bar, the three tabs and the page callback. The tab setup runs right away,
     * while the response handlers run later on the main thread, once the request returns.
     */
    @Override
    protected void initViews() {
        //根据视频Id不同显示不同的分享
        MMKV logininfo = MMKV.mmkvWithID("logininfo", MMKV.MULTI_PROCESS_MODE);
        token = logininfo.decodeString("token");
        // Saves whether the current connection is Wi-Fi into the shared store under "isWifi",
        // measured once when the screen opens.
        logininfo.encode("isWifi", NetWorkUtil.isWifi(mActivity));
        logininfo.encode("hallShow", 2);
        // A video id is present: request by video id with -1 as the course id. The else branch
        // does the opposite, for example courseId 7 is sent with video id -1.
        if (getmVideoId() != null) {
            // Integer.parseInt throws NumberFormatException if the videoId extra is not a decimal
            // integer, so the extra has to hold a plain number such as "42".
            Api.getApiInstance().getService().getHeadAndFoot(token, -1, Integer.parseInt(getmVideoId())).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))).subscribe(new BaseObserver<HeadAndFootBean>(mActivity, true) {
                @Override
                public void onSubscribe(Disposable d) {
                    super.onSubscribe(d);
                }

                @Override
                public void onNext(HeadAndFootBean bean) {
                    super.onNext(bean);
                    // Only code 0 changes the UI; any other code leaves the views in their layout
                    // defaults and sets no click handlers.
                    if (bean.getCode() == 0) {
                        // In this path the membership check and the share buttons both depend on a
                        // non-null share object; when share is null, xjsRl keeps its layout
                        // visibility and the share buttons do nothing.
                        if (bean.getData() != null && bean.getData().getShare() != null) {
                            // Type 0 (commented 初级) is gated by isSmallvip and every other type by
                            // isTrainee. A flag of 1 hides xjsRl; any other value hides both the
                            // round comment button and the like bar, and shows xjsRl with the
                            // price.
                            if (bean.getData().getType() == 0) {//初级
                                if (bean.getIsSmallvip() == 1) {
                                    xjsRl.setVisibility(View.GONE);
                                } else {
                                    llCommentButton.setVisibility(View.GONE);//隐藏评论按钮
                                    llBottombutton.setVisibility(View.GONE);//隐藏点赞和评论
                                    xjsRl.setVisibility(View.VISIBLE);
                                    if (bean.getData().getVideoGoodDto() != null) {
                                        HeadAndFootBean.DataDTO.VideoGoodDtoDTO videoGood = bean.getData().getVideoGoodDto();
                                        // Appends the 元/年 suffix to the price as given, for
                                        // example a price of 199 shows 199元/年. No click handler is
                                        // set on xjsRl in this path, unlike in playVideo.
                                        jgztTv.setText(videoGood.getPrice() + "元/年");
                                    }
                                }
                            } else {//实人
                                if (bean.getIsTrainee() == 1) {
                                    xjsRl.setVisibility(View.GONE);
                                } else {
                                    llCommentButton.setVisibility(View.GONE);//隐藏评论按钮
                                    llBottombutton.setVisibility(View.GONE);//隐藏点赞和评论
                                    xjsRl.setVisibility(View.VISIBLE);
                                    if (bean.getData().getVideoGoodDto() != null) {
                                        HeadAndFootBean.DataDTO.VideoGoodDtoDTO videoGood = bean.getData().getVideoGoodDto();
                                        jgztTv.setText(videoGood.getPrice() + "元/年");
                                    }
                                }
                            }


                            fxLLBottm.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // A new BottomShareFragment is built on every click from the
                                    // captured response, so repeated taps each show a fresh sheet.
                                    BottomShareFragment.newInstance(bean.getData().getShare().getShareTitle(), bean.getData().getShare().getShareSubtitle(), bean.getData().getShare().getShareUrl()).show(getSupportFragmentManager(), "");
                                }
                            });
                            // Replaces the id taken from the intent with the one the server
                            // returned, so the header comment click in initEvent opens comments
                            // for this video.
                            setmVideoId(bean.getData().getVideoId() + "");
                            xfLLMain.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    BottomShareFragment.newInstance(bean.getData().getShare().getShareTitle(), bean.getData().getShare().getShareSubtitle(), bean.getData().getShare().getShareUrl()).show(getSupportFragmentManager(), "");
                                }
                            });
                        }

                        //监听播放器状态
                        PlayerAddListener();
                        // PlayerAddListener was called just above, before this null check, so the
                        // end listener is registered even when data is null.
                        if (bean.getData() != null) {
                            //课后测试
                            if (bean.getData().getClassTest() == 0) {
                                // Shown only when getClassTest() is 0; any other value hides the
                                // view in the else branch.
                                stcRl.setVisibility(View.VISIBLE);
                                stcRl.setOnClickListener((new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The pass state is fetched again on each tap rather than
                                        // cached, so a test finished in the dialog is reflected on
                                        // the next tap.
                                        Api.getApiInstance().getService().getStcIsPass(token, bean.getData().getVideoId())
                                                .subscribeOn(Schedulers.io())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(VideoDetailActivity.this.getLifecycle())))
                                                .subscribe(new BaseObserver<StcIsPassBean>(mActivity, false) {
                                                    @Override
                                                    public void onSubscribe(Disposable d) {
                                                        super.onSubscribe(d);
                                                    }

                                                    @Override
                                                    public void onNext(StcIsPassBean stcBean) {
                                                        super.onNext(stcBean);
                                                        // A null data field does nothing. A value of 0 opens
                                                        // the StcFragment dialog for this video, and any
                                                        // other value starts CourseReviewActivity with the
                                                        // video id as an int extra.
                                                        if (stcBean.getCode() == 0) {
                                                            if (stcBean.getData() != null) {
                                                                if (stcBean.getData() == 0) {//课后测试
                                                                    StcFragment.newInstance(token, String.valueOf(bean.getData().getVideoId())).show(getSupportFragmentManager(), "");
                                                                } else {//课程复测页
                                                                    Intent intent = new Intent(VideoDetailActivity.this, CourseReviewActivity.class);
                                                                    intent.putExtra("videoId", bean.getData().getVideoId());
                                                                    startActivity(intent);
                                                                }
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
                                }));
                            } else {//不显示为零
                                stcRl.setVisibility(View.GONE);
                            }
                        }
                        // The icon and the label are set as a pair; the label 已收藏 is the state
                        // that the collect click handler compares against.
                        if (bean.getData().isCollect()) {
                            //此时已被收藏
                            scIvBottom.setImageResource(R.drawable.collection_icon);
                            scTvBottom.setText("已收藏");
                        } else {
                            //此时未被收藏
                            scIvBottom.setImageResource(R.mipmap.un_collect_detail);
                            scTvBottom.setText("收藏");
                        }
                        /**
                         * 判断点赞和点赞总数
                         */
                        HeadAndFootBean.DataDTO data = bean.getData();
                        // The icon follows isMyLike, while the text depends only on the count: 0
                        // shows 点赞 and, for example, 12 shows "12", whether or not the user has
                        // liked the video.
                        int likeIdSum = data.getLikeIdSum();
                        if (data.isMyLike()) {
                            dzIvBottom.setImageResource(R.drawable.like);
                            if (likeIdSum == 0) {
                                dzgsTv.setText("点赞");
                            } else {
                                dzgsTv.setText("" + likeIdSum);
                            }
                        } else {
                            dzIvBottom.setImageResource(R.mipmap.un_like_detail);
                            if (likeIdSum == 0) {
                                dzgsTv.setText("点赞");
                            } else {
                                dzgsTv.setText("" + likeIdSum);
                            }
                        }

                        // The current label picks the request: 已收藏 sends collect=false and any
                        // other text sends collect=true, so the label has to stay in step with the
                        // server state.
                        scLLBotom.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (scTvBottom.getText().equals("已收藏")) {
                                    // Icon and label change only when the response code is 0; on
                                    // failure both stay as they were, and the next tap retries the
                                    // same request.
                                    Api.getApiInstance().getService().collect(token, bean.getData().getVideoId(), false)
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(VideoDetailActivity.this.getLifecycle())))
                                            .subscribe(new BaseObserver<CollectionBean>(mActivity, false) {
                                                @Override
                                                public void onSubscribe(Disposable d) {
                                                    super.onSubscribe(d);
                                                }

                                                @Override
                                                public void onNext(CollectionBean bean) {
                                                    super.onNext(bean);
                                                    // This bean is the CollectionBean and hides the
                                                    // outer HeadAndFootBean inside onNext; its message
                                                    // is shown as a toast only when it is not null.
                                                    if (bean.getCode() == 0) {
                                                        //已取消收藏
                                                        scIvBottom.setImageResource(R.mipmap.un_collect_detail);
                                                        scTvBottom.setText("收藏");
                                                        if (bean.getMessage() != null) {
                                                            Toast.makeText(mActivity, "" + bean.getMessage(), Toast.LENGTH_SHORT).show();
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
                                    Api.getApiInstance().getService().collect(token, bean.getData().getVideoId(), true)
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(VideoDetailActivity.this.getLifecycle())))
                                            .subscribe(new BaseObserver<CollectionBean>(mActivity, false) {
                                                @Override
                                                public void onSubscribe(Disposable d) {
                                                    super.onSubscribe(d);
                                                }

                                                @Override
                                                public void onNext(CollectionBean bean) {
                                                    super.onNext(bean);
                                                    if (bean.getCode() == 0) {
                                                        //已收藏
                                                        scIvBottom.setImageResource(R.drawable.collection_icon);
                                                        scTvBottom.setText("已收藏");
                                                        if (bean.getMessage() != null) {
                                                            Toast.makeText(mActivity, "" + bean.getMessage(), Toast.LENGTH_SHORT).show();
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
                            }
                        });


                        // The direction comes from data.isMyLike, which requestLike updates on
                        // success, so consecutive taps alternate between liking and unliking.
                        dzLLBottom.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (data.isMyLike()) {
                                    //去取消点赞
                                    requestLike(false);
                                } else {
                                    //点赞
                                    requestLike(true);
                                }
                            }

                            // Sends the like or unlike request for data's video id; on code 0 it
                            // stores the new state in data and redraws the icon and the count.
                            private void requestLike(boolean isLike) {
                                Api.getApiInstance().getService().like(token, data.getVideoId(), isLike).subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(VideoDetailActivity.this.getLifecycle())))
                                        .subscribe(new BaseObserver<LikeBean>(mActivity, false) {
                                            @Override
                                            public void onSubscribe(Disposable d) {
                                                super.onSubscribe(d);
                                            }

                                            @Override
                                            public void onNext(LikeBean bean) {
                                                super.onNext(bean);
                                                if (bean.getCode() == 0) {
                                                    // The response data is the server's new total,
                                                    // unboxed to int. For example, liking at a total of
                                                    // 12 that returns 13 shows "13", and unliking down
                                                    // to 0 shows 点赞.
                                                    int likeSum = bean.getData();
                                                    if (isLike) {
                                                        data.setMyLike(true);
                                                        if (likeSum == 0) {
                                                            dzgsTv.setText("点赞");
                                                        } else {
                                                            dzgsTv.setText("" + likeSum);
                                                        }
                                                    } else {
                                                        data.setMyLike(false);
                                                        if (likeSum == 0) {
                                                            dzgsTv.setText("点赞");
                                                        } else {
                                                            dzgsTv.setText("" + likeSum);
                                                        }
                                                    }
                                                    // The icon follows the direction of the request, not
                                                    // the returned count.
                                                    if (isLike) {
                                                        dzIvBottom.setImageResource(R.drawable.like);
                                                    } else {
                                                        dzIvBottom.setImageResource(R.mipmap.un_like_detail);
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
                        });
                        //去评论
                        plLLBottom.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Opens CommentActivity with commentId 0, the int video id and
                                // pageFrom "videoDetail"; initEvent sends the same extras from the
                                // header comment view.
                                Intent intent = new Intent(mActivity, CommentActivity.class);
                                intent.putExtra("commentId", 0);
                                intent.putExtra("videoId", data.getVideoId());
                                intent.putExtra("pageFrom", "videoDetail");
                                startActivity(intent);
                            }
                        });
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
            // Course-id request. This is the only response in initViews that binds and activates
            // the player.
            Api.getApiInstance().getService().getHeadAndFoot(token, courseId, -1).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))).subscribe(new BaseObserver<HeadAndFootBean>(mActivity, true) {
                @Override
                public void onSubscribe(Disposable d) {
                    super.onSubscribe(d);
                }

                @Override
                public void onNext(HeadAndFootBean bean) {
                    super.onNext(bean);
                    if (bean.getCode() == 0) {
                        // Unlike the video-id path, the membership check here needs only non-null
                        // data, not a share object, and sets no price text.
                        if (bean.getData() != null) {
                            if (bean.getData().getType() == 0) {//初级
                                if (bean.getIsSmallvip() == 1) {
                                    xjsRl.setVisibility(View.GONE);
                                } else {
                                    llCommentButton.setVisibility(View.GONE);//隐藏评论按钮
                                    llBottombutton.setVisibility(View.GONE);//隐藏点赞和评论
                                    xjsRl.setVisibility(View.VISIBLE);
                                }
                            } else {//实人
                                if (bean.getIsTrainee() == 1) {
                                    xjsRl.setVisibility(View.GONE);
                                } else {
                                    llCommentButton.setVisibility(View.GONE);//隐藏评论按钮
                                    llBottombutton.setVisibility(View.GONE);//隐藏点赞和评论
                                    xjsRl.setVisibility(View.VISIBLE);
                                }
                            }

                            /**
                             * 判断点赞和点赞总数
                             */
                            HeadAndFootBean.DataDTO data = bean.getData();
                            int likeIdSum = data.getLikeIdSum();
                            if (data.isMyLike()) {
                                dzIvBottom.setImageResource(R.drawable.like);
                                if (likeIdSum == 0) {
                                    dzgsTv.setText("点赞");
                                } else {
                                    dzgsTv.setText("" + likeIdSum);
                                }
                            } else {
                                dzIvBottom.setImageResource(R.mipmap.un_like_detail);
                                if (likeIdSum == 0) {
                                    dzgsTv.setText("点赞");
                                } else {
                                    dzgsTv.setText("" + likeIdSum);
                                }
                            }
                        }
                        // Reads data without the null check used above; the player is bound at the
                        // full screen width and 420dp high, with the server's cover, URL and view
                        // position.
                        String videoUrl = bean.getData().getVideoUrl();
                        videoPlayer.setPlayerMode(0);
                        videoPlayer.bindData(bean.getData().getVideoId(), "videoDetail", ScreenUtils.getScreenWidth(mActivity), PixUtils.dp2px(420), bean.getData().getCoverUrl(), videoUrl, bean.getData().getViewPosition());
                        videoPlayer.onActive();
                        // After this, mVideoId holds the real video id, so the header comment
                        // click stops falling back to courseId.
                        setmVideoId(bean.getData().getVideoId() + "");
                        if (bean.getData() != null) {
                            // Both share buttons get the same handler; if share is null, neither
                            // has a click handler.
                            if (bean.getData() != null && bean.getData().getShare() != null) {
                                fxLLBottm.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        BottomShareFragment.newInstance(bean.getData().getShare().getShareTitle(), bean.getData().getShare().getShareSubtitle(), bean.getData().getShare().getShareUrl()).show(getSupportFragmentManager(), "");
                                    }
                                });
                                xfLLMain.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        BottomShareFragment.newInstance(bean.getData().getShare().getShareTitle(), bean.getData().getShare().getShareSubtitle(), bean.getData().getShare().getShareUrl()).show(getSupportFragmentManager(), "");
                                    }
                                });
                            }
                            //课后测试
                            if (bean.getData().getClassTest() == 0) {
                                // Same rule as in the video-id path: visible only when
                                // getClassTest() is 0, with the pass state fetched again on each
                                // tap.
                                stcRl.setVisibility(View.VISIBLE);
                                stcRl.setOnClickListener((new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Api.getApiInstance().getService().getStcIsPass(token, bean.getData().getVideoId())
                                                .subscribeOn(Schedulers.io())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(VideoDetailActivity.this.getLifecycle())))
                                                .subscribe(new BaseObserver<StcIsPassBean>(mActivity, false) {
                                                    @Override
                                                    public void onSubscribe(Disposable d) {
                                                        super.onSubscribe(d);
                                                    }

                                                    @Override
                                                    public void onNext(StcIsPassBean stcBean) {
                                                        super.onNext(stcBean);
                                                        if (stcBean.getCode() == 0) {
                                                            if (stcBean.getData() != null) {
                                                                if (stcBean.getData() == 0) {//课后测试
                                                                    StcFragment.newInstance(token, String.valueOf(bean.getData().getVideoId())).show(getSupportFragmentManager(), "");
                                                                } else {//课程复测页
                                                                    Intent intent = new Intent(VideoDetailActivity.this, CourseReviewActivity.class);
                                                                    intent.putExtra("videoId", bean.getData().getVideoId());
                                                                    startActivity(intent);
                                                                }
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
                                }));
                            } else {//不显示为零
                                stcRl.setVisibility(View.GONE);
                            }
                        }

                        // The label set here is what the scLLBotom handler below compares against.
                        if (bean.getData().isCollect()) {
                            //此时已被收藏
                            scIvBottom.setImageResource(R.drawable.collection_icon);
                            scTvBottom.setText("已收藏");
                        } else {
                            //此时未被收藏
                            scIvBottom.setImageResource(R.mipmap.un_collect_detail);
                            scTvBottom.setText("收藏");
                        }
                        // A second reference to the same data, outside the block above; the like,
                        // collect and comment handlers below capture it, and this sets only the
                        // like icon, leaving the count from the block above.
                        HeadAndFootBean.DataDTO data = bean.getData();
                        if (data.isMyLike()) {
                            dzIvBottom.setImageResource(R.drawable.like);
                        } else {
                            dzIvBottom.setImageResource(R.mipmap.un_like_detail);
                        }

                        // Same collect toggle as in the video-id path, keyed on the label text.
                        scLLBotom.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (scTvBottom.getText().equals("已收藏")) {
                                    Api.getApiInstance().getService().collect(token, bean.getData().getVideoId(), false)
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(VideoDetailActivity.this.getLifecycle())))
                                            .subscribe(new BaseObserver<CollectionBean>(mActivity, false) {
                                                @Override
                                                public void onSubscribe(Disposable d) {
                                                    super.onSubscribe(d);
                                                }

                                                @Override
                                                public void onNext(CollectionBean bean) {
                                                    super.onNext(bean);
                                                    if (bean.getCode() == 0) {
                                                        //已取消收藏
                                                        scIvBottom.setImageResource(R.mipmap.un_collect_detail);
                                                        scTvBottom.setText("收藏");
                                                        if (bean.getMessage() != null) {
                                                            Toast.makeText(mActivity, "" + bean.getMessage(), Toast.LENGTH_SHORT).show();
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
                                    Api.getApiInstance().getService().collect(token, bean.getData().getVideoId(), true)
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(VideoDetailActivity.this.getLifecycle())))
                                            .subscribe(new BaseObserver<CollectionBean>(mActivity, false) {
                                                @Override
                                                public void onSubscribe(Disposable d) {
                                                    super.onSubscribe(d);
                                                }

                                                @Override
                                                public void onNext(CollectionBean bean) {
                                                    super.onNext(bean);
                                                    if (bean.getCode() == 0) {
                                                        //已收藏
                                                        scIvBottom.setImageResource(R.drawable.collection_icon);
                                                        scTvBottom.setText("已收藏");
                                                        if (bean.getMessage() != null) {
                                                            Toast.makeText(mActivity, "" + bean.getMessage(), Toast.LENGTH_SHORT).show();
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
                            }
                        });


                        // Same like toggle: data.isMyLike picks the direction and is updated when
                        // a request succeeds.
                        dzLLBottom.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (data.isMyLike()) {
                                    //去取消点赞
                                    requestLike(false);
                                } else {
                                    //点赞
                                    requestLike(true);
                                }
                            }

                            private void requestLike(boolean isLike) {
                                Api.getApiInstance().getService().like(token, data.getVideoId(), isLike).subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(VideoDetailActivity.this.getLifecycle())))
                                        .subscribe(new BaseObserver<LikeBean>(mActivity, false) {
                                            @Override
                                            public void onSubscribe(Disposable d) {
                                                super.onSubscribe(d);
                                            }

                                            @Override
                                            public void onNext(LikeBean bean) {
                                                super.onNext(bean);
                                                if (bean.getCode() == 0) {
                                                    int likeSum = bean.getData();
                                                    if (isLike) {
                                                        data.setMyLike(true);
                                                        if (likeSum == 0) {
                                                            dzgsTv.setText("点赞");
                                                        } else {
                                                            dzgsTv.setText("" + likeSum);
                                                        }
                                                    } else {
                                                        data.setMyLike(false);
                                                        if (likeSum == 0) {
                                                            dzgsTv.setText("点赞");
                                                        } else {
                                                            dzgsTv.setText("" + likeSum);
                                                        }
                                                    }
                                                    if (isLike) {
                                                        dzIvBottom.setImageResource(R.drawable.like);
                                                    } else {
                                                        dzIvBottom.setImageResource(R.mipmap.un_like_detail);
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
                        });
                        //去评论
                        plLLBottom.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(mActivity, CommentActivity.class);
                                intent.putExtra("commentId", 0);
                                intent.putExtra("videoId", data.getVideoId());
                                intent.putExtra("pageFrom", "videoDetail");
                                startActivity(intent);
                            }
                        });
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
        // Hides the action bar and makes the status bar transparent, so the player can sit under
        // it.
        supportActionBar.hide();
        ImmersionBar.with(mActivity)
                .transparentStatusBar()//透明状态栏，不写默认透明色
                .init();
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.clear();
        // Builds tabs 简介, 列表 and 评论 at indexes 0, 1 and 2; the page callback and playVideo both
        // treat index 2 as a VideoDetailCommonFragment.
        for (int i = 0; i < 3; i++) {
            switch (i) {
                case 0:
                    fragmentList.add(VideoDetailCommonFragment.newInstance("简介", ""));
                    break;
                case 1:
                    fragmentList.add(VideoDetailCommonFragment.newInstance("列表", ""));
                    break;
                case 2:
                    fragmentList.add(VideoDetailCommonFragment.newInstance("评论", ""));
                    break;
            }
        }
        // Returns the prebuilt instances, so each page position always maps to the same fragment
        // object in fragmentList.
        viewPager2.setAdapter(new FragmentStateAdapter(VideoDetailActivity.this) {
            @Override
            public Fragment createFragment(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getItemCount() {
                return fragmentList.size();
            }
        });
        //设置viewPager2的预加载数量
        viewPager2.setOffscreenPageLimit(3);
        //tabLayout与viewPager2联动
        new TabLayoutMediator(tabLayout, viewPager2, false, new TabLayoutMediator.TabConfigurationStrategy() {
            // Runs for each tab when the mediator attaches; it sets the tab text and gives the
            // fragment a Bundle with the same title and empty second argument that newInstance was
            // given.
            @Override
            public void onConfigureTab(TabLayout.Tab tab, int position) {
                Bundle bundle = new Bundle();
                switch (position) {
                    case 0:
                        tab.setText("简介");
                        bundle.putSerializable("param1", tab.getText().toString());
                        bundle.putSerializable("param2", "");
                        fragmentList.get(position).setArguments(bundle);
                        break;
                    case 1:
                        tab.setText("列表");
                        bundle.putSerializable("param1", tab.getText().toString());
                        bundle.putSerializable("param2", "");
                        fragmentList.get(position).setArguments(bundle);
                        break;
                    case 2:
                        tab.setText("评论");
                        bundle.putSerializable("param1", tab.getText().toString());
                        bundle.putSerializable("param2", "");
                        fragmentList.get(position).setArguments(bundle);
                        break;
                }
            }
        }).attach();

        RecyclerView childAt = (RecyclerView) viewPager2.getChildAt(0);

        // Keeps the bottom controls in step with the selected tab and asks the comment fragment to
        // refresh while the pager scrolls.
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                Bundle bundle = new Bundle();
                // onPageScrolled fires for many frames of a drag or settle, so refreshComment can
                // run several times while page 2 is in view.
                if (position == 2) {
                    ((VideoDetailCommonFragment) fragmentList.get(2)).refreshComment();
                }

            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Tab 2 shows the round comment button and hides the like bar; tabs 0 and 1 do the
                // reverse, which can show bars that a response handler hid earlier.
                if (position == 2) {
                    llCommentButton.setVisibility(View.VISIBLE);//显示圆形评论按钮
                    llBottombutton.setVisibility(View.GONE);//隐藏点赞和评论
                } else {
                    llCommentButton.setVisibility(View.GONE);//隐藏圆形评论按钮
                    llBottombutton.setVisibility(View.VISIBLE);//显示点赞和评论
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });
    }


    /**
     * Each call removes the previously added Player.EventListener and adds a new one. It runs
     * from the videoId response handler in initViews and again on every playVideo call, so only
     * one listener reacts to a state change.
     */
    public void PlayerAddListener() {
        // Removing the old listener first means a STATE_ENDED event triggers at most one advance,
        // even though this runs on every playVideo call.
        if (mEndListener != null) {
            videoPlayer.getRealPlayer().removeListener(mEndListener);
        }
        // Uses the older onPlayerStateChanged(boolean, int) callback, and reacts only when
        // playbackState is STATE_ENDED.
        mEndListener = new Player.EventListener() {
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                Log.d("详情", "onPlayerStateChanged: " + videoPlayer.getRealPlayer().getCurrentPosition());
                // At the end of playback the player is inactivated before the next item is bound,
                // so the finished video does not stay active.
                if (playbackState == Player.STATE_ENDED) {
                    videoPlayer.inActive();
                    //播放下一个
                    if (mFragmentDatas.size() > 1 && mPosition < mFragmentDatas.size()) {
                        // Guard: more than one item and mPosition inside the list. For example,
                        // with five items, finishing index 4 leaves mPosition at 5, which is not
                        // below 5, so playback stops.
                        CourseDetailListBean.DataBean dataBean = mFragmentDatas.get(mPosition);
                        // playVideo calls PlayerAddListener again, which removes this listener and
                        // registers a new one for the next video.
                        playVideo(dataBean.getVideoId(), dataBean.getVideoUrl(), mPosition, mFragmentDatas, dataBean.getViewPosition());
                    }
                }
            }
        };
        // The listener is added to the real player, so it keeps firing across bindData calls until
        // it is replaced.
        videoPlayer.getRealPlayer().addListener(mEndListener);
    }

    /**
     * Plays item position of mData: updates the list selection, stores the auto-advance state,
     * sets the study-status view, binds and activates the player, re-registers the end listener,
     * and refetches head-and-foot data for videoId.
     */
    public void playVideo(int videoId, String videoUrl, int position, List<CourseDetailListBean.DataBean> mData, String viewPosition) {
        // Takes index 2 of the fragment manager's list and casts it, so the order in which the
        // pager adds its fragments decides which adapter gets updated.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        VideoDetailCommonFragment catalogFragmentById = (VideoDetailCommonFragment) fragments.get(2);
        if (catalogFragmentById != null && catalogFragmentById.getDetailListAdapter() != null) {
            // Exactly one row, the one at position, is marked selected and all others are cleared;
            // notifyDataSetChanged then rebinds every row.
            for (int i = 0; i < catalogFragmentById.getDetailListAdapter().getData().size(); i++) {
                CourseDetailListBean.DataBean dataBean = catalogFragmentById.getDetailListAdapter().getData().get(i);
                if (i == position) dataBean.setSelected(true);
                else dataBean.setSelected(false);
            }
            catalogFragmentById.getDetailListAdapter().notifyDataSetChanged();
            catalogFragmentById.getDetailListAdapter().getRecyclerView().scrollToPosition(mPosition);
        }
        // Next index to auto-play: position 0 sets it to 1, so when the first video ends, index 1
        // plays.
        mPosition = position + 1;//下一个要播放的视频位置
        mFragmentDatas = mData;
        videoPlayer.setPlayerMode(0);
        // The network check runs on each call, so switching to Wi-Fi between videos hides the
        // study-status view for the next one.
        if (NetWorkUtil.isWifi(mActivity)) {
            studyStatusRl.setVisibility(View.GONE);
        } else {
            studyStatusRl.setVisibility(View.VISIBLE);
        }
        CourseDetailListBean.DataBean dataBean = mData.get(position);
        int learnStatus = dataBean.getLearnStatus();
        // learnStatus 0, 1 and 2 choose the label; any other value leaves the text from the
        // previous item.
        switch (learnStatus) {
            case 0:
                studyStatusTv.setText("继续学习");
                break;
            case 1:
                studyStatusTv.setText("开始学习");
                break;
            case 2:
                studyStatusTv.setText("学习体验课");
                break;
        }
        // Unlike the course-id path, no cover URL is passed here (null); size and key match that
        // path.
        videoPlayer.bindData(videoId, "videoDetail", ScreenUtils.getScreenWidth(mActivity), PixUtils.dp2px(420), null, videoUrl, viewPosition);
        // This overload passes the item's type and commodity id as strings, unlike the no-argument
        // onActive used elsewhere in this class.
        videoPlayer.onActive(String.valueOf(dataBean.getType()), String.valueOf(dataBean.getCommodityId()));
        videoPlayer.setCurrentActivity(this);
        // Runs after bindData, so the new listener is added to the real player the new video plays
        // on.
        PlayerAddListener();
        // On tap, an item whose adapter row has type 1 shows a membership toast before the player
        // is activated; other types just activate the player.
        studyStatusRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoPlayer != null) {
                    int type = catalogFragmentById.getDetailListAdapter().getData().get(position).getType();
                    if (type == 1) {
                        Toast.makeText(mActivity, "学籍会员专属，请开通学籍", Toast.LENGTH_SHORT).show();
                    }
                    logininfo.encode("isWifi", true);
                    videoPlayer.onActive();
                }
            }
        });
        // Updated before the request, so the header comment click uses the new id even if the
        // request fails.
        setmVideoId(String.valueOf(videoId));
        // The same head-and-foot handling as in initViews runs for each video chosen from the
        // list.
        Api.getApiInstance().getService().getHeadAndFoot(token, -1, videoId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))).subscribe(new BaseObserver<HeadAndFootBean>(mActivity, true) {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }

            @Override
            public void onNext(HeadAndFootBean bean) {
                super.onNext(bean);
                if (bean.getCode() == 0) {
                    // As in initViews, the membership check and the share buttons depend on a
                    // non-null share object.
                    if (bean.getData() != null && bean.getData().getShare() != null) {
                        if (bean.getData().getType() == 0) {//初级
                            if (bean.getIsSmallvip() == 1) {
                                xjsRl.setVisibility(View.GONE);
                            } else {
                                llCommentButton.setVisibility(View.GONE);//隐藏评论按钮
                                llBottombutton.setVisibility(View.GONE);//隐藏点赞和评论
                                xjsRl.setVisibility(View.VISIBLE);
                                if (bean.getData().getVideoGoodDto() != null) {
                                    HeadAndFootBean.DataDTO.VideoGoodDtoDTO videoGood = bean.getData().getVideoGoodDto();
                                    jgztTv.setText(videoGood.getPrice() + "元/年");
                                    // Only this method gives xjsRl a click handler: it opens
                                    // RegisterStudentStatusActivity with the commodity id and
                                    // finishes this screen, so returning from registration does
                                    // not land back here.
                                    xjsRl.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(VideoDetailActivity.this, RegisterStudentStatusActivity.class);
                                            intent.putExtra("commodityId", videoGood.getCommodityId());
                                            startActivity(intent);
                                            finish();
                                        }
                                    });
                                }
                            }
                        } else {//实人
                            if (bean.getIsTrainee() == 1) {
                                xjsRl.setVisibility(View.GONE);
                            } else {
                                llCommentButton.setVisibility(View.GONE);//隐藏评论按钮
                                llBottombutton.setVisibility(View.GONE);//隐藏点赞和评论
                                xjsRl.setVisibility(View.VISIBLE);
                                if (bean.getData().getVideoGoodDto() != null) {
                                    HeadAndFootBean.DataDTO.VideoGoodDtoDTO videoGood = bean.getData().getVideoGoodDto();
                                    jgztTv.setText(videoGood.getPrice() + "元/年");
                                    xjsRl.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(VideoDetailActivity.this, RegisterStudentStatusActivity.class);
                                            intent.putExtra("commodityId", videoGood.getCommodityId());
                                            startActivity(intent);
                                            finish();
                                        }
                                    });
                                }
                            }
                        }


                        fxLLBottm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                BottomShareFragment.newInstance(bean.getData().getShare().getShareTitle(), bean.getData().getShare().getShareSubtitle(), bean.getData().getShare().getShareUrl()).show(getSupportFragmentManager(), "");
                            }
                        });
                        setmVideoId(bean.getData().getVideoId() + "");

                        xfLLMain.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                BottomShareFragment.newInstance(bean.getData().getShare().getShareTitle(), bean.getData().getShare().getShareSubtitle(), bean.getData().getShare().getShareUrl()).show(getSupportFragmentManager(), "");
                            }
                        });
                    }
                    // The test view, collect state and like state here follow the same rules as in
                    // initViews, with handlers rebound for the new video.
                    if (bean.getData() != null) {
                        //课后测试
                        if (bean.getData().getClassTest() == 0) {
                            stcRl.setVisibility(View.VISIBLE);
                            stcRl.setOnClickListener((new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Api.getApiInstance().getService().getStcIsPass(token, bean.getData().getVideoId())
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(VideoDetailActivity.this.getLifecycle())))
                                            .subscribe(new BaseObserver<StcIsPassBean>(mActivity, false) {
                                                @Override
                                                public void onSubscribe(Disposable d) {
                                                    super.onSubscribe(d);
                                                }

                                                @Override
                                                public void onNext(StcIsPassBean stcBean) {
                                                    super.onNext(stcBean);
                                                    if (stcBean.getCode() == 0) {
                                                        if (stcBean.getData() != null) {
                                                            if (stcBean.getData() == 0) {//课后测试
                                                                StcFragment.newInstance(token, String.valueOf(bean.getData().getVideoId())).show(getSupportFragmentManager(), "");
                                                            } else {//课程复测页
                                                                Intent intent = new Intent(VideoDetailActivity.this, CourseReviewActivity.class);
                                                                intent.putExtra("videoId", bean.getData().getVideoId());
                                                                startActivity(intent);
                                                            }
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
                            }));
                        } else {//不显示为零
                            stcRl.setVisibility(View.GONE);
                        }
                    }

                    // The label written here is what the collect click handler below compares
                    // against.
                    if (bean.getData().isCollect()) {
                        //此时已被收藏
                        scIvBottom.setImageResource(R.drawable.collection_icon);
                        scTvBottom.setText("已收藏");
                    } else {
                        //此时未被收藏
                        scIvBottom.setImageResource(R.mipmap.un_collect_detail);
                        scTvBottom.setText("收藏");
                    }
                    /**
                     * 判断点赞和点赞总数
                     */
                    HeadAndFootBean.DataDTO data = bean.getData();
                    int likeIdSum = data.getLikeIdSum();
                    if (data.isMyLike()) {
                        dzIvBottom.setImageResource(R.drawable.like);
                        if (likeIdSum == 0) {
                            dzgsTv.setText("点赞");
                        } else {
                            dzgsTv.setText("" + likeIdSum);
                        }
                    } else {
                        dzIvBottom.setImageResource(R.mipmap.un_like_detail);
                        if (likeIdSum == 0) {
                            dzgsTv.setText("点赞");
                        } else {
                            dzgsTv.setText("" + likeIdSum);
                        }
                    }

                    // Same collect toggle, now for the video bound by this playVideo call, since
                    // bean is the new response.
                    scLLBotom.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (scTvBottom.getText().equals("已收藏")) {
                                Api.getApiInstance().getService().collect(token, bean.getData().getVideoId(), false)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(VideoDetailActivity.this.getLifecycle())))
                                        .subscribe(new BaseObserver<CollectionBean>(mActivity, false) {
                                            @Override
                                            public void onSubscribe(Disposable d) {
                                                super.onSubscribe(d);
                                            }

                                            @Override
                                            public void onNext(CollectionBean bean) {
                                                super.onNext(bean);
                                                if (bean.getCode() == 0) {
                                                    //已取消收藏
                                                    scIvBottom.setImageResource(R.mipmap.un_collect_detail);
                                                    scTvBottom.setText("收藏");
                                                    if (bean.getMessage() != null) {
                                                        Toast.makeText(mActivity, "" + bean.getMessage(), Toast.LENGTH_SHORT).show();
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
                                Api.getApiInstance().getService().collect(token, bean.getData().getVideoId(), true)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(VideoDetailActivity.this.getLifecycle())))
                                        .subscribe(new BaseObserver<CollectionBean>(mActivity, false) {
                                            @Override
                                            public void onSubscribe(Disposable d) {
                                                super.onSubscribe(d);
                                            }

                                            @Override
                                            public void onNext(CollectionBean bean) {
                                                super.onNext(bean);
                                                if (bean.getCode() == 0) {
                                                    //已收藏
                                                    scIvBottom.setImageResource(R.drawable.collection_icon);
                                                    scTvBottom.setText("已收藏");
                                                    if (bean.getMessage() != null) {
                                                        Toast.makeText(mActivity, "" + bean.getMessage(), Toast.LENGTH_SHORT).show();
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
                        }
                    });


                    // Handler replaced on each playVideo call, so it always acts on the latest
                    // response's data.
                    dzLLBottom.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (data.isMyLike()) {
                                //去取消点赞
                                requestLike(false);
                            } else {
                                //点赞
                                requestLike(true);
                            }
                        }

                        private void requestLike(boolean isLike) {
                            Api.getApiInstance().getService().like(token, data.getVideoId(), isLike).subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(VideoDetailActivity.this.getLifecycle())))
                                    .subscribe(new BaseObserver<LikeBean>(mActivity, false) {
                                        @Override
                                        public void onSubscribe(Disposable d) {
                                            super.onSubscribe(d);
                                        }

                                        @Override
                                        public void onNext(LikeBean bean) {
                                            super.onNext(bean);
                                            if (bean.getCode() == 0) {
                                                // New server total; 0 shows the 点赞 label, any other
                                                // value shows the number.
                                                int likeSum = bean.getData();
                                                if (isLike) {
                                                    data.setMyLike(true);
                                                    if (likeSum == 0) {
                                                        dzgsTv.setText("点赞");
                                                    } else {
                                                        dzgsTv.setText("" + likeSum);
                                                    }
                                                } else {
                                                    data.setMyLike(false);
                                                    if (likeSum == 0) {
                                                        dzgsTv.setText("点赞");
                                                    } else {
                                                        dzgsTv.setText("" + likeSum);
                                                    }
                                                }
                                                if (isLike) {
                                                    dzIvBottom.setImageResource(R.drawable.like);
                                                } else {
                                                    dzIvBottom.setImageResource(R.mipmap.un_like_detail);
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
                    });
                    //去评论
                    plLLBottom.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mActivity, CommentActivity.class);
                            intent.putExtra("commentId", 0);
                            intent.putExtra("videoId", data.getVideoId());
                            intent.putExtra("pageFrom", "videoDetail");
                            startActivity(intent);
                        }
                    });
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
     * Posts the work so it runs after the child's layout pass. It measures the child and writes
     * the pager height only when it differs, which avoids requesting a layout when the height is
     * already correct.
     */
    private void updatePagerHeightForChild(View child, int position) {
        // 测量View的尺寸，并且设置viewPager的高度和child相同
        child.post(new Runnable() {
            @Override
            public void run() {
                // The first spec is EXACTLY, taken from the child's current measured height; the
                // second is UNSPECIFIED, so the child can report its full content height.
                int widthofchild = View.MeasureSpec.makeMeasureSpec(child.getMeasuredHeight(), View.MeasureSpec.EXACTLY);
                int heightofChild = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                child.measure(widthofchild, heightofChild);

                // Compares with the measured height from the measure call above; for example, a
                // pager at 600px and a child measuring 900px gets the pager set to 900px.
                if (viewPager2.getLayoutParams().height != child.getMeasuredHeight()) {
                    ViewGroup.LayoutParams layoutParams = viewPager2.getLayoutParams();
                    layoutParams.height = child.getMeasuredHeight();
                    viewPager2.setLayoutParams(layoutParams);
                }
            }
        });
    }


    /**
     * The header comment view and the back button keep their handlers for the whole activity,
     * unlike the bottom bar handlers, which are replaced with each response.
     */
    @Override
    protected void initEvent() {
        commentRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, CommentActivity.class);
                intent.putExtra("commentId", 0);
                // Uses the current video id when one is known; before any response in the
                // course-id path it sends courseId (for example 7) as the videoId extra.
                if (getmVideoId() != null) {
                    intent.putExtra("videoId", Integer.parseInt(getmVideoId()));
                } else {
                    intent.putExtra("videoId", courseId);
                }
                intent.putExtra("pageFrom", "videoDetail");
                startActivity(intent);
            }
        });
        backIvIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onPause() {
        // The player is inactivated before super.onPause, so playback stops whenever the activity
        // leaves the foreground.
        if (shouldPause) {
            if (videoPlayer != null) {
                videoPlayer.inActive();
            }
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reset after every resume, so the next pause inactivates the player again.
        shouldPause = true;
    }

    @Override
    public void onDestroy() {
        // Releases the player resources registered under "videoDetail", the same key passed to
        // every bindData call in this class.
        PageListPlayManager.release("videoDetail");
        super.onDestroy();
    }


}
