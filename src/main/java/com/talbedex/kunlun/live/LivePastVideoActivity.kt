/*
 * Plays one video URL, passed in the intent extras, in a full-screen AliyunVodPlayerView.
 * initViews sets up the window and reads the URL, then calls initAliyunPlayerView,
 * initPlayerConfig and finally initDataSource, so listeners and buffer settings are in place
 * before a source is assigned. Lifecycle callbacks pass resume, stop and destroy on to the player
 * view. The global GlobalPlayerConfig.mCurrentPlayType is shared with the completion listener and
 * decides what it shows when playback ends.
 */
package com.talbedex.kunlun.live

import android.content.res.Configuration
import android.graphics.Color
import android.text.TextUtils
import android.view.KeyEvent
import android.view.WindowManager
import android.widget.RelativeLayout
import com.aliyun.player.IPlayer
import com.aliyun.player.bean.ErrorInfo
import com.aliyun.player.source.UrlSource
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.gyf.immersionbar.OnKeyboardListener
import com.talbedex.kunlun.R
import com.talbedex.kunlun.base.BaseActivity
import com.talbedex.kunlun.jetpack.PageListPlayManager
import com.talbedex.kunlun.live.bean.AliyunScreenMode
import com.talbedex.kunlun.live.function.GlobalPlayerConfig
import com.talbedex.kunlun.live.function.GlobalPlayerConfig.PLAYTYPE
import com.talbedex.kunlun.live.function.GlobalPlayerConfig.PlayConfig
import com.talbedex.kunlun.live.function.GlobalPlayerConfig.mCurrentPlayType
import com.talbedex.kunlun.live.listener.OnStoppedListener
import com.talbedex.kunlun.live.tipsview.OnTipsViewBackClickListener
import com.talbedex.kunlun.live.tipsview.TipsView
import com.talbedex.kunlun.live.utils.ScreenUtils
import com.talbedex.kunlun.live.widget.AliyunVodPlayerView
import com.talbedex.kunlun.utils.ToastHelper
import me.jessyan.autosize.AutoSize
import me.jessyan.autosize.internal.CancelAdapt

class LivePastVideoActivity : BaseActivity(), CancelAdapt {

    /**
     * Assigned in initViews and cleared in onDestroy; the setup helpers use !! and so must only
     * run after findViewById has found video_view.
     */
    private var mAliyunVodPlayerView: AliyunVodPlayerView? = null

