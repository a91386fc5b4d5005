/*
 * Plays one list item's video inside a FrameLayout with a cover, a blurred backdrop, a play
 * button, a mute toggle, a seek bar and a purchase prompt. It borrows one PlayerView, control view
 * and ExoPlayer, shared per category, from PageListPlayManager. bindData stores the item's ids,
 * URLs and sizes and loads the images; onActive moves the shared views into this view, prepares
 * the media when needed and starts playback; inActive pauses and hands the position to the
 * listener. Watch time runs from a "videoPlayTime" timestamp in the MMKV "logininfo" store, which
 * onActive writes and inActive, completion and loop restarts read. Any span over 5 seconds is sent
 * through reportTime.
 */
package com.talbedex.kunlun.jetpack;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.talbedex.kunlun.R;
import com.talbedex.kunlun.activity.RegisterStudentStatusActivity;
import com.talbedex.kunlun.activity.VideoDetailThreeActivity;
import com.talbedex.kunlun.activity.hall.SmallGroupPayActivity;
import com.talbedex.kunlun.live.gesture.GestureControl;
import com.talbedex.kunlun.live.gesture.GestureView;
import com.talbedex.kunlun.live.gesture.gesturedialog.SeekDialog;
import com.talbedex.kunlun.ui.ScrollableSeekBar;
import com.talbedex.kunlun.utils.JumpIntent;
import com.talbedex.kunlun.utils.NetWorkUtil;
import com.tencent.mmkv.MMKV;
import com.galrelor.api.Api;
import com.galrelor.base.BaseObserver;
import com.galrelor.bean.WatchReportBean;
import com.galrelor.utils.DpUtils;
import com.galrelor.utils.GlideUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ListPlayerView extends FrameLayout implements IPlayTarget,
        PlayerControlView.VisibilityListener, Player.EventListener, PlayerControlView.ProgressUpdateListener {

    public ImageView cover;
    private ImageView voiceIv;
    private ScrollableSeekBar seek_bar;
    public View bufferView;
    public ImageView blur;
    protected ImageView playBtn;
    /**
     * Multi-process MMKV store shared by the methods here: it holds the token, the "voice" flag,
     * the "isWifi" flag and the "videoPlayTime" start timestamp in milliseconds.
     */
    private MMKV logininfo;
    private RelativeLayout noPayCoverRl;
    private TextView tvNoBuyTip;
    private TextView tvBuyBtn;

    /**
     * Read once when the view is built and sent with every watch report.
     */
    private String token;

    /**
     * Key passed to PageListPlayManager, so every view with the same category drives the same
     * player.
     */
    protected String mCategory;
    protected String mVideoUrl;
    protected int mWidthPx;
    protected int mHeightPx;

    /**
     * Set from the shared player's playWhenReady in onPlayerStateChanged and cleared on detach;
     * the play button reads it to choose between onActive and inActive.
     */
    protected boolean isPlaying;
    private static final int WHAT_HIDE = 0;

    protected PlayerControlView controlView;
    /**
     * Set to 0 on Wi-Fi and 1 on a mobile network by bindData; when neither is detected it keeps
     * its previous value. Sent as "network" in reports.
     */
    private int netWorkType = 0;
    //播放模式：0 单次播放，其他值循环播放
    private int mMode = -1;
    /**
     * First element of newParmars. "1" shows the purchase cover and stops playback; in single
     * mode, "0" is the only value that lets onActive call prepare.
     */
    private String type = null;
    private View rootView;
    private PlayerStateListener playerStateListener;
    /**
     * -2 hides the play button and suppresses reports; any value at or below -2 also bypasses the
     * custom touch handling.
     */
    protected int mVideoId;
    private int courseType = 1; //1代表哪弹课，0代表拼团课
    private int courseId = 0;//代表拼团课id
    protected GestureControl mGestureControl;
    /**
     * Varargs from bindData, read in onActive as type, commodity id, course type and course id.
     * The first two are used when there are at least two elements; the last two are used only when
     * there are exactly four.
     */
    private String[] newParmars = null;
    private int mCommodityId = 0;
    /**
     * inPause receives the position in milliseconds as a string, or "0" when the video finished;
     * onPlayComplete follows that "0" after natural completion.
     */
    public interface PlayerStateListener{
        void inPause(String duration);
        void onPlayComplete();
    }

    public String[] getNewParmars() {
        return newParmars;
    }

    public void setNewParmars(String[] newParmars) {
        this.newParmars = newParmars;
    }

    public int getmCommodityId() {
        return mCommodityId;
    }

    public void setmCommodityId(int mCommodityId) {
        this.mCommodityId = mCommodityId;
    }
    public ListPlayerView(Context context) {
        this(context,null);
    }

    public int getNetWorkType() {
        return netWorkType;
    }

    public void setNetWorkType(int netWorkType) {
        this.netWorkType = netWorkType;
    }

    public ListPlayerView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public ListPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr,0);
    }
     /**
      * Used only by the purchase jump in onTouchEvent, and only when it is a
      * VideoDetailThreeActivity.
      */
     private Activity mCurrentActivity = null;
    /**
     * Inflates the layout into this view, so rootView is this view itself. Reads the token, hides
     * the seek bar until the controls are shown, and makes the play button toggle between onActive
     * and inActive according to isPlaying.
     */
    public ListPlayerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        rootView= LayoutInflater.from(context).inflate(R.layout.layout_player_view,this,true);
        logininfo = MMKV.mmkvWithID("logininfo", MMKV.MULTI_PROCESS_MODE);
        token = logininfo.decodeString("token");
        noPayCoverRl = findViewById(R.id.rl_no_pay);
        tvNoBuyTip = findViewById(R.id.tvNoBuyTip);
        tvBuyBtn = findViewById(R.id.tvBuyBtn);
        bufferView = findViewById(R.id.buffer_view);
        cover = findViewById(R.id.cover);
        cover.setScaleType(ImageView.ScaleType.FIT_XY);
        blur = findViewById(R.id.blur_background);
        playBtn = findViewById(R.id.play_btn);
        voiceIv = findViewById(R.id.voice);
        seek_bar = findViewById(R.id.seek_bar);
        if (seek_bar != null) {
            seek_bar.setVisibility(GONE);
            seek_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    // While this flag is set, onProgressUpdate stops overwriting the bar and
                    // hideView leaves the controls on screen; the pending hide message is dropped
                    // for the same reason.
                    isSeekbarTouching = true;
                    mHideHandler.removeMessages(WHAT_HIDE);
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    PageListPlay pageListPlay = PageListPlayManager.get(mCategory); //获取listPlayer
                    if (pageListPlay.exoPlayer == null || pageListPlay.controlView == null || pageListPlay.exoPlayer == null) {
                        return;
                    }
                    // Progress is a 0–100 percentage, so the target is duration/100 × progress.
                    // For example, a 200000 ms video at progress 25 gives 2000 × 25 = 50000 ms.
                    // The duration is divided first, so up to 99 ms of it is truncated.
                    seekPosition = seekBar.getProgress();
                    long duration = pageListPlay.exoPlayer.getDuration();
                    long seekDuration = duration / 100 * seekPosition;
                    pageListPlay.exoPlayer.seekTo(seekDuration);
                    isSeekbarTouching = false;
                    //开启自动隐藏
                    hideDelayed();
                }
            });
        }
        voiceIv.setImageResource(R.mipmap.mute);
        playBtn.setOnClickListener(v -> {
            if (isPlaying()) {
                inActive();
            } else {
                onActive();
            }
        });
        setTransitionName("listPlayerView");
    }

    /**
     * Resume position in milliseconds as a string. It is parsed with Integer.parseInt in onActive
     * when the URL changed, and rewritten by inActive and completion.
     */
    private String mPlayerdPostion;


    private MediaSource mediaSource;

    /**
     * Besides forwarding to the seek bar, the flag makes horizontal gestures look up and lock an
     * enclosing ViewPager2.
     */
    public void setTouchingProgressBar(boolean touchingProgressBar) {
        isNeedViewPager = touchingProgressBar;
        if (seek_bar != null) {
            seek_bar.setTouchingProgressBar(touchingProgressBar);
        }
    }


    /**
     * Removing the pending message first restarts the 3000 ms countdown, so each touch keeps the
     * controls up for a full three seconds.
     */
    private void hideDelayed() {
        mHideHandler.removeMessages(WHAT_HIDE);
        mHideHandler.sendEmptyMessageDelayed(WHAT_HIDE, DELAY_TIME);
    }

    private static final int DELAY_TIME = 3000;

    /**
     * Created without a Looper, so it runs on the looper of the thread that builds this view. Its
     * only message hides the overlay controls.
     */
    private Handler mHideHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case WHAT_HIDE:
                    hideView();
                    break;
            }
        }
    };

    /**
     * Does nothing while a seek drag is in progress, so the controls cannot vanish under the
     * user's finger.
     */
    private void hideView() {
        if (!isSeekbarTouching) {
            if (voiceIv != null) {
                voiceIv.setVisibility(GONE);
            }
            if (playBtn != null) {
                playBtn.setVisibility(GONE);
            }
            if (seek_bar != null) {
                seek_bar.setVisibility(GONE);
            }
        }
    }

    /**
     * Returns early while the cover image is visible, so the overlay controls stay hidden until
     * playback has replaced the cover.
     */
    private void showView() {
        if (cover != null && cover.getVisibility() == VISIBLE) {//封面图是显示的就不盖跟新UI
            return;
        }
        if (voiceIv != null) {
            voiceIv.setVisibility(VISIBLE);
        }
        if (playBtn != null) {
            playBtn.setVisibility(VISIBLE);
        }
        if (seek_bar != null) {
            seek_bar.setVisibility(VISIBLE);
        }
    }

    private boolean isSeekbarTouching = false;

    /**
     * Consumes every event when the id is above -2 and no seek is active, and shows the shared
     * controls on each one. With the purchase cover up, ACTION_UP inside VideoDetailThreeActivity
     * opens a purchase screen. Course type 1 opens RegisterStudentStatusActivity with the
     * commodity id and pageFrom "xqlb" and finishes the current activity. Any other course type
     * opens SmallGroupPayActivity with courseId under "JUMP_TITLE". Without the cover, each touch
     * shows the controls and restarts the hide timer.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mVideoId <= -2) {
            return super.onTouchEvent(event);
        } else {
            if (isSeekbarTouching) {
                return super.onTouchEvent(event);
            }
            PageListPlay pageListPlay = PageListPlayManager.get(mCategory);
            pageListPlay.controlView.show();
            if (noPayCoverRl != null) {
                if (noPayCoverRl.getVisibility() == VISIBLE) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (mCurrentActivity != null && mCurrentActivity instanceof VideoDetailThreeActivity) {
                            VideoDetailThreeActivity activity = ((VideoDetailThreeActivity) mCurrentActivity);
                            if (courseType == 1) {
                                Intent intent = new Intent(activity, RegisterStudentStatusActivity.class);
                                intent.putExtra("commodityId", getmCommodityId());
                                intent.putExtra("pageFrom", "xqlb");
                                activity.startActivity(intent);
                                activity.finish();
                            } else {
                                Bundle bundle = new Bundle();
                                bundle.putInt("JUMP_TITLE", courseId);
                                JumpIntent.jump(mCurrentActivity, SmallGroupPayActivity.class, bundle);
                            }
                        }
                    }
                } else {
                    showView();
                    hideDelayed();
                }
            }
        }
        return true;
    }

    /**
     * Damps a drag offset by video length and adds it to the current position, clamped to [0,
     * duration]. Videos of an hour or more divide the offset by 10; over 30 minutes by 5; over 10
     * by 3; over 3 by 2; shorter ones use it unchanged. Minutes are taken mod 60 but are only
     * consulted when the hour count is 0. Example: at 20 minutes (1200000 ms) the divisor is 3, so
     * an offset of 90000 from position 60000 yields 90000.
     */
    public int getTargetPosition(long duration, long currentPosition, long seekProgress) {
        long diffTime = duration / 1000 / 60;
        int diffTimeHour = (int) (diffTime / 60);
        int diffTimeMinute = (int) (diffTime % 60);
        if (diffTimeHour >= 1) {
            seekProgress = seekProgress / 10;
        } else {
            if (diffTimeMinute > 30) {
                seekProgress = seekProgress / 5;
            } else if (diffTimeMinute > 10) {
                seekProgress = seekProgress / 3;
            } else if (diffTimeMinute > 3) {
                seekProgress = seekProgress / 2;
            }
        }
        currentPosition += seekProgress;
        if (currentPosition > duration) {
            currentPosition = duration;
        } else if (currentPosition <= 0) {
            currentPosition = 0;
        }
        return (int) currentPosition;
    }

    /**
     * 显示快进对话框
     *
     * @param time 快进的目标位置
     */
    public void showSeekDialog(View view, int time) {
        if (mSeekDialog == null) {
            mSeekDialog = new SeekDialog((Activity) getContext(), time);
        }
        if (!mSeekDialog.isShowing()) {
            mSeekDialog.show(view);
            mSeekDialog.updatePosition(time);
        }
    }

    /**
     * 更新快进对话框
     *
     * @param duration         需要设置视频的总时间:直接获取视频的真实时间
     * @param currentPosition  需要设置当前播放的时间:直接获取视频的真实时间
     * @param seekInitPosition 快进的目标位置
     */
    public void updateSeekDialog(long duration, long currentPosition, int seekInitPosition) {
        if (mSeekDialog != null) {
            mSeekDialog.updatePosition(seekInitPosition);
        }
    }


    /**
     * Returns the dialog's final position, or -1 when it is absent or hidden. The reference is
     * always cleared, so the next gesture builds a fresh dialog.
     */
    public int dismissSeekDialog() {
        int finalPosition = -1;
        if (mSeekDialog != null && mSeekDialog.isShowing()) {
            finalPosition = mSeekDialog.getFinalPosition();
            mSeekDialog.dismiss();
        }
        mSeekDialog = null;
        return finalPosition;
    }

    /**
     * Holds a 0–100 percentage after a seek bar drag and a millisecond target after a horizontal
     * gesture; onGestureEnd reads it as milliseconds.
     */
    private int seekPosition;  //快进快退的时间
    /**
     * Refreshed by onProgressUpdate only while no seek is active, and used as the base position
     * for gesture seeks.
     */
    private long mCurrentPosition = 0; //当前播放时间
    private boolean isNeedViewPager = false;
    /**
     * Cached after the first successful lookup, so the ancestor search runs at most until one is
     * found.
     */
    private ViewPager2 viewPager2;
    private SeekDialog mSeekDialog = null;

    /**
     * Attaches GestureControl to this view with multi-window disabled. Only horizontal drags and
     * gesture end have effects: the drag previews a seek, and the end of the gesture commits it.
     */
    private void initGestureView() {
        mGestureControl = new GestureControl(getContext(), rootView);
        //不允许多窗口
        mGestureControl.setMultiWindow(false);
        mGestureControl.setView(rootView);
        mGestureControl.setGestureEnable(rootView);

        //设置手势控制监听
        mGestureControl.setOnGestureControlListener(new GestureView.GestureListener() {

            @Override
            public void onSingleTap() {
            }

            @Override
            public void onDoubleTap() {
            }

            @Override
            public void onHorizontalDistance(float touchX, float currentX) {
                PageListPlay pageListPlay = PageListPlayManager.get(mCategory); //获取listPlayer
                if (pageListPlay.exoPlayer == null || pageListPlay.controlView == null || pageListPlay.exoPlayer == null) {
                    return;
                }
                // Climbs up to 20 ancestors beyond the direct parent to find a ViewPager2, then
                // turns off its paging so the horizontal drag seeks instead of swiping pages.
                if (isNeedViewPager) {
                    if (viewPager2 == null) {
                        ViewParent parent = rootView.getParent();
                        if (parent != null && parent instanceof ViewPager2) {
                            viewPager2 = (ViewPager2) parent;
                        } else {
                            for (int i = 0; i < 20 && parent != null; i++) {
                                if (parent.getParent() instanceof ViewPager2) {
                                    viewPager2 = (ViewPager2) parent.getParent();
                                    break;
                                }
                                parent = parent.getParent();
                            }
                        }
                    }
                    if (viewPager2 != null) {
                        viewPager2.setUserInputEnabled(false);
                        viewPager2.requestDisallowInterceptTouchEvent(true);
                    }
                }

                // Assumes at least three levels of ancestors above this view; it asks the third
                // one not to intercept the drag.
                rootView.getParent().getParent().getParent().requestDisallowInterceptTouchEvent(true);

                //视频的总时长：为了计算手势滑动的进度值
                long duration = pageListPlay.exoPlayer.getDuration();
                //当前播放时间: 为了快进快退
                long currentPosition = mCurrentPosition;
                //设置dialog的时间初始化值:滑动
                if (isPlaying()) {
                    // Maps the finger travel to a share of the duration across the view width.
                    // Example: a 270 px drag on a 1080 px view of a 1200000 ms video gives 300000
                    // ms; getTargetPosition then divides that by 3 before adding it.
                    long seekDuration = (long) (currentX - touchX) * duration / getWidth();
                    int seekProgress = getTargetPosition(duration, currentPosition, seekDuration);
                    if (seek_bar != null) {
                        seek_bar.setProgress((int) (seekProgress * 100 / pageListPlay.exoPlayer.getDuration()));
                    }
                    showSeekDialog(rootView, seekProgress);
                    updateSeekDialog(duration, mCurrentPosition, seekProgress);
                    // Kept for onGestureEnd, which commits the seek once the finger lifts.
                    seekPosition = seekProgress;

                }
                // Set even when paused, and onGestureEnd seeks only while it is set, so a drag
                // over a paused video seeks to whatever seekPosition last held.
                isSeekbarTouching = true;
            }

            @Override
            public void onLeftVerticalDistance(float touchY, float currentY) {

            }

            @Override
            public void onRightVerticalDistance(float touchY, float currentY) {

            }

            @Override
            public void onGestureEnd() {
                rootView.getParent().getParent().getParent().requestDisallowInterceptTouchEvent(false);
                //滑动结束之后，我们需要对视频的真实播放时间进行赋值操作
                if (isNeedViewPager && viewPager2 != null) {
                    viewPager2.setUserInputEnabled(true);
                    viewPager2.requestDisallowInterceptTouchEvent(false);
                }
                dismissSeekDialog();
                PageListPlay pageListPlay = PageListPlayManager.get(mCategory); //获取listPlayer
                if (pageListPlay.exoPlayer == null || pageListPlay.controlView == null || pageListPlay.exoPlayer == null) {
                    return;
                }
                if (seekPosition >= pageListPlay.exoPlayer.getDuration()) {
                    seekPosition = (int) (pageListPlay.exoPlayer.getDuration() - 1000);
                }
                if (seekPosition <= 0) {
                    seekPosition = 0;
                }
                if (isSeekbarTouching) {
                    pageListPlay.exoPlayer.seekTo(seekPosition);
                    isSeekbarTouching = false;
                }
            }
        });
    }

    //上报播放历史
    public void reportTime(long learnLength, int network, int videoId, String viewPosition) {
        if(videoId ==-2 ){
           return;
        }
        JSONObject param = new JSONObject();
        try {
            param.put("equipment", 1);
            param.put("learnLength", learnLength);
            param.put("network", network);
            param.put("videoId", videoId);
            param.put("viewPosition", viewPosition);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(param.toString(), null);
        Api.getApiInstance().getService().reportWatchInfo(token, requestBody).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<WatchReportBean>(getContext(), false) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(WatchReportBean baseBean) {
                        super.onNext(baseBean);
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
     * Wi-Fi is checked before mobile, so if both checks pass the type ends as 1. The blurred
     * backdrop is loaded and shown only for portrait sizes (width < height) and is otherwise
     * invisible. setSize receives the screen width and 438dp rather than the video size.
     */
    public void bindData(int videoId, String category, int widthPx, int heightPx, String coverUrl, String videoUrl, String mPlayerdPostion, String... newParmars) {
        setNewParmars(newParmars);
        boolean isWifi = NetWorkUtil.isWifi(getContext());
        boolean isNetWork = NetWorkUtil.isMobileNetwork(getContext());
        if (isWifi) {
            setNetWorkType(0);
        }
        if (isNetWork) {
            setNetWorkType(1);
        }
        mCategory = category;
        mVideoUrl = videoUrl;
        mWidthPx = widthPx;
        mHeightPx = heightPx;
        mVideoId = videoId;
        this.mPlayerdPostion = mPlayerdPostion;
        GlideUtils.loadInternetVideoCoverImage(coverUrl, cover, 2);
        if (mVideoId == -2) {
            if (playBtn != null) {
                playBtn.setVisibility(GONE);
            }
        } else {
            playBtn.setVisibility(VISIBLE);
            showView();
            hideDelayed();
        }
        if (widthPx < heightPx) {
            GlideUtils.loadInternetVideoCoverImage(coverUrl, blur, 1);
            blur.setVisibility(VISIBLE);
            blur.setScaleType(ImageView.ScaleType.FIT_XY);
        } else {
            blur.setVisibility(INVISIBLE);
        }
        // With these arguments the blur height depends on the screen. Example: a 1080 px screen at
        // density 3 gives 438dp = 1314 px; since 1080 < 1314, the blur stays at 420dp = 1260 px.
        setSize(PixUtils.getScreenWidth(), DpUtils.dip2px(getContext(), 438));
    }


    /**
     * Fixes this view and the cover at screen width × 420dp. The blur is 420dp tall unless width ≥
     * height, in which case it is height scaled by widthWindow/width. It centres the play button,
     * puts the voice icon bottom-right with a 20dp margin, and pins the seek bar to the bottom
     * with a 60dp right margin. The view must already have layout params from its parent.
     */
    protected void setSize(int width, int height) {
        int widthWindow = PixUtils.getScreenWidth();
        int heightWindow = DpUtils.dip2px(getContext(), 420);
        int heightBlur = heightWindow;
        if (width >= height) {
            float ratio = 1.0f * width / widthWindow;
            heightBlur = (int) (height / ratio);
        }
        {
            ViewGroup.LayoutParams params = this.getLayoutParams();
            params.width = widthWindow;
            params.height = DpUtils.dip2px(getContext(), 420);
            setLayoutParams(params);
        }
        {
            ViewGroup.LayoutParams params = blur.getLayoutParams();
            params.width = widthWindow;
            params.height = heightBlur;
            blur.setLayoutParams(params);
        }
        {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) cover.getLayoutParams();
            params.width = widthWindow;
            params.height = DpUtils.dip2px(getContext(), 420);
            params.gravity = Gravity.CENTER;
            cover.setScaleType(ImageView.ScaleType.FIT_XY);
            cover.setLayoutParams(params);
        }
        {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) playBtn.getLayoutParams();
            params.gravity = Gravity.CENTER;
            playBtn.setLayoutParams(params);
        }

        {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) voiceIv.getLayoutParams();
            params.rightMargin = DpUtils.dip2px(getContext(), 20);
            params.gravity = Gravity.RIGHT | Gravity.BOTTOM;
            voiceIv.setLayoutParams(params);
        }
        if (seek_bar != null) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) seek_bar.getLayoutParams();
            params.bottomMargin = DpUtils.dip2px(getContext(), 0);
            params.rightMargin = DpUtils.dip2px(getContext(), 60);
            params.gravity = Gravity.BOTTOM;
            seek_bar.setLayoutParams(params);
        }
    }

    @Override
    public void onActive(String... type) {
        PageListPlay pageListPlay = PageListPlayManager.get(mCategory);
        // Only one view receives progress callbacks at a time, because activating a view replaces
        // the listener on the shared control view.
        pageListPlay.controlView.setProgressUpdateListener(this);//每个播放器设置对应的播放进度监听
        long videoPlayTime = System.currentTimeMillis();
        logininfo.encode("videoPlayTime", videoPlayTime);

        if (getNewParmars() != null && getNewParmars().length >= 2) {
            this.type = getNewParmars()[0];
            setmCommodityId(Integer.parseInt(getNewParmars()[1]));
            if (getNewParmars().length == 4) {
                courseType = Integer.parseInt(getNewParmars()[2]);
                courseId = Integer.parseInt(getNewParmars()[3]);
            }
            if (courseType == 1) {
                tvNoBuyTip.setText(getContext().getString(R.string.player_reminder_tip));
                tvBuyBtn.setText("去开通");
            } else {
                tvNoBuyTip.setText(getContext().getString(R.string.player_group_buy_tip));
                tvBuyBtn.setText("去购买");
            }
            if (this.type.equals("1")) {
                noPayCoverRl.setVisibility(VISIBLE);
                inActive();
                return;
            } else {
                noPayCoverRl.setVisibility(GONE);
            }
        }
        PlayerView playerView = pageListPlay.playerView;
        controlView = pageListPlay.controlView;
        SimpleExoPlayer exoPlayer = pageListPlay.exoPlayer;
        boolean voice = logininfo.decodeBool("voice", true);
        if (voice) {
            exoPlayer.setVolume(1);
            voiceIv.setImageResource(R.mipmap.ksy_icon);
        } else {
            exoPlayer.setVolume(0);
            voiceIv.setImageResource(R.mipmap.mute);
        }
        if (voiceIv != null) {
            // Each tap flips the stored "voice" flag and applies it to this player, so the choice
            // carries over to the next activated item.
            voiceIv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!logininfo.decodeBool("voice", true)) {
                        logininfo.encode("voice", true);//播放声音
                        exoPlayer.setVolume(1);
                        voiceIv.setImageResource(R.mipmap.ksy_icon);
                    } else {//静音
                        logininfo.encode("voice", false);
                        exoPlayer.setVolume(0);
                        voiceIv.setImageResource(R.mipmap.mute);
                    }
                }
            });
        }
        if (playerView == null) {
            return;
        }

        pageListPlay.switchPlayerView(playerView, true);
        ViewParent parent = playerView.getParent();
        // Taking the PlayerView from another item casts that parent to ListPlayerView and
        // deactivates it, which pauses and reports its watch time. Index 1 places the video above
        // the cover and below the later children, using the cover's size.
        if (parent != this) {
            if (parent != null) {
                ((ViewGroup) parent).removeView(playerView);
                ListPlayerView listPlayerView = (ListPlayerView) parent;
                listPlayerView.inActive(); //响应inactive事件
            }
            //添加 playerView
            //the playerView add to position 1 (after cover,before play btn)
            addView(playerView, 1, cover.getLayoutParams());
            if (this.type != null) {
                if (this.type.equals("1")) {
                    noPayCoverRl.setVisibility(VISIBLE);
                } else {
                    noPayCoverRl.setVisibility(GONE);
                }
            }
        }
        ViewParent parentControlView = controlView.getParent();
        // The control view is moved the same way, docked full width at the bottom.
        if (parentControlView != this) {
            if (parentControlView != null) {
                ((ViewGroup) parentControlView).removeView(controlView);
            }
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.BOTTOM;
            addView(controlView, params);
        }
        // Single mode prepares only when the stored "isWifi" flag is true and type is "0". It
        // recreates the source after playback ended; it re-prepares the same URL only while
        // playWhenReady is set; and for a new URL it also seeks to the saved position.
        if (mMode == 0) {
            if (getRealPlayer().getPlaybackState() == Player.STATE_ENDED) { //播放已结束 重新创建
                mediaSource = PageListPlayManager.createMediaSource(mVideoUrl);
                if (logininfo.decodeBool("isWifi")) {
                    if (this.type != null && this.type.equals("0")) {
                        exoPlayer.prepare(mediaSource);
                    }
                }
                exoPlayer.setRepeatMode(Player.REPEAT_MODE_OFF);
                pageListPlay.playUrl = mVideoUrl;
            } else if (TextUtils.equals(pageListPlay.playUrl, mVideoUrl)) {
                if (logininfo.decodeBool("isWifi") && exoPlayer.getPlayWhenReady()) {//当前wifi
                    mediaSource = PageListPlayManager.createMediaSource(mVideoUrl);
                    if (this.type != null && this.type.equals("0")) {
                        exoPlayer.prepare(mediaSource);
                    }
                }
            } else {//切换了视频地址
                mediaSource = PageListPlayManager.createMediaSource(mVideoUrl);
                if (logininfo.decodeBool("isWifi")) {
                    if (this.type != null && this.type.equals("0")) {
                        exoPlayer.prepare(mediaSource);
                    }
                    if (mPlayerdPostion != null) {
                        exoPlayer.seekTo(Integer.parseInt(mPlayerdPostion));//设置播放位置
                    }
                }
                exoPlayer.setRepeatMode(Player.REPEAT_MODE_OFF);
                pageListPlay.playUrl = mVideoUrl;
            }
            exoPlayer.setRepeatMode(Player.REPEAT_MODE_OFF);
        } else {
            if (!TextUtils.equals(pageListPlay.playUrl, mVideoUrl)) {
                exoPlayer.prepare(PageListPlayManager.createMediaSource(mVideoUrl));
                exoPlayer.setRepeatMode(Player.REPEAT_MODE_ONE);
                pageListPlay.playUrl = mVideoUrl;
            }
            exoPlayer.setRepeatMode(Player.REPEAT_MODE_ONE);
        }
        // The listener is added on each activation and removed in inActive, so only the active
        // view reacts to player events.
        controlView.show();
        controlView.setVisibilityListener(this);
        exoPlayer.addListener(this);
        exoPlayer.setPlayWhenReady(true);
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
        if (mMode == 0) {
            return;
        }
        if (reason == Player.DISCONTINUITY_REASON_AUTO_TRANSITION) {
            PageListPlay pageListPlay = PageListPlayManager.get(mCategory);
            if (pageListPlay.exoPlayer == null || pageListPlay.controlView == null || pageListPlay.exoPlayer == null) {
                return;
            }
            long lastVideoPlayTime = logininfo.decodeLong("videoPlayTime", 0);
            long nowPlayTime = System.currentTimeMillis();
            long videoPlayTime = 0;
            if (lastVideoPlayTime > 0) {
                videoPlayTime = (nowPlayTime - lastVideoPlayTime) / 1000;
            }
            if (videoPlayTime > 5) {
                long videoPlayTimeLong = System.currentTimeMillis();
                logininfo.encode("videoPlayTime", videoPlayTimeLong);
                //播放位置单位为毫秒
                reportTime(videoPlayTime, getNetWorkType(), mVideoId, String.valueOf(pageListPlay.exoPlayer.getCurrentPosition()));
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        isPlaying = false;
        bufferView.setVisibility(GONE);
        cover.setVisibility(GONE);
        if (mVideoId == -2) {
            playBtn.setVisibility(GONE);
        } else {
            playBtn.setVisibility(VISIBLE);
            showView();
            hideDelayed();
        }
        playBtn.setImageResource(R.drawable.icon_video_play);
    }
    @Override
    public void inActive() {
        PageListPlay pageListPlay = PageListPlayManager.get(mCategory);
        if (pageListPlay.exoPlayer == null || pageListPlay.controlView == null || pageListPlay.exoPlayer == null) {
            return;
        }
        pageListPlay.exoPlayer.setPlayWhenReady(false);
        pageListPlay.controlView.setVisibilityListener(null);
        pageListPlay.exoPlayer.removeListener(this);
        cover.setVisibility(INVISIBLE);
        if (mVideoId == -2) {
            playBtn.setVisibility(GONE);
        } else {
            playBtn.setVisibility(VISIBLE);
            showView();
            hideDelayed();
        }
        playBtn.setImageResource(R.drawable.icon_video_play);
        long lastVideoPlayTime = logininfo.decodeLong("videoPlayTime", 0);
        long nowPlayTime = System.currentTimeMillis();
        long videoPlayTime = 0;
        if (lastVideoPlayTime > 0) {
            videoPlayTime = (nowPlayTime - lastVideoPlayTime) / 1000;
        }
        if (playerStateListener != null) {
            mPlayerdPostion = String.valueOf(pageListPlay.exoPlayer.getCurrentPosition());
            // With integer division this exceeds 99 only once the position reaches the duration:
            // 99999 of 100000 gives 99, so that position is kept.
            if ((pageListPlay.exoPlayer.getCurrentPosition() * 100) / pageListPlay.exoPlayer.getDuration() > 99) {//大于百分之99重新播放
                mPlayerdPostion = "0";
            }
            playerStateListener.inPause(mPlayerdPostion);
        }

        if (videoPlayTime > 5) {
            logininfo.encode("videoPlayTime", 0);
            reportTime(videoPlayTime, getNetWorkType(), mVideoId, String.valueOf(pageListPlay.exoPlayer.getCurrentPosition()));
        }
    }

    @Override
    public boolean isPlaying() {
        return isPlaying;
    }

    @Override
    public void onStop() {
        PageListPlayManager.release(mCategory);
    }

    @Override
    public void onVisibilityChange(int visibility) {
        if (mVideoId == -2) {
            playBtn.setVisibility(GONE);
        } else {
            playBtn.setVisibility(VISIBLE);
            showView();
            hideDelayed();
        }
        playBtn.setImageResource(isPlaying() ? R.drawable.icon_video_pause : R.drawable.icon_video_play);
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        PageListPlay pageListPlay = PageListPlayManager.get(mCategory);
        SimpleExoPlayer simpleExoPlayer = pageListPlay.exoPlayer;
        if (playbackState == Player.STATE_READY && simpleExoPlayer.getBufferedPosition() != 0 && playWhenReady) {
            cover.setVisibility(GONE);
            bufferView.setVisibility(GONE);
        } else if (playbackState == Player.STATE_BUFFERING) {
            bufferView.setVisibility(VISIBLE);
        }
        isPlaying = playbackState == Player.STATE_READY && simpleExoPlayer.getBufferedPosition() != 0 && playWhenReady;
        if (simpleExoPlayer != null) {
            isPlaying = simpleExoPlayer.getPlayWhenReady();//是否播放
        }
        playBtn.setImageResource(isPlaying ? R.drawable.icon_video_pause : R.drawable.icon_video_play);
        // REPEAT_MODE_ONE does not reach STATE_ENDED, so this completion path runs in single mode.
        // It stops the player, sends "0" then onPlayComplete to the listener, and reports time
        // over 5 seconds.
        if (playbackState == Player.STATE_ENDED && playWhenReady) {
            pageListPlay.exoPlayer.setPlayWhenReady(false);
            long nowPlayTime = System.currentTimeMillis();
            long lastVideoPlayTime = logininfo.decodeLong("videoPlayTime", 0);
            long videoPlayTime = 0;
            if (lastVideoPlayTime > 0) {
                videoPlayTime = (nowPlayTime - lastVideoPlayTime) / 1000;
            }
            if (playerStateListener != null) {
                mPlayerdPostion = "0";
                playerStateListener.inPause(mPlayerdPostion);
                Log.d("Tag", "上报视频时间  播放完成 播放位置 " + mPlayerdPostion + "    播放视频id :  " + mVideoId);
                playerStateListener.onPlayComplete();
            }

            if (videoPlayTime > 5) {
                logininfo.encode("videoPlayTime", 0);
                reportTime(videoPlayTime, getNetWorkType(), mVideoId, String.valueOf(pageListPlay.exoPlayer.getCurrentPosition()));
            }
        }
    }

    public SimpleExoPlayer getRealPlayer() {
        PageListPlay pageListPlay = PageListPlayManager.get(mCategory);
        return pageListPlay.exoPlayer;
    }

    /**
     * Must be called before onActive, which picks the single or looping branch from this value.
     */
    public void setPlayerMode(int mMode) {
        this.mMode = mMode;
    }

    public void setCurrentActivity(Activity activity) {
        this.mCurrentActivity = activity;
    }

    @Override
    public void onProgressUpdate(long position, long bufferedPosition) {
        PageListPlay pageListPlay = PageListPlayManager.get(mCategory); //获取listPlayer
        if (seek_bar != null) {
            if (!isSeekbarTouching) {
                mCurrentPosition = pageListPlay.exoPlayer.getCurrentPosition();
                seek_bar.setProgress((int) ((pageListPlay.exoPlayer.getCurrentPosition() * 100) / pageListPlay.exoPlayer.getDuration()));
            }
        }
    }

    public void setPlayerStateListener(PlayerStateListener playerStateListener) {
        this.playerStateListener = playerStateListener;
    }

    @Override
    public ViewGroup getOwner() {
        return this;
    }

}
