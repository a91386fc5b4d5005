package com.talbedex.kunlun.live.widget;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.OrientationEventListener;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.LiveSts;
import com.aliyun.player.source.UrlSource;
import com.talbedex.kunlun.live.bean.AliyunScreenMode;
import com.talbedex.kunlun.live.listener.OnStoppedListener;
import com.talbedex.kunlun.live.tipsview.OnTipsViewBackClickListener;
import com.talbedex.kunlun.live.tipsview.TipsView;
import com.talbedex.kunlun.live.utils.TimeFormater;
import com.talbedex.kunlun.utils.NetWorkUtil;
import com.galrelor.utils.DpUtils;
import com.galrelor.utils.GlideUtils;

/**
 * The live and replay player: an Aliyun player drawing on a SurfaceView, the room cover, a bottom
 * bar (play/pause, position, full screen) and the tips (error, replay, mobile network). The screen
 * sets it up, hands it a source, and passes on its onResume, onStop, onDestroy and onKeyDown.
 * Views are built in code, so the view needs no layout of its own.
 */
public class AliyunVodPlayerView extends RelativeLayout {

    private static final String TAG = "AliyunVodPlayerView";

    /**
     * Told after every switch between Small and Full. from is true when the switch came from
     * turning the device (the orientation watch), false when it came from the full-screen button
     * or the back key.
     */
    public interface OnOrientationChangeListener {
        void orientationChange(boolean from, AliyunScreenMode currentMode);
    }

    private AliPlayer aliPlayer;
    private SurfaceView surfaceView;
    private ImageView coverView;
    private LinearLayout controlBar;
    private TextView playPauseTv;
    private TextView positionTv;
    private TextView fullScreenTv;
    private TipsView tipsView;

    private IPlayer.OnPreparedListener onPreparedListener;
    private IPlayer.OnCompletionListener onCompletionListener;
    private IPlayer.OnErrorListener onErrorListener;
    private OnStoppedListener onStoppedListener;
    private OnOrientationChangeListener orientationChangeListener;

    /** Last state the player reported. */
    private int playerState = IPlayer.idle;
    /** Last source set, played again by reTry. */
    private UrlSource urlSource;
    private LiveSts liveSts;
    private boolean autoPlay;
    /** true: plays on mobile data without asking first. */
    private boolean operatorPlay;
    private boolean onlyFullScreen;
    private boolean pausedInStop;
    private boolean nativeLog;
    private int viewHeight;
    private AliyunScreenMode screenMode = AliyunScreenMode.Small;
    /** false after the button or back key changed the mode, until the device is held that way. */
    private boolean followSensor = true;

    private OrientationEventListener orientationWatchDog;
    private BroadcastReceiver netReceiver;

    public AliyunVodPlayerView(Context context) {
        this(context, null);
    }

