/*
 * Runs a live-room screen with a video player in a 16:9 strip at the top and a two-tab pager below
 * it, one tab for chat and one for the room's introduction. The room id comes from the intent
 * extras. initViews reads the "JUMP_TITLE" key, and onResume falls back to "liveId".
 * requestLiveRoomInfo then fetches the room into liveMainBean and passes the trainee flag to both
 * fragments. It then calls initDataSource, which sets the live source through startLive and joins
 * the room's chat through joinChatRoom. onDestroy releases the player, leaves the chat room and
 * reports the exit to the server.
 */
package com.talbedex.kunlun.live

import android.graphics.Color
import android.text.TextPaint
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider

import butterknife.BindView

import com.aliyun.player.IPlayer
import com.aliyun.player.source.LiveSts
import com.aliyun.player.source.UrlSource
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.gyf.immersionbar.OnKeyboardListener
import com.hyphenate.EMChatRoomChangeListener
import com.hyphenate.EMValueCallBack
import com.hyphenate.chat.EMChatRoom
import com.hyphenate.chat.EMClient
import com.talbedex.kunlun.R
import com.talbedex.kunlun.base.BaseActivity
import com.talbedex.kunlun.base.KlApplication
import com.talbedex.kunlun.jetpack.PageListPlayManager
import com.talbedex.kunlun.live.bean.AliyunScreenMode
import com.talbedex.kunlun.live.function.GlobalPlayerConfig
import com.talbedex.kunlun.live.listener.OnStoppedListener
import com.talbedex.kunlun.live.tipsview.OnTipsViewBackClickListener
import com.talbedex.kunlun.live.tipsview.TipsView
import com.talbedex.kunlun.live.utils.ScreenUtils
import com.talbedex.kunlun.live.widget.AliyunVodPlayerView
import com.talbedex.kunlun.utils.ToastHelper
import com.galrelor.api.Api
import com.galrelor.base.MyObserver
import com.galrelor.bean.HttpRespond
import com.galrelor.bean.LiveMainBean

/**
 * Implements EMChatRoomChangeListener, but only onRemovedFromChatRoom does anything. The listener
 * is registered only after joinChatRoom succeeds.
 */
class LiveMainActivity : BaseActivity(), EMChatRoomChangeListener {


    /**
     * Filled in initTablas. onConfigureTab reads these titles by tab position, so their order must
     * match the order of fragments.
     */
    private val titles = mutableListOf<String>()
    /**
     * Backs the pager adapter, which returns these stored instances by position. Index 0 is the
     * chat fragment and index 1 is the intro fragment.
     */
    var fragments = arrayListOf<Fragment>()
    @BindView(R.id.viewpager)
    lateinit var mViewpager: ViewPager2
    @BindView(R.id.tabs)
    lateinit var mTabLayout: TabLayout
    @BindView(R.id.content_rel)
    lateinit var contentRel: RelativeLayout
    /**
     * Kept as a field so requestLiveRoomInfo can pass the trainee flag into it.
     */
    private var introFragment: LiveIntroFragment? = null
    /**
     * Kept as a field so requestLiveRoomInfo can pass the trainee flag into it and joinChatRoom
     * can report a successful join to it.
     */
    private var imFragment: LiveImFragment? = null
    var liveMainBean: LiveMainBean? = null
    /**
     * Stays 0 until a successful room response copies the server's value into it.
     */
    var isTrainee = 0


    override fun getLayoutId(): Int {
        return R.layout.activity_live_main_layout
    }

    override fun initEvent() {
    }