    /**
     * 当前播放的视频url
     */
    private var mCurrentVideoUrl: String? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_live_past_item_layout
    }

    override fun initEvent() {

    }

    override fun onResume() {
        super.onResume()
        // With background play enabled, the player keeps running while the activity is hidden;
        // otherwise auto-play is switched back on here, matching onStop switching it off.
        if (!PlayConfig.mEnablePlayBackground) {
            if (mAliyunVodPlayerView != null) {
                mAliyunVodPlayerView?.setAutoPlay(true)
                mAliyunVodPlayerView?.onResume()
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Auto-play is turned off before stopping, so the player does not restart until onResume
        // turns it back on.
        if (!PlayConfig.mEnablePlayBackground) {
            if (mAliyunVodPlayerView != null) {
                mAliyunVodPlayerView?.setAutoPlay(false)
                mAliyunVodPlayerView?.onStop()
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only a change to landscape re-runs AutoSize's global density conversion; portrait
        // changes leave the density as it is.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            AutoSize.autoConvertDensityOfGlobal(this)
        }
    }

    override fun onDestroy() {
        if (mAliyunVodPlayerView != null) {
            // The player is released before super.onDestroy, and the field is nulled so the null
            // checks in later callbacks skip it.
            mAliyunVodPlayerView!!.onDestroy()
            mAliyunVodPlayerView = null
        }
        super.onDestroy()
    }

    override fun initViews() {
        // FLAG_SECURE keeps the window content out of screenshots and screen recordings.
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        //隐藏导航栏
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_BAR).init()
        // Frees the players that PageListPlayManager holds under these two keys before this player
        // starts.
        PageListPlayManager.release("home")
        PageListPlayManager.release("messageHome")

        intent.extras?.apply {
            mCurrentVideoUrl = getString("JUMP_TITLE")
        }
        // An empty or missing URL only shows a toast; setup still continues and initDataSource
        // passes that value to UrlSource.
        if (TextUtils.isEmpty(mCurrentVideoUrl)) {
            ToastHelper.show("出了一点小问题，请返回重试！")
        }

        mAliyunVodPlayerView = findViewById(R.id.video_view)

        // Writes the global play type that the completion listener reads, so the end of playback
        // shows the replay view.
        mCurrentPlayType = GlobalPlayerConfig.PLAYTYPE.DEFAULT
        initAliyunPlayerView()
        initPlayerConfig()

        //按 屏幕宽度：屏幕宽度*9/16 计算播放器高度，再让布局铺满父视图
        val height = (ScreenUtils.getWidth(this) * 9.0f / 16).toInt()
        mAliyunVodPlayerView?.setViewHeight(height)
        val lp = mAliyunVodPlayerView?.layoutParams
        lp?.height = RelativeLayout.LayoutParams.MATCH_PARENT
        lp?.width = RelativeLayout.LayoutParams.MATCH_PARENT
        mAliyunVodPlayerView?.layoutParams = lp

        initDataSource()
    }

    /**
     * 初始化播放器
     */
    private fun initAliyunPlayerView() {
        //保持屏幕敞亮
        mAliyunVodPlayerView?.setKeepScreenOn(true)
        //自动播放
        mAliyunVodPlayerView?.setAutoPlay(true)
        //播放器播放方式
        mAliyunVodPlayerView?.setOperatorPlay(true)
        // Uses !!, so a missing video_view throws here rather than failing silently.
        mAliyunVodPlayerView!!.needOnlyFullScreenPlay(true)

        //准备完成监听
        mAliyunVodPlayerView!!.setOnPreparedListener(object : IPlayer.OnPreparedListener {
            override fun onPrepared() {}
        })
        //播放完成监听
        mAliyunVodPlayerView!!.setOnCompletionListener(object : IPlayer.OnCompletionListener {
            // DEFAULT shows the replay view and LIVE_STS shows the cover; any other play type
            // shows nothing on completion.
            override fun onCompletion() {
                //显示重播界面
                if (mCurrentPlayType == PLAYTYPE.DEFAULT) {
                    mAliyunVodPlayerView?.showReplay()
                } else if (mCurrentPlayType == PLAYTYPE.LIVE_STS) {
                    mAliyunVodPlayerView?.showCoverView()
                }
            }
        })
        //播放停止监听
        mAliyunVodPlayerView!!.setOnStoppedListener(object : OnStoppedListener {
            override fun onStop() {}
        })

        //设置全屏监听
        mAliyunVodPlayerView!!.setOrientationChangeListener(object : AliyunVodPlayerView.OnOrientationChangeListener {
            // Full mode hides the system bars without fitting system windows; Small mode shows
            // them again with a white navigation bar, dark icons and keyboard-aware layout.
            override fun orientationChange(from: Boolean, currentMode: AliyunScreenMode?) {
                //切换成沉浸式主题。
                if (currentMode == AliyunScreenMode.Full) {
                    ImmersionBar.with(this@LivePastVideoActivity)
                            .fitsSystemWindows(false)
                            .hideBar(BarHide.FLAG_HIDE_BAR)
                            .init()
                } else if (currentMode == AliyunScreenMode.Small) {
                    ImmersionBar.with(this@LivePastVideoActivity)
                            .navigationBarColorInt(Color.WHITE)
                            .navigationBarDarkIcon(true)
                            .statusBarDarkFont(true)
                            .hideBar(BarHide.FLAG_SHOW_BAR)
                            .keyboardEnable(true)
                            .setOnKeyboardListener(object : OnKeyboardListener {

                                override fun onKeyboardChange(isPopup: Boolean, keyboardHeight: Int) {

                                }
                            })
                            .init()
                }
            }
        })
        //错误监听
        mAliyunVodPlayerView!!.setOnErrorListener(object : IPlayer.OnErrorListener {
            // Errors are not handled here; recovery goes through the tips view's retry callback.
            override fun onError(errorInfo: ErrorInfo) {
            }
        })

        //tipsview的点击事件回调
        mAliyunVodPlayerView!!.setOnTipClickListener(object : TipsView.OnTipClickListener {
            // Retries the same source whatever the error code is.
            override fun onRetryPlay(errorCode: Int) {
                if (mAliyunVodPlayerView != null) {
                    mAliyunVodPlayerView!!.reTry()
                }
            }

            override fun onContinuePlay() {}

            override fun onExit() {}

            override fun onRefreshSts() {}

            override fun onReplay() {}

            override fun onStopPlay() {}

            override fun onWait() {}
        })

        //tipsview返回按钮事件监听
        mAliyunVodPlayerView!!.setOnTipsViewBackClickListener { finish() }

        //开启SDK日志
        mAliyunVodPlayerView!!.enableNativeLog()
        mAliyunVodPlayerView!!.startNetWatch()
    }

    /**
     * 设置播放源
     */
    private fun initDataSource() {
        // Set again here, so the completion behaviour stays DEFAULT even if the global value was
        // changed after initViews set it.
        mCurrentPlayType = PLAYTYPE.DEFAULT

        val urlSource = UrlSource()
        urlSource.setUri(mCurrentVideoUrl)
        // The remote URL is wrapped in a UrlSource and handed to setLocalSource; with auto-play
        // on, playback starts once the player has prepared the source.
        mAliyunVodPlayerView!!.setLocalSource(urlSource)
    }

    /**
     * 设置播放器信息
     */
    private fun initPlayerConfig() {
        // Copies decoder, mirror and rotation choices from the global config, then the buffering
        // and network values from PlayConfig.
        if (mAliyunVodPlayerView != null) {
            //设置硬件解码
            mAliyunVodPlayerView!!.setEnableHardwareDecoder(GlobalPlayerConfig.mEnableHardDecodeType)

            //设置镜像模式
            mAliyunVodPlayerView!!.setRenderMirrorMode(GlobalPlayerConfig.mMirrorMode)

            //设置旋转角度
            mAliyunVodPlayerView!!.setRenderRotate(GlobalPlayerConfig.mRotateMode)

            // The config is read from the view, changed field by field and then assigned back;
            // only that final assignment passes the new values to the player view.
            val myPlayerConfig = mAliyunVodPlayerView!!.playerConfig
            //开始缓冲区时长(单位ms)
            myPlayerConfig.mStartBufferDuration = PlayConfig.mStartBufferDuration
            //高缓冲时长
            myPlayerConfig.mHighBufferDuration = PlayConfig.mHighBufferDuration
            //最大缓冲时长
            myPlayerConfig.mMaxBufferDuration = PlayConfig.mMaxBufferDuration
            //最大延迟
            myPlayerConfig.mMaxDelayTime = PlayConfig.mMaxDelayTime
            //网络超时
            myPlayerConfig.mNetworkTimeout = PlayConfig.mNetworkTimeout
            //最大探针大小
            myPlayerConfig.mMaxProbeSize = PlayConfig.mMaxProbeSize
            //referrer
            myPlayerConfig.mReferrer = PlayConfig.mReferrer
            //http代理
            myPlayerConfig.mHttpProxy = PlayConfig.mHttpProxy
            //网络重试次数
            myPlayerConfig.mNetworkRetryCount = PlayConfig.mNetworkRetryCount
            //是否开启SEI
            myPlayerConfig.mEnableSEI = PlayConfig.mEnableSei
            //停止时是否清理
            myPlayerConfig.mClearFrameWhenStop = PlayConfig.mEnableClearWhenStop

            mAliyunVodPlayerView!!.playerConfig = myPlayerConfig
        }
    }

    /**
     * 按键事件先交给播放器处理，播放器返回false时不再继续分发
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        //分发事件
        if (mAliyunVodPlayerView != null && !mAliyunVodPlayerView!!.onKeyDown(keyCode, event)) {
            // Returning false reports the key as unhandled and also skips BaseActivity's handling,
            // so the default back-key behaviour does not run while the player rejects the key.
            return false
        }
        return super.onKeyDown(keyCode, event)
    }
}