    public AliyunVodPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AliyunVodPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);
        initPlayer();
        initViews();
        startOrientationWatchDog();
    }

    private void initPlayer() {
        aliPlayer = AliPlayerFactory.createAliPlayer(getContext());
        aliPlayer.setOnPreparedListener(() -> {
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared();
            }
        });
        aliPlayer.setOnCompletionListener(() -> {
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion();
            }
        });
        aliPlayer.setOnErrorListener(errorInfo -> {
            if (nativeLog) {
                Log.e(TAG, "error " + errorInfo.getCode() + ": " + errorInfo.getMsg());
            }
            tipsView.showErrorTipView(errorInfo.getCode().getValue(), errorInfo.getMsg());
            if (onErrorListener != null) {
                onErrorListener.onError(errorInfo);
            }
        });
        // The first frame is on the surface, so the cover no longer hides anything.
        aliPlayer.setOnRenderingStartListener(() -> coverView.setVisibility(GONE));
        aliPlayer.setOnStateChangedListener(newState -> {
            playerState = newState;
            if (nativeLog) {
                Log.d(TAG, "state " + newState);
            }
            playPauseTv.setText(newState == IPlayer.started ? "暂停" : "播放");
            if (newState == IPlayer.stopped && onStoppedListener != null) {
                onStoppedListener.onStop();
            }
        });
        aliPlayer.setOnInfoListener(infoBean -> {
            if (infoBean.getCode() == InfoCode.CurrentPosition) {
                long duration = aliPlayer.getDuration();
                // A stream has no known length, so only its position shows.
                positionTv.setText(duration > 0
                        ? TimeFormater.formatMs(infoBean.getExtraValue()) + "/" + TimeFormater.formatMs(duration)
                        : TimeFormater.formatMs(infoBean.getExtraValue()));
            }
        });
    }

    private void initViews() {
        Context context = getContext();
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(@NonNull SurfaceHolder holder) {
                aliPlayer.setDisplay(holder);
            }

            @Override
            public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
                aliPlayer.surfaceChanged();
            }

            @Override
            public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
                aliPlayer.setDisplay(null);
            }
        });
        LayoutParams surfaceLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        surfaceLp.addRule(CENTER_IN_PARENT);
        addView(surfaceView, surfaceLp);

        coverView = new ImageView(context);
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        coverView.setBackgroundColor(Color.BLACK);
        coverView.setVisibility(GONE);
        addView(coverView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        controlBar = new LinearLayout(context);
        controlBar.setOrientation(LinearLayout.HORIZONTAL);
        controlBar.setGravity(Gravity.CENTER_VERTICAL);
        controlBar.setBackgroundColor(Color.parseColor("#66000000"));
        int padding = DpUtils.dip2px(context, 10);
        controlBar.setPadding(padding, padding / 2, padding, padding / 2);
        playPauseTv = newBarText(context, "播放");
        playPauseTv.setOnClickListener(v -> {
            if (playerState == IPlayer.started) {
                aliPlayer.pause();
            } else {
                aliPlayer.start();
            }
        });
        positionTv = newBarText(context, "");
        fullScreenTv = newBarText(context, "全屏");
        fullScreenTv.setOnClickListener(v -> changeScreenMode(
                screenMode == AliyunScreenMode.Full ? AliyunScreenMode.Small : AliyunScreenMode.Full, false));
        controlBar.addView(playPauseTv);
        controlBar.addView(positionTv, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        controlBar.addView(fullScreenTv);
        LayoutParams barLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        barLp.addRule(ALIGN_PARENT_BOTTOM);
        addView(controlBar, barLp);

        tipsView = new TipsView(context);
        addView(tipsView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private TextView newBarText(Context context, String text) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        int padding = DpUtils.dip2px(context, 6);
        textView.setPadding(padding, padding, padding, padding);
        return textView;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        aliPlayer.setAutoPlay(autoPlay);
    }

    public void setOperatorPlay(boolean operatorPlay) {
        this.operatorPlay = operatorPlay;
    }

    /**
     * true: the video plays in Full only; the full-screen button is hidden and the back key is left
     * to the screen.
     */
    public void needOnlyFullScreenPlay(boolean onlyFullScreen) {
        this.onlyFullScreen = onlyFullScreen;
        fullScreenTv.setVisibility(onlyFullScreen ? GONE : VISIBLE);
        if (onlyFullScreen) {
            changeScreenMode(AliyunScreenMode.Full, false);
        }
    }

    /**
     * Height in px the view takes back when it returns to Small.
     */
    public void setViewHeight(int viewHeight) {
        this.viewHeight = viewHeight;
    }

    /**
     * Turns on this view's log of the player's states and errors (tag AliyunVodPlayerView).
     */
    public void enableNativeLog() {
        nativeLog = true;
    }

    public void setOnPreparedListener(IPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(IPlayer.OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnErrorListener(IPlayer.OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnStoppedListener(OnStoppedListener listener) {
        onStoppedListener = listener;
    }

    public void setOrientationChangeListener(OnOrientationChangeListener listener) {
        orientationChangeListener = listener;
    }

    public void setOnTipClickListener(TipsView.OnTipClickListener listener) {
        tipsView.setOnTipClickListener(listener);
    }

    public void setOnTipsViewBackClickListener(OnTipsViewBackClickListener listener) {
        tipsView.setOnTipsViewBackClickListener(listener);
    }

    public void setEnableHardwareDecoder(boolean enable) {
        aliPlayer.enableHardwareDecoder(enable);
    }

    public void setRenderMirrorMode(IPlayer.MirrorMode mode) {
        aliPlayer.setMirrorMode(mode);
    }

    public void setRenderRotate(IPlayer.RotateMode mode) {
        aliPlayer.setRotateMode(mode);
    }

    public PlayerConfig getPlayerConfig() {
        return aliPlayer.getConfig();
    }

    public void setPlayerConfig(PlayerConfig config) {
        aliPlayer.setConfig(config);
    }

    /**
     * Plays a recorded video from its url, starting at once when auto play is on.
     */
    public void setLocalSource(UrlSource source) {
        urlSource = source;
        liveSts = null;
        tipsView.hideAll();
        aliPlayer.setDataSource(source);
        aliPlayer.prepare();
    }

    /**
     * Plays a live stream. A source without a url is a room that is not live: the player is stopped
     * and the cover stays up.
     */
    public void setLiveStsDataSource(LiveSts source) {
        liveSts = source;
        urlSource = null;
        tipsView.hideAll();
        if (TextUtils.isEmpty(source.getUrl())) {
            aliPlayer.stop();
            return;
        }
        aliPlayer.setDataSource(source);
        aliPlayer.prepare();
    }

    /**
     * Shows this picture over the player until the first frame is drawn; null takes the cover away.
     */
    public void setCoverUri(String uri) {
        if (TextUtils.isEmpty(uri)) {
            coverView.setImageDrawable(null);
            coverView.setVisibility(GONE);
            return;
        }
        GlideUtils.loadInternetImage(uri, coverView);
        coverView.setVisibility(VISIBLE);
    }

    /**
     * Puts the cover (the room picture, or black without one) over the last frame, for a live
     * stream that has ended.
     */
    public void showCoverView() {
        coverView.setVisibility(VISIBLE);
    }

    /**
     * Shows the replay tip; 重播 plays the video again from the start.
     */
    public void showReplay() {
        tipsView.showReplayTipView(() -> aliPlayer.start());
    }

    /**
     * Plays the last source again from the start, as after an error.
     */
    public void reTry() {
        tipsView.hideAll();
        if (liveSts != null) {
            setLiveStsDataSource(liveSts);
        } else if (urlSource != null) {
            setLocalSource(urlSource);
        }
    }

    /**
     * Starts again what onStop paused.
     */
    public void onResume() {
        if (pausedInStop) {
            pausedInStop = false;
            aliPlayer.start();
        } else if (autoPlay && playerState == IPlayer.prepared) {
            // Prepared while auto play was off (the screen was stopped): start it now.
            aliPlayer.start();
        }
    }

    /**
     * Pauses a playing video while the screen is not seen.
     */
    public void onStop() {
        if (playerState == IPlayer.started) {
            aliPlayer.pause();
            pausedInStop = true;
        }
    }

    public void onDestroy() {
        stopOrientationWatchDog();
        if (netReceiver != null) {
            getContext().unregisterReceiver(netReceiver);
            netReceiver = null;
        }
        aliPlayer.stop();
        aliPlayer.release();
    }

    /**
     * Returns false when the key was used here (back in Full goes back to Small), true to leave it
     * to the screen.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && screenMode == AliyunScreenMode.Full && !onlyFullScreen) {
            changeScreenMode(AliyunScreenMode.Small, false);
            return false;
        }
        return true;
    }

    /**
     * Watches the network. On mobile data, unless operator play is on, a playing video is paused
     * and the mobile network tip asks whether to go on.
     */
    public void startNetWatch() {
        if (netReceiver != null) {
            return;
        }
        netReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (!operatorPlay && playerState == IPlayer.started && NetWorkUtil.isMobileNetwork(context)) {
                    aliPlayer.pause();
                    tipsView.showNetChangeTipView(() -> aliPlayer.start(), () -> aliPlayer.stop());
                }
            }
        };
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // From Android 13 a receiver says whether other apps may reach it; the system's broadcast
        // reaches it either way.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getContext().registerReceiver(netReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getContext().registerReceiver(netReceiver, filter);
        }
    }

    /**
     * The orientation watch turns the view Full when the device is held sideways and Small when it
     * is held upright again. After the button or back key, it waits until the device is held the
     * way they chose.
     */
    private void startOrientationWatchDog() {
        orientationWatchDog = new OrientationEventListener(getContext()) {
            @Override
            public void onOrientationChanged(int orientation) {
                if (orientation == ORIENTATION_UNKNOWN) {
                    return;
                }
                if ((orientation > 60 && orientation < 120) || (orientation > 240 && orientation < 300)) {
                    if (followSensor) {
                        changeScreenMode(AliyunScreenMode.Full, true);
                    }
                    followSensor |= screenMode == AliyunScreenMode.Full;
                } else if (orientation < 30 || orientation > 330) {
                    if (!onlyFullScreen && followSensor) {
                        changeScreenMode(AliyunScreenMode.Small, true);
                    }
                    followSensor |= screenMode == AliyunScreenMode.Small;
                }
            }
        };
        orientationWatchDog.enable();
    }

    public void stopOrientationWatchDog() {
        if (orientationWatchDog != null) {
            orientationWatchDog.disable();
            orientationWatchDog = null;
        }
    }

    /**
     * Full turns the screen to landscape and fills it; Small turns it back to portrait at the
     * height set by setViewHeight.
     */
    private void changeScreenMode(AliyunScreenMode mode, boolean fromOrientation) {
        if (mode == screenMode) {
            return;
        }
        screenMode = mode;
        followSensor = fromOrientation;
        Activity activity = findActivity(getContext());
        if (activity != null) {
            activity.setRequestedOrientation(mode == AliyunScreenMode.Full
                    ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                    : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp != null) {
            if (mode == AliyunScreenMode.Full) {
                lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            } else if (viewHeight > 0) {
                lp.height = viewHeight;
            }
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            setLayoutParams(lp);
        }
        fullScreenTv.setText(mode == AliyunScreenMode.Full ? "退出全屏" : "全屏");
        if (orientationChangeListener != null) {
            orientationChangeListener.orientationChange(fromOrientation, mode);
        }
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