    override fun initViews() {
        // FLAG_SECURE stops the window's content from appearing in screenshots and screen
        // recordings.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        // This bar setup is repeated in orientationChange when the player returns to Small mode,
        // so the two chains must be changed together.
        ImmersionBar.with(this).navigationBarColorInt(Color.WHITE)
                .fitsSystemWindows(true).statusBarColorInt(Color.BLACK)
                .navigationBarDarkIcon(true).hideBar(BarHide.FLAG_SHOW_BAR)
                .keyboardEnable(true)
                .setOnKeyboardListener(object : OnKeyboardListener {
                    override fun onKeyboardChange(isPopup: Boolean, keyboardHeight: Int) {


                    }
                })
                .init()
        // Asks PageListPlayManager to release its entries for the "home" and "messageHome" keys
        // before this screen starts its own player.
        PageListPlayManager.release("home")
        PageListPlayManager.release("messageHome")
        val intent = intent
        val extras = intent.extras
        if (extras != null) {
            // This is the first source of the room id. A missing key leaves mCurrentVideoId null,
            // and onResume then tries "liveId" instead.
            mCurrentVideoId = extras.getString("JUMP_TITLE")
        }
        // Builds the tabs before the player view is looked up and set up.
        initTablas()
        mAilynVoidPlayerView = findViewById(R.id.video_view)

            // Sets the global play type. onCompletion reads it to decide between the cover view
            // and the replay view.
            GlobalPlayerConfig.mCurrentPlayType = GlobalPlayerConfig.PLAYTYPE.LIVE_STS
        // Registers the player listeners first and then copies the global playback settings. Both
        // steps run before any data source is set.
        initAilynPlayerView()
        initPlayerConfig()
        //播放器区域高度
        val layoutParams = mAilynVoidPlayerView?.layoutParams
        // The height is width × 9 / 16, truncated by toInt. For example, a 1080 px wide screen
        // gives 607.5, so the height is 607 px.
        val height = (ScreenUtils.getWidth(this) * 9.0f / 16).toInt()
        mAilynVoidPlayerView?.setViewHeight(height)
        layoutParams?.height = height
        layoutParams?.width = RelativeLayout.LayoutParams.MATCH_PARENT
        mAilynVoidPlayerView?.layoutParams = layoutParams


        // Sends the request only when the extras supplied an id. A present but empty value still
        // triggers the request here, and onResume will then also look for "liveId".
        if (mCurrentVideoId != null) {
            requestLiveRoomInfo()
        }



    }

    /**
     * Looks for a fragment stored under the tag "android:switcher:<pager id>:<position>" and
     * returns it if found, otherwise defaultResult. The caller builds defaultResult before the
     * lookup whatever its outcome.
     */
    private fun creatFragment(viewPager: ViewPager2, position: Int,defaultResult:Fragment): Fragment {
        val tag = "android:switcher:" + viewPager.id + ":" + position
        val fragment = supportFragmentManager.findFragmentByTag(tag)
        return fragment?:defaultResult
    }

    private fun initTablas() {
        fragments = arrayListOf<Fragment>()
        fragments.clear()
        // The "as?" cast yields null if the found fragment has another type, and a null fragment
        // is not added to the list.
        imFragment = creatFragment(mViewpager,0,LiveImFragment.newInstance()) as? LiveImFragment
        introFragment = creatFragment(mViewpager,0,LiveIntroFragment.newInstance()) as? LiveIntroFragment?
        if (imFragment != null) {
            fragments.add(imFragment!!)
        }
        if (introFragment != null) {
            fragments.add(introFragment!!)
        }
        // titles is not cleared, so each call adds two more entries.
        titles.add("讨论区")
        titles.add("介绍区")
        // With only two pages, a limit of 2 keeps both fragments created, so the chat keeps its
        // state while the intro tab is showing.
        mViewpager.offscreenPageLimit = 2
        // Swiping is disabled, so pages change only when a tab is tapped.
        mViewpager.isUserInputEnabled = false
        mViewpager.adapter = object : FragmentStateAdapter(this) {
            override fun createFragment(position: Int): Fragment {
                return fragments[position]
            }

            override fun getItemCount(): Int {
                return fragments.size
            }
        }
        // With autoRefresh set to true, the mediator rebuilds the tabs when the adapter changes.
        // Tabs exist only after attach, so the custom-view loop below must run after this call.
        TabLayoutMediator(
            mTabLayout, mViewpager,
            (true), object : TabLayoutMediator.TabConfigurationStrategy {
                override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
                    tab.text = titles[position]

                }
            }
        ).attach()
        // Gives each tab the custom layout from getTabView. Clearing customView first drops any
        // view that was already there.
        val tabCount: Int = mTabLayout.tabCount
        for (i in 0 until tabCount) {
            val tab = mTabLayout.getTabAt(i)
            tab?.customView = null
            tab?.customView = getTabView(i)
        }
        // Selected and unselected tabs keep the same 18dp text size and differ only in bold and
        // colour. The customView!! calls need the loop above to have set a custom view on every
        // tab.
        mTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                val customView = tab.customView
                val tvTabView = customView!!.findViewById<TextView>(R.id.tvTabView)
                if (tvTabView != null) {
                    tvTabView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f)
                    val tvJingXuan: TextPaint = tvTabView.paint
                    tvJingXuan.isFakeBoldText = true
                    tvTabView.setTextColor(Color.parseColor("#3B4066"))
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                val customView = tab.customView
                val tvTabView = customView!!.findViewById<TextView>(R.id.tvTabView)
                if (tvTabView != null) {
                    tvTabView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f)

                    val tvJingXuan: TextPaint = tvTabView.paint
                    tvJingXuan.isFakeBoldText = false
                    tvTabView.setTextColor(Color.parseColor("#999999"))
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })


    }

    /**
     * Position 0 is pre-styled as selected and position 1 as unselected, matching the pager's
     * first tab being selected at start. Any other position gets the layout without text or icon.
     */
    private fun getTabView(currentPosition: Int): View {
       val v= LayoutInflater.from(this).inflate(R.layout.live_tab_layout,null)
        val tvTabView = v.findViewById<View>(R.id.tvTabView) as TextView
        val ivTabView = v.findViewById<View>(R.id.ivTabView) as ImageView
        if (currentPosition==0) {
            tvTabView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f)
            val tvJingXuan: TextPaint = tvTabView.paint
            tvJingXuan.isFakeBoldText = true
            tvTabView.text = "讨论区"
            ivTabView.setImageResource(R.mipmap.icon_live_discuss)
            tvTabView.setTextColor(Color.parseColor("#3B4066"))
        }
        if (currentPosition==1) {
            tvTabView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f)
            val tvJingXuan: TextPaint = tvTabView.paint
            tvJingXuan.isFakeBoldText = false
            tvTabView.text = "介绍区"
            ivTabView.setImageResource(R.mipmap.icon_live_introduce)
            tvTabView.setTextColor(Color.parseColor("#999999"))
        }
        return v
    }


    /**
     * Assigned in initViews and set to null in onDestroy. Every lifecycle method checks it for
     * null before use.
     */
    var mAilynVoidPlayerView: AliyunVodPlayerView? = null
    /**
     * The room id sent to getLiveRoomInfo. It is null or empty until the intent extras supply it.
     */
    var mCurrentVideoId: String? = null
    override fun onResume() {
        super.onResume()
        // This runs only when initViews found no usable id. An id set there makes onResume skip
        // the scan, so the room is not requested twice.
        if (TextUtils.isEmpty(mCurrentVideoId)){
            val intent = intent
            val extras = intent.extras
            if (extras != null) {
                val keys = extras.keySet()
                for (key in keys) {
                    // Bundle.getString returns null for keys whose value is not a String. Only the
                    // "liveId" key is used, and a null value leaves mCurrentVideoId unchanged.
                    val value = extras.getString(key)
                    if(key.equals("liveId")){
                        if (value != null) {
                            mCurrentVideoId = value
                        }
                    }
                }
            }

            if (mCurrentVideoId!=null){

                requestLiveRoomInfo()
            }

        }


        // Unless background playback is enabled, returning to the screen turns autoplay back on
        // and resumes the player. onStop does the reverse.
        if (!GlobalPlayerConfig.PlayConfig.mEnablePlayBackground) {
            if (mAilynVoidPlayerView != null) {
                mAilynVoidPlayerView!!.setAutoPlay(true)
                mAilynVoidPlayerView!!.onResume()
            }
        }

    }

    override fun onStop() {
        super.onStop()
        if (!GlobalPlayerConfig.PlayConfig.mEnablePlayBackground) {
            if (mAilynVoidPlayerView != null) {
                mAilynVoidPlayerView!!.setAutoPlay(false)
                mAilynVoidPlayerView!!.onStop()
            }
        }

    }

    private fun initView() {




    }

    /**
     * The !! calls below require that findViewById found R.id.video_view in the layout.
     */
    private fun initAilynPlayerView() {
        mAilynVoidPlayerView?.setKeepScreenOn(true)
        mAilynVoidPlayerView?.setAutoPlay(true)
        mAilynVoidPlayerView?.setOperatorPlay(true)
       mAilynVoidPlayerView?.stopOrientationWatchDog()
        mAilynVoidPlayerView!!.needOnlyFullScreenPlay(false)
        mAilynVoidPlayerView!!.setOnPreparedListener { }

        //监听视频播放结束事件。
        mAilynVoidPlayerView!!.setOnCompletionListener(object : IPlayer.OnCompletionListener {
            override fun onCompletion() {
                // initViews sets the play type to LIVE_STS, so on this screen a finished stream
                // shows the cover view rather than the replay control.
                if (GlobalPlayerConfig.mCurrentPlayType == GlobalPlayerConfig.PLAYTYPE.DEFAULT) {
                    mAilynVoidPlayerView?.showReplay()
                } else if (GlobalPlayerConfig.mCurrentPlayType === GlobalPlayerConfig.PLAYTYPE.LIVE_STS) {
                    mAilynVoidPlayerView?.showCoverView()
                }
            }
        })


        //监听视频停止事件。
        mAilynVoidPlayerView!!.setOnStoppedListener(object : OnStoppedListener {
            override fun onStop() {
            }

        })


        //判断竖屏还是横屏
        mAilynVoidPlayerView!!.setOrientationChangeListener(object :
            AliyunVodPlayerView.OnOrientationChangeListener {
            override fun orientationChange(
                from: Boolean,
                currentMode: AliyunScreenMode
            ) {
                // In full-screen mode the bars are hidden and the tab area is removed, so the
                // video fills the screen. Small mode restores the same bar setup as initViews and
                // shows the tab area again.
                if (currentMode === AliyunScreenMode.Full) {
                    ImmersionBar.with(this@LiveMainActivity)
                        .fitsSystemWindows(false).hideBar(BarHide.FLAG_HIDE_BAR).init()
                    contentRel.visibility = View.GONE
                } else if (currentMode === AliyunScreenMode.Small) {
                    ImmersionBar.with(this@LiveMainActivity).navigationBarColorInt(Color.WHITE)
                        .fitsSystemWindows(true).statusBarColorInt(Color.BLACK)
                        .navigationBarDarkIcon(true).hideBar(BarHide.FLAG_SHOW_BAR)
                        .keyboardEnable(true)
                        .setOnKeyboardListener(object : OnKeyboardListener {
                            override fun onKeyboardChange(
                                isPopup: Boolean,
                                keyboardHeight: Int
                            ) {
                            }
                        })
                        .init()
                    contentRel.visibility = View.VISIBLE
                }
            }
        })


        //错误监听
        mAilynVoidPlayerView!!.setOnErrorListener { }



        mAilynVoidPlayerView!!.setOnTipClickListener(object :
            TipsView.OnTipClickListener {
            override fun onContinuePlay() {
            }

            override fun onStopPlay() {
            }

            // Retry is the only tip action handled here. The other tip callbacks do nothing.
            override fun onRetryPlay(errorCode:Int) {
                mAilynVoidPlayerView?.reTry()
            }

            override fun onReplay() {
            }

            override fun onWait() {
            }

            override fun onRefreshSts() {
            }

            override fun onExit() {
            }
        })


        /**
         * 设置提示视图的返回点击事件
         */
        mAilynVoidPlayerView!!.setOnTipsViewBackClickListener(object :
            OnTipsViewBackClickListener {
            // Tapping back on the tips view closes the whole activity.
            override fun onBackClick() {
                finish()
            }
        })


        //打开native日志
        mAilynVoidPlayerView!!.enableNativeLog()

        //启动网络变化监测
        mAilynVoidPlayerView!!.startNetWatch()


    }

    /**
     * Stores rtmpUrl in mCurrentVideoUrl before calling startLive, because startLive reads that
     * field. The chat room is joined only when the room has a non-null imId.
     */
    private fun initDataSource() {
        mCurrentVideoUrl = liveMainBean?.liveRoomDto?.rtmpUrl
        when (GlobalPlayerConfig.PLAYTYPE.LIVE_STS) {
            GlobalPlayerConfig.PLAYTYPE.LIVE_STS -> if (liveMainBean != null && liveMainBean?.liveRoomDto != null) {
                startLive(liveMainBean!!.liveRoomDto!!.status)
            }
            GlobalPlayerConfig.PLAYTYPE.DEFAULT, GlobalPlayerConfig.PLAYTYPE.URL -> {
                val iSource = UrlSource()
                iSource.uri = mCurrentVideoUrl
                iSource.uri = GlobalPlayerConfig.mUrlPath
                mAilynVoidPlayerView!!.setLocalSource(iSource)
            }
        }
        if (liveMainBean != null && liveMainBean?.liveRoomDto != null){
            val imId=liveMainBean!!.liveRoomDto!!.imId
            if (imId!=null){
                joinChatRoom(imId)
            }

        }
    }


    /**
     * Written by initDataSource and read by startLive when the status argument is 1.
     */
    private var mCurrentVideoUrl: String? = null

    /**
     * The body runs through KlApplication.objToMainLoop. The stream URL is passed only when the
     * status argument is 1, and the cover is cleared in that case. For example, a status of 0 with
     * a stored room status of 1 enters the outer branch but not the inner one, so it sets the
     * cover and builds the source with a null URL. That is the same result as the outer else.
     */
    fun startLive(status: Int) {
        KlApplication.objToMainLoop {
            val liveSts: LiveSts
                // Kotlin binds && tighter than ||, so this test reads (bean, DTO and stored status
                // == 1) || status == 1.
                if (liveMainBean != null && liveMainBean?.liveRoomDto != null && liveMainBean?.liveRoomDto!!.status == 1 || status == 1) {
                    if (status == 1) {
                        mAilynVoidPlayerView?.setCoverUri(null)
                        liveSts = getLiveSts(mCurrentVideoUrl)
                    } else {
                        if (mAilynVoidPlayerView != null) {
                            val coverUrl = liveMainBean?.liveRoomDto?.coverUrl
                            mAilynVoidPlayerView?.setCoverUri(coverUrl)
                        }
                        liveSts = getLiveSts(null)
                    }
                } else {
                    if (mAilynVoidPlayerView != null) {
                        val coverUrl = liveMainBean?.liveRoomDto?.coverUrl
                        mAilynVoidPlayerView?.setCoverUri(coverUrl)
                    }
                    liveSts = getLiveSts(null)
                }
                mAilynVoidPlayerView?.setLiveStsDataSource(liveSts)
        }
    }

    /**
     * Builds the live source from the given URL plus the region, access-key fields, domain, app
     * and stream held in GlobalPlayerConfig. A null urlPath leaves the URL unset and keeps all the
     * other fields.
     */
    private fun getLiveSts(urlPath: String?): LiveSts {
        val ossInfoBean = LiveSts()
        ossInfoBean.url = urlPath
        ossInfoBean.region = GlobalPlayerConfig.mRegion
        ossInfoBean.accessKeyId = GlobalPlayerConfig.mLiveStsAccessKeyId
        ossInfoBean.accessKeySecret = GlobalPlayerConfig.mLiveStsAccessKeySecret
        ossInfoBean.securityToken = GlobalPlayerConfig.mLiveStsSecurityToken
        ossInfoBean.domain = GlobalPlayerConfig.mLiveStsDomain
        ossInfoBean.app = GlobalPlayerConfig.mLiveStsApp
        ossInfoBean.stream = GlobalPlayerConfig.mLiveStsStream
        return ossInfoBean
    }

    /**
     * Reads the player's current config and overwrites its buffer, timeout, proxy, retry and SEI
     * settings from GlobalPlayerConfig.PlayConfig. It then writes the config back, because the
     * changes are applied only through the playerConfig setter.
     */
    private fun initPlayerConfig() {
        if (mAilynVoidPlayerView != null) {
            mAilynVoidPlayerView!!.setEnableHardwareDecoder(GlobalPlayerConfig.mEnableHardDecodeType)
            mAilynVoidPlayerView!!.setRenderMirrorMode(GlobalPlayerConfig.mMirrorMode)
            mAilynVoidPlayerView!!.setRenderRotate(GlobalPlayerConfig.mRotateMode)
            val playerConfig = mAilynVoidPlayerView!!.playerConfig
            playerConfig.mStartBufferDuration = GlobalPlayerConfig.PlayConfig.mStartBufferDuration
            playerConfig.mHighBufferDuration = GlobalPlayerConfig.PlayConfig.mHighBufferDuration
            playerConfig.mMaxBufferDuration = GlobalPlayerConfig.PlayConfig.mMaxBufferDuration
            playerConfig.mMaxDelayTime = GlobalPlayerConfig.PlayConfig.mMaxDelayTime
            playerConfig.mNetworkTimeout = GlobalPlayerConfig.PlayConfig.mNetworkTimeout
            playerConfig.mMaxProbeSize = GlobalPlayerConfig.PlayConfig.mMaxProbeSize
            playerConfig.mReferrer = GlobalPlayerConfig.PlayConfig.mReferrer
            playerConfig.mHttpProxy = GlobalPlayerConfig.PlayConfig.mHttpProxy
            playerConfig.mNetworkRetryCount = GlobalPlayerConfig.PlayConfig.mNetworkRetryCount
            playerConfig.mEnableSEI = GlobalPlayerConfig.PlayConfig.mEnableSei
            playerConfig.mClearFrameWhenStop = GlobalPlayerConfig.PlayConfig.mEnableClearWhenStop
            mAilynVoidPlayerView!!.playerConfig = playerConfig
        }
    }


    /**
     * The player view gets each key event first. If it returns false, this method returns false
     * and skips super. Only a true result passes the event on to super.onKeyDown.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (mAilynVoidPlayerView != null) {
            val result = mAilynVoidPlayerView!!.onKeyDown(keyCode, event)
            if (!result) {
                return false
            }
        }
        return super.onKeyDown(keyCode, event)
    }



    /**
     * AutoDispose ties the request to ON_DESTROY, so a response that arrives after the activity is
     * destroyed is dropped. A response code of 0 counts as success.
     */
    private fun requestLiveRoomInfo() {
        Api.getApiInstance().execute(Api.getApi().getLiveRoomInfo(token, mCurrentVideoId),
            AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY),
            object : MyObserver<HttpRespond<LiveMainBean?>?>() {
                override fun onSuccess(t: HttpRespond<LiveMainBean?>?) {
                    if (t != null && t.code == 0) {
                        isTrainee = t.isTrainee
                        liveMainBean = t.data
                        if (imFragment != null) {
                            imFragment!!.setIsTrainee(isTrainee)

                        }
                        if (introFragment != null) {
                            introFragment!!.setIsTrainee(isTrainee)
                        }
                        if (liveMainBean != null && liveMainBean?.liveRoomDto != null) {
                            // The player source is set and the chat room joined only when the room
                            // id is non-empty. A missing or empty id shows the same toast as a
                            // failed request.
                            if (!TextUtils.isEmpty(liveMainBean?.liveRoomDto?.id)) {
                                initDataSource()
                            } else {
                                ToastHelper.show("暂无直播间信息，请返回重试！")
                            }
                        } else {
                            ToastHelper.show("暂无直播间信息，请返回重试！")
                        }

                    } else {
                        // For a non-zero code, the toast appears only if the server sent a
                        // message.
                        if (!TextUtils.isEmpty(t?.message)) {
                            ToastHelper.show(if (t != null)t.message else null)
                        }
                    }
                }

                override fun onFail(e: Throwable) {
                    ToastHelper.show("暂无直播间信息，请返回重试！")
                }
            })
    }


    /**
     * Both callbacks switch to the main loop before touching UI. The change listener is added only
     * after a successful join, and this method is also the rejoin path used by
     * onRemovedFromChatRoom.
     */
    private fun joinChatRoom(chatroomId: String) {
        EMClient.getInstance().chatroomManager()
            .joinChatRoom(chatroomId, object : EMValueCallBack<EMChatRoom> {
                override fun onSuccess(value: EMChatRoom?) {
                    KlApplication.objToMainLoop {
                        EMClient.getInstance().chatroomManager()
                            .addChatRoomChangeListener(this@LiveMainActivity)
                        if (imFragment!=null)imFragment!!.joinChatStatus(true)
                    }
                }

                override fun onError(error: Int, errorMsg: String) {
                    KlApplication.objToMainLoop {
                        ToastHelper.show("加入群聊失败，请返回重试！")
                    }
                }
            })
    }


    /**
     * The player is destroyed and set to null first. The chat listener is then removed, the room
     * left, and the exit reported with outLiveRoomLogin. That call has no lifecycle scope, and its
     * result is ignored. super.onDestroy runs last.
     */
    override fun onDestroy() {
        if (mAilynVoidPlayerView != null) {
            mAilynVoidPlayerView!!.onDestroy()
            mAilynVoidPlayerView = null
        }
        EMClient.getInstance().chatroomManager().removeChatRoomListener(this)
        EMClient.getInstance().chatroomManager().leaveChatRoom(liveMainBean?.liveRoomDto?.imId)
        if (liveMainBean?.liveRoomDto != null && liveMainBean?.liveRoomDto?.id!=null){
            Api.getApiInstance().execute(Api.getApi().outLiveRoomLogin(token,liveMainBean?.liveRoomDto?.id),object:MyObserver<HttpRespond<Any?>?>(){
                override fun onFail(e: Throwable?) {

                }

                override fun onSuccess(t: HttpRespond<Any?>?) {

                }

            })
        }
        super.onDestroy()
    }



    /**
     * Like the other chat-room callbacks except onRemovedFromChatRoom, this one does nothing.
     */
    override fun onMuteListAdded(chatRoomId: String?, mutes: MutableList<String>?, expireTime: Long) {

    }

    override fun onWhiteListAdded(chatRoomId: String?, whitelist: MutableList<String>?) {
    }

    override fun onWhiteListRemoved(chatRoomId: String?, whitelist: MutableList<String>?) {
    }

    override fun onAllMemberMuteStateChanged(chatRoomId: String?, isMuted: Boolean) {
    }

    override fun onAdminAdded(chatRoomId: String?, admin: String?) {
    }

    override fun onAdminRemoved(chatRoomId: String?, admin: String?) {
    }

    override fun onOwnerChanged(chatRoomId: String?, newOwner: String?, oldOwner: String?) {
    }

    override fun onMuteListRemoved(chatRoomId: String?, mutes: MutableList<String>?) {
    }

    override fun onAnnouncementChanged(chatRoomId: String?, announcement: String?) {
    }

    override fun onMemberJoined(roomId: String?, participant: String?) {
    }

    override fun onMemberExited(roomId: String?, roomName: String?, participant: String?) {
    }

    override fun onRemovedFromChatRoom(
        reason: Int,
        roomId: String?,
        roomName: String?,
        participant: String?
    ) {
        // Rejoins only when both the room and the removed participant match the current room's
        // imId and the current user's id. Removals of other users or from other rooms are ignored.
        if (roomId== liveMainBean?.liveRoomDto?.imId && participant== liveMainBean?.currentUserInfo?.userId){
                liveMainBean?.liveRoomDto?.imId?.let { joinChatRoom(it) }

        }
    }

    override fun onChatRoomDestroyed(roomId: String?, roomName: String?) {

    }

}
