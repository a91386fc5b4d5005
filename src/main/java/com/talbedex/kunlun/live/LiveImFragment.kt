/*
 * Drives the chat and quiz panel of a live room screen hosted by LiveMainActivity, from which it
 * reads room data, the current user and a token. Chat arrives through one Hyphenate
 * EMMessageListener that joinChatStatus registers. Text messages are decoded from their "userInfo"
 * JSON attribute and appended to dataList and the RecyclerView adapter. Command messages carry a
 * JSON LivePenetrateBean whose type shows or refreshes a quiz card or marks the live as started.
 * Outgoing text goes either to the chat group through sendMessage or, when the quiz radio is
 * chosen, to the server through requestLiveQuestion; Api calls are disposed on ON_DESTROY. Shared
 * state ties the parts together: isMove pauses auto-scroll during drags, the rl_quiz tag holds the
 * shown quiz id, and the room's liveRemind picks the remind or share button.
 */
package com.talbedex.kunlun.live

import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider

import butterknife.OnClick

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.hyphenate.EMCallBack
import com.hyphenate.EMMessageListener
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMCmdMessageBody
import com.hyphenate.chat.EMMessage
import com.hyphenate.chat.EMTextMessageBody
import com.talbedex.kunlun.R
import com.talbedex.kunlun.activity.H5TwoActivity
import com.talbedex.kunlun.base.BaseFragment
import com.talbedex.kunlun.base.KeyBoardBottomSheetDialog
import com.talbedex.kunlun.base.KlApplication
import com.talbedex.kunlun.base.RecyclerCommonAdapter
import com.talbedex.kunlun.base.RecyclerViewHolder
import com.talbedex.kunlun.fragment.BottomShareFragment
import com.talbedex.kunlun.fragment.TipsFragment
import com.talbedex.kunlun.utils.JumpIntent
import com.talbedex.kunlun.utils.ToastHelper
import com.galrelor.api.Api
import com.galrelor.base.MyObserver
import com.galrelor.bean.HttpRespond
import com.galrelor.bean.LiveMessageBean
import com.galrelor.bean.LivePenetrateBean
import com.galrelor.utils.CommonEditsizeFilter
import com.galrelor.utils.CommonUtil
import com.galrelor.utils.GlideUtils
import com.galrelor.utils.SoftInputUtil

/**
 * Views are looked up with requireView() on each access, which throws without a view, so every
 * method that touches views must run between view creation and onDestroyView.
 */
class LiveImFragment : BaseFragment() {
    /**
     * Set in initViews with as?; stays null under any other host, and then every room-dependent
     * branch is skipped.
     */
    private var liveActivity: LiveMainActivity? = null
    /**
     * 200 ms fade-in and fade-out for the quiz card, built in initData; only the fade-out has an
     * end listener.
     */
    private var alphaAniShow: AlphaAnimation? = null
    private  var alphaAniHide: AlphaAnimation? = null
    /**
     * Built lazily by showReplyDialog on the first comment tap and reused afterwards, together
     * with commentText.
     */
    var dialog: KeyBoardBottomSheetDialog? = null
    var commentText: EditText? = null
    private var adapter: RecyclerCommonAdapter<LiveMessageBean>? = null
    /**
     * Handed to the adapter at creation; received messages and successfully sent ones are appended
     * from objToMainLoop blocks.
     */
    private var dataList: ArrayList<LiveMessageBean> = arrayListOf()
    /**
     * mGson parses incoming attributes and command actions; mGson1 serializes the current user
     * into outgoing messages.
     */
    private var mGson = Gson()
    private var mGson1 = Gson()
    /**
     * Scratch bean for the next outgoing chat message; sendMessage fills it, takes it into a local
     * and resets the field to null.
     */
    private var sendMessage: LiveMessageBean? = null
    /**
     * Non-null while a listener is registered with the chat manager; joinChatStatus checks it to
     * avoid a second registration, and onDestroyView clears it.
     */
    private var msgListener: EMMessageListener? = null
    /**
     * True from an ACTION_MOVE on the list until about one second after the finger lifts; while
     * true, new messages are appended without scrolling to the bottom.
     */
    var isMove = false
    /**
     * Created on the first ACTION_UP and restarted on each later one; ACTION_DOWN cancels it so a
     * new drag keeps isMove set.
     */
    private var slideTimer: CountDownTimer? = null
    /**
     * 30-second auto-hide for the quiz card; showQuizView restarts it and hideQuizView cancels it.
     */
    private var downTimer: CountDownTimer? = null
    /**
     * The quiz last passed to showQuizView; its id and liveId feed the follow-up request from
     * iv_add.
     */
    private var curQuiz: LivePenetrateBean? = null
    /**
     * 0 shows the advisory button; any other value hides it.
     */
    private var isTrainee = 0

    fun isTrainee() :Int{
        return isTrainee
    }

    /**
     * Stores the flag without touching the views, unlike setIsTrainee.
     */
    fun setTrainee(isTrainee: Int) {
        this.isTrainee = isTrainee
    }

    /**
     * Applies the flag to the advisory button and picks remind or share. Share shows unless
     * liveRemind is not 1 and status is 0: liveRemind 0 with status 0 shows remind, while
     * liveRemind 0 with status 1, or liveRemind 1 with any status, shows share.
     */
    fun setIsTrainee(isTrainee: Int) {
        this.isTrainee = isTrainee
        // Before the view exists only the value is kept; initViews applies it.
        if (view == null) return
        if (isTrainee == 0) {
            requireView().findViewById<TextView>(R.id.tv_advisory)?.visibility = View.VISIBLE
        } else {
            requireView().findViewById<TextView>(R.id.tv_advisory)?.visibility = View.GONE
        }
        // The outer test is true when any link of the room chain is missing or liveRemind is not
        // 1; only then can the inner status check choose remind.
        if (liveActivity == null || liveActivity?.liveMainBean == null || liveActivity?.liveMainBean?.liveRoomDto == null || liveActivity?.liveMainBean?.liveRoomDto?.liveRemind != 1) {
            if (liveActivity?.liveMainBean != null && liveActivity?.liveMainBean?.liveRoomDto != null && liveActivity?.liveMainBean?.liveRoomDto?.status == 0) {
                requireView().findViewById<TextView>(R.id.tv_remind)?.visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tv_share)?.visibility = View.GONE
                return
            }
        }
        requireView().findViewById<TextView>(R.id.tv_remind)?.visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tv_share)?.visibility = View.VISIBLE
    }


    /**
     * Registers the chat listener once; passing false, or calling again while one is registered,
     * does nothing. It stays registered until onDestroyView removes it.
     */
    fun joinChatStatus(status: Boolean) {
        if (msgListener == null && status) {
            msgListener = object : EMMessageListener {
                override fun onMessageReceived(messages: List<EMMessage>) {
                    for (message in messages) {
                        if (message != null) {
                            // The sender's name, user id and level icon come from the "userInfo"
                            // string attribute, which sendMessage writes from currentUserInfo;
                            // when it parses to null the message is dropped.
                            val messageBean = mGson.fromJson<LiveMessageBean>(
                                message.getStringAttribute("userInfo", null),
                                LiveMessageBean::class.java
                            )
                            if (messageBean != null) {
                                // The displayed text comes from the message body and is merged
                                // into the bean parsed from the attribute.
                                messageBean.message =
                                    (message.body as EMTextMessageBody).message
                                // Appending and scrolling are handed to objToMainLoop because they
                                // touch the adapter and RecyclerView.
                                KlApplication.objToMainLoop {
                                    dataList.add(messageBean)
                                    adapter?.let {
                                        it.addData(messageBean)
                                        if (!isMove) {
                                            // Jumps to the last item, itemCount - 1, unless the
                                            // user is dragging; with 20 items that is position 19.
                                            requireView().findViewById<RecyclerView>(R.id.mRecyclerView)?.scrollToPosition(it.itemCount - 1)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                override fun onMessageChanged(message: EMMessage, change: Any) {}

                override fun onCmdMessageReceived(messages: List<EMMessage>) {
                    for (message in messages) {
                        if (message != null) {
                            // The action string is the whole payload, parsed as LivePenetrateBean
                            // JSON; a null result is ignored.
                            val body = message.body as EMCmdMessageBody
                            val data = mGson.fromJson<LivePenetrateBean>(
                                body.action(),
                                LivePenetrateBean::class.java
                            )
                            if (data != null) {

                                // The command's type selects which part of the live room to update
                                KlApplication.objToMainLoop {
                                    when (data.type) {
                                        1 -> {
                                            // Type 1 starts a new quiz only when it has content
                                            // and its id differs from the id in rl_quiz's tag, so
                                            // a repeated push of the quiz already on screen is
                                            // ignored.
                                            if (data.data?.content != null
                                                && data.data?.id != requireView().findViewById<LinearLayout>(
                                                    R.id.rl_quiz
                                                )?.tag?.toString()
                                            ) {
                                                // The current card fades out and its timer is
                                                // cancelled first; showQuizView then shows the new
                                                // quiz and restarts the 30-second timer.
                                                hideQuizView()
                                                showQuizView(data)
                                            }
                                        }

                                        2 -> {
                                            // Type 2 updates the follow-up count; refreshQuizView
                                            // ignores ids other than the shown quiz.
                                            refreshQuizView(data)
                                        }

                                        3 -> {
                                            // Types 3 and 4 act only when the command's liveId
                                            // equals this room's id; both set liveRemind to 1 so
                                            // later setIsTrainee calls keep the share button.
                                            if (data.data?.liveId == liveActivity?.liveMainBean?.liveRoomDto?.id) {
                                                liveActivity?.startLive(1)
                                                liveActivity?.liveMainBean?.liveRoomDto?.liveRemind = 1
                                                requireView().findViewById<TextView>(R.id.tv_remind)?.visibility = View.GONE
                                                requireView().findViewById<TextView>(R.id.tv_share)?.visibility = View.VISIBLE
                                            }
                                        }

                                        4 -> {
                                            if (data.data?.liveId == liveActivity?.liveMainBean?.liveRoomDto?.id) {
                                                liveActivity?.liveMainBean?.liveRoomDto?.liveRemind = 1
                                                requireView().findViewById<TextView>(R.id.tv_remind)?.visibility = View.GONE
                                                requireView().findViewById<TextView>(R.id.tv_share)?.visibility = View.VISIBLE
                                                // Type 4 calls startLive(2) after switching the
                                                // buttons, where type 3 calls startLive(1) before.
                                                liveActivity?.startLive(2)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                override fun onMessageDelivered(message: List<EMMessage>) {}

                override fun onMessageRead(messages: List<EMMessage>) {}

                override fun onMessageRecalled(messages: List<EMMessage>) {}
            }
            // Registered on the SDK singleton; onDestroyView removes it and nulls the field so a
            // later joinChatStatus can register again.
            EMClient.getInstance().chatManager().addMessageListener(msgListener)
        }
    }


    override fun initViews() {
        // Every other method reads liveActivity, so none of the room-dependent logic works until
        // this has run.
        liveActivity = activity as? LiveMainActivity
        // First choice of remind or share from liveRemind alone; the setIsTrainee call below
        // refines it with status when room data is present.
        if (liveActivity != null && liveActivity?.liveMainBean != null && liveActivity?.liveMainBean?.liveRoomDto != null && liveActivity?.liveMainBean?.liveRoomDto?.liveRemind == 1) {
            requireView().findViewById<TextView>(R.id.tv_remind)?.visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_share)?.visibility = View.VISIBLE
        } else {
            requireView().findViewById<TextView>(R.id.tv_share)?.visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_remind)?.visibility = View.VISIBLE
        }

        // The room info may have answered before this view existed.
        if (liveActivity?.liveMainBean != null) setIsTrainee(isTrainee)

        // Lets long quiz text scroll inside its TextView.
        requireView().findViewById<TextView>(R.id.tvQuizCont)?.movementMethod = ScrollingMovementMethod.getInstance()
        // Builds the fades that hideQuizView and showQuizView start.
        initData()
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView)?.layoutManager =  LinearLayoutManager(mActivity).apply { orientation = RecyclerView.VERTICAL }
    }

    /**
     * Joins chat only when the room has an IM id, then binds the message adapter to dataList and
     * installs the drag tracking that pauses auto-scroll.
     */
    override fun initEvent() {
        if (liveActivity?.liveMainBean != null && liveActivity?.liveMainBean?.liveRoomDto != null && liveActivity?.liveMainBean?.liveRoomDto?.imId != null) {
            joinChatStatus(true)
        }
        adapter = object :
            RecyclerCommonAdapter<LiveMessageBean>(activity, R.layout.item_live_im_layout, dataList) {
            override fun convert(
                holder: RecyclerViewHolder?,
                item: LiveMessageBean?,
                position: Int
            ) {
                // Own messages, matched by userId against the current user, get one name color and
                // all others another; if both ids are null the item also takes the own color.
                if (item?.userId == liveActivity?.liveMainBean?.currentUserInfo?.userId) {
                    holder?.getView<TextView>(R.id.tv_name)
                        ?.setTextColor(Color.parseColor("#6583F5"))
                } else {
                    holder?.getView<TextView>(R.id.tv_name)
                        ?.setTextColor(Color.parseColor("#666666"))
                }
                // A missing name or text shows as empty.
                holder?.setText(R.id.tv_name, item?.name ?: "")
                holder?.setText(R.id.tv_content, item?.message ?: "")
                GlideUtils.loadInternetImage(
                    item?.levelUrl,
                    holder?.getView<ImageView>(R.id.iv_level)
                )
            }
        }
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView)?.adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView)
            ?.setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(v: View?, event: MotionEvent): Boolean {
                    // ACTION_DOWN cancels a pending reset, ACTION_MOVE marks a drag and ACTION_UP
                    // schedules the reset; returning false leaves normal scrolling to the
                    // RecyclerView.
                    when (event.action) {
                        MotionEvent.ACTION_DOWN -> slideTimer?.cancel()
                        MotionEvent.ACTION_MOVE -> isMove = true
                        MotionEvent.ACTION_UP -> {
                            if (slideTimer == null) {
                                // The total is 1000 ms and onTick is empty, so the only effect is
                                // onFinish clearing isMove about one second after the finger
                                // lifts.
                                slideTimer = object : CountDownTimer(1000, 1500) {
                                    override fun onTick(miss: Long) {}

                                    override fun onFinish() {
                                        if (isMove) {
                                            isMove = false
                                        }
                                    }
                                }
                            }
                            slideTimer?.start()
                        }
                    }
                    return false
                }
            })
    }

    @OnClick(R.id.tv_remind, R.id.tv_advisory, R.id.tv_comment, R.id.tv_share, R.id.iv_add)
    fun onClickView(v: View) {
        if (CommonUtil.isClickable()) {
            when (v.id) {
                // Opens the room's advisory URL in H5TwoActivity under the "h5_url" key; nothing
                // happens without a URL.
                R.id.tv_advisory -> liveActivity?.liveMainBean?.liveRoomDto?.advisory?.let {
                    val bundle = Bundle()
                    bundle.putString("h5_url", it)
                    JumpIntent.jump(activity, H5TwoActivity::class.java, bundle)
                }

                R.id.tv_comment -> {
                    // On the first tap commentText is still null here, but showSoft's runnable
                    // reads the field when it runs, not when posted, so it can pick up the
                    // EditText that showReplyDialog creates next.
                    showSoft()
                    showReplyDialog()
                }

                R.id.iv_add -> {
                    // Follow-ups are sent only after a quiz has been shown.
                    if (curQuiz != null) requestLiveQuestionPlus()
                }

                // Shares the room's shareBody through a bottom sheet on the child fragment
                // manager; skipped when there is none.
                R.id.tv_share -> liveActivity?.liveMainBean?.shareBody?.let {
                    BottomShareFragment.newInstance(
                        it.shareTitle,
                        it.shareSubtitle,
                        it.shareUrl
                    ).show(childFragmentManager, "")
                }

                R.id.tv_remind -> requestRemind()
            }
        }
    }


    /**
     * Builds the two 200 ms fades; the fade-out's end listener is what actually hides rl_quiz and
     * resets its count label to "x0 ".
     */
    private fun initData() {
        alphaAniShow = AlphaAnimation(0f, 1f).apply {
            duration = 200L
        }
        alphaAniHide = AlphaAnimation(1f, 0f).apply {
            duration = 200L
        }
        alphaAniHide?.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                requireView().findViewById<LinearLayout>(R.id.rl_quiz)?.visibility = View.GONE
                requireView().findViewById<TextView>(R.id.tv_quiz_num)?.text = "x" + 0 + " "
                requireView().findViewById<TextView>(R.id.tv_quiz_num)?.visibility = View.GONE
            }
            override fun onAnimationRepeat(animation: Animation) {}
        })
    }

    /**
     * Fades the card out only if it is not already gone. The tag keeps the old id, so the same
     * quiz id will not be shown again.
     */
    fun hideQuizView() {
        downTimer?.cancel()
        if (requireView().findViewById<LinearLayout>(R.id.rl_quiz)?.visibility != View.GONE) {
            requireView().findViewById<LinearLayout>(R.id.rl_quiz)?.startAnimation(alphaAniHide)
        }
    }


    /**
     * Shows a quiz card when it has content and an id other than the one in rl_quiz's tag. It
     * stores that id in the tag, keeps the quiz in curQuiz and starts the 30-second auto-hide.
     */
    fun showQuizView(data: LivePenetrateBean?) {
        if (data?.data?.content != null && data?.data?.id != requireView().findViewById<LinearLayout>(R.id.rl_quiz)
                ?.tag?.toString()
        ) {
            requireView().findViewById<TextView>(R.id.tvQuizCont)?.text = data?.data?.content
            data?.data?.userName?.let {
                requireView().findViewById<TextView>(R.id.tv_quiz_name)?.text = it + "发起了提问："
            }
            // The count label is "x", questionSum and a space: 3 gives "x3 " and shows the label,
            // while 0 gives "x0 " and hides it.
            data?.data?.questionSum.let {
                if (it!! > 0) {
                    requireView().findViewById<TextView>(R.id.tv_quiz_num)?.visibility =
                        View.VISIBLE
                } else {
                    requireView().findViewById<TextView>(R.id.tv_quiz_num)?.visibility = View.GONE
                }
                requireView().findViewById<TextView>(R.id.tv_quiz_num)?.text = "x" + it + " "
            }
            // The tag filters repeated pushes and lets type 2 refreshes match this card.
            requireView().findViewById<LinearLayout>(R.id.rl_quiz)?.tag = data?.data?.id
            curQuiz = data
            requireView().findViewById<LinearLayout>(R.id.rl_quiz)?.startAnimation(alphaAniShow)
            requireView().findViewById<LinearLayout>(R.id.rl_quiz)?.visibility = View.VISIBLE
            // The follow-up button returns for each new quiz, even if a successful follow-up hid
            // it earlier.
            requireView().findViewById<ImageView>(R.id.iv_add)?.visibility = View.VISIBLE
            // The timer is created once, and start() restarts it, so each new quiz gets a fresh 30
            // seconds.
            if (downTimer == null) {
                downTimer = object : CountDownTimer(30000, 1000) {
                    override fun onTick(miss: Long) {}

                    override fun onFinish() {
                        hideQuizView()
                    }
                }
            }
            downTimer?.start()
        }
    }


    /**
     * Updates only the count label, and only for a type 2 bean whose id matches the quiz on
     * screen; questionSum 5 shows "x5 ", 0 hides the label, and null leaves it unchanged.
     */
    fun refreshQuizView(data: LivePenetrateBean?) {
        if (data?.type == 2 && data.data?.id == requireView().findViewById<LinearLayout>(R.id.rl_quiz)
                ?.tag?.toString()
        ) {
            data.data?.questionSum?.let {
                if (it > 0) {
                    requireView().findViewById<TextView>(R.id.tv_quiz_num)?.visibility =
                        View.VISIBLE
                } else {
                    requireView().findViewById<TextView>(R.id.tv_quiz_num)?.visibility = View.GONE
                }
                requireView().findViewById<TextView>(R.id.tv_quiz_num)?.text = "x" + it + " "
            }
        }
    }

    /**
     * The first call builds the dialog with its 70-character input, radio choice and send button;
     * later calls reshow the same dialog and keep the last radio choice. Both paths end with
     * showSoft.
     */
    private fun showReplyDialog() {
        if (dialog != null) {
            dialog?.show()
        } else {
            dialog =
                if (context != null) KeyBoardBottomSheetDialog(context!!, R.style.BottomAnimSheetStyle) else null
            val view = LayoutInflater.from(context).inflate(R.layout.comment_dialog_layout, null)
            commentText = view.findViewById(R.id.dialog_comment_et)
            commentText?.filters = arrayOf<InputFilter>(
                CommonEditsizeFilter(
                    70,
                    "输入最大长度为"
                )
            )
            dialog?.setContentView(view)
            dialog?.setCancelable(true)
            // Finds the bottom-sheet container through the dialog's delegate to reach its
            // BottomSheetBehavior.
            val bottomSheet = dialog?.delegate?.findViewById<View>(R.id.design_bottom_sheet)
            val mBottomSheetBehavior: BottomSheetBehavior<View>? =
                if (bottomSheet != null) BottomSheetBehavior.from(bottomSheet) else null
            mBottomSheetBehavior
                ?.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                    override fun onStateChanged(bottomSheet: View, newState: Int) {
                        // Any drag snaps the sheet back to expanded, so it cannot be dragged down;
                        // it closes by cancelling or by the dismiss in sendMessage.
                        if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                            mBottomSheetBehavior?.setState(BottomSheetBehavior.STATE_EXPANDED)
                        }
                    }

                    override fun onSlide(bottomSheet: View, slideOffset: Float) {}
                })
            // With the radio row shown, btnNormal sends chat and otherwise the text goes as a quiz
            // question.
            view.findViewById<View>(R.id.llRadio).visibility = View.VISIBLE
            val radioGroup = view.findViewById<RadioGroup>(R.id.radioGroup)
            val btnNormal = view.findViewById<RadioButton>(R.id.btnNormal)
            val btnQuiz = view.findViewById<RadioButton>(R.id.btnQuiz)
            // Multi-line input capped at 3 visible lines; the filter above caps its length.
            commentText?.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
            commentText?.setSingleLine(false)
            commentText?.maxLines = 3
            val sendBtn = view.findViewById<Button>(R.id.sendBtn)
            sendBtn?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    if (CommonUtil.isClickable()) {
                        // The trimmed text is sent, so whitespace-only input returns here even
                        // though the watcher below enabled the button.
                        val content = commentText?.getText().toString().trim()
                        if (TextUtils.isEmpty(content)) return
                        // The field is cleared before sending so the reused dialog reopens empty.
                        commentText?.setText("")
                        if (btnNormal.isChecked) {
                            sendMessage(content, 0)
                        } else {
                            sendMessage(content, 1)
                        }
                        dialog?.hideKeyBoard()
                    }
                }
            })
            commentText?.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    // Enables on any non-empty text, before trimming.
                    sendBtn?.isEnabled = !TextUtils.isEmpty(s)
                }
                override fun afterTextChanged(s: Editable) {}
            })
            val activity = activity
            val bottomDialog = dialog
            if (activity != null && bottomDialog != null) {
                // Immersion setup bound to this dialog resizes the window for the keyboard; the
                // dismiss listener below destroys it.
                ImmersionBar.with(activity, bottomDialog).navigationBarColorInt(Color.WHITE)
                    .keyboardEnable(true, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
                    .navigationBarDarkIcon(true)
                    .statusBarDarkFont(true)
                    .init()
                bottomDialog.setOnDismissListener(object : DialogInterface.OnDismissListener {
                    override fun onDismiss(di: DialogInterface) {
                        ImmersionBar.destroy(activity, bottomDialog)
                    }
                })
            }
            dialog?.show()
        }
        showSoft()
    }

    /**
     * Dismisses the dialog, then type 0 sends a group chat message and any other type posts a quiz
     * question; null content does nothing.
     */
    private fun sendMessage(content: String?, type: Int) {
        if (content != null) {
            dialog?.dismiss()
            if (type == 0) {
                // A new sender bean is filled from the current user for each message, so earlier
                // messages keep their own text.
                if (sendMessage == null) {
                    sendMessage = LiveMessageBean()
                    sendMessage?.levelUrl = liveActivity?.liveMainBean?.currentUserInfo?.levelUrl
                    sendMessage?.userId = liveActivity?.liveMainBean?.currentUserInfo?.userId
                    sendMessage?.name = liveActivity?.liveMainBean?.currentUserInfo?.name
                }
                sendMessage?.message = content
                // The bean goes into a local for the callback and the field is cleared, so the
                // next call builds a new one.
                val message = sendMessage
                sendMessage = null
                // The message is addressed to the room's IM id.
                val message1 =
                    EMMessage.createTxtSendMessage(content, liveActivity?.liveMainBean?.liveRoomDto?.imId)
                // The callback is attached before sending so it sees the result; the user's own
                // message enters the list only on onSuccess, appended and scrolled like a received
                // one.
                message1.setMessageStatusCallback(object : EMCallBack {
                    override fun onSuccess() {
                        KlApplication.objToMainLoop {
                            if (message != null) {
                                dataList.add(message)
                                adapter?.let {
                                    it.addData(message)
                                    if (!isMove) {
                                        requireView().findViewById<RecyclerView>(R.id.mRecyclerView)?.scrollToPosition(it.itemCount - 1)
                                    }
                                }
                            }
                        }
                    }

                    override fun onError(code: Int, error: String?) {
                        KlApplication.objToMainLoop { ToastHelper.show("消息发送失败！") }
                    }

                    override fun onProgress(progress: Int, status: String?) {}
                })
                // Receivers parse this JSON back into a LiveMessageBean for name, id and level
                // icon.
                message1.setAttribute("userInfo", mGson1.toJson(liveActivity?.liveMainBean?.currentUserInfo))
                // Group chat type, so the IM id is treated as a group rather than a single user.
                message1.setChatType(EMMessage.ChatType.GroupChat)
                EMClient.getInstance().chatManager().sendMessage(message1)
            } else {
                requestLiveQuestion(content)
            }
        }
    }


    /**
     * After a 300 ms delay through objToMainLoopDelay, shows the keyboard and focuses commentText;
     * the field is read when the runnable runs, and if it is still null the focus calls do
     * nothing.
     */
    private fun showSoft() {
        KlApplication.objToMainLoopDelay(Runnable {
            SoftInputUtil.showSoftInput(context, commentText)
            commentText?.setFocusable(true)
            commentText?.setFocusableInTouchMode(true)
            commentText?.requestFocus()
        }, 300)
    }


    /**
     * Shows TipsFragment on the activity's fragment manager; a null tip or missing activity is
     * ignored.
     */
    fun showTipsDialog(tip: String?) {
        if (tip != null) {
            activity?.supportFragmentManager?.let { TipsFragment.newInstance(tip).show(it, "") }
        }
    }

    /**
     * Asks the server to follow up the shown quiz by its id and liveId; code 0 hides the add
     * button and shows a toast, while other codes and failures show nothing.
     */
    private fun requestLiveQuestionPlus() {
        curQuiz?.data?.id?.let {
            Api.getApiInstance().execute(
                Api.getApi().liveQuestionPlus(liveActivity?.token, it, curQuiz?.data?.liveId),
                AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY),
                object : MyObserver<HttpRespond<*>>() {
                    override fun onSuccess(t: HttpRespond<*>?) {
                        if (t != null && t.code == 0) {
                            requireView().findViewById<ImageView>(R.id.iv_add)?.visibility = View.GONE
                            ToastHelper.show("追问成功")
                        }
                    }

                    override fun onFail(e: Throwable?) {}
                })
        }
    }

    /**
     * Posts content as a question for the current room; code 0 shows a fixed success toast, other
     * codes show the server's message if any, and a failure shows a fixed error toast.
     */
    private fun requestLiveQuestion(content: String?) {
        val id = liveActivity?.liveMainBean?.liveRoomDto?.id
        Api.getApiInstance().execute(
            Api.getApi().liveQuestion(liveActivity?.token, id, content),
            AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY),
            object : MyObserver<HttpRespond<*>>() {
                override fun onSuccess(t: HttpRespond<*>?) {
                    if (t != null && t.code == 0) {
                        ToastHelper.show("提问成功")
                    } else if (t != null && t.message != null) {
                        ToastHelper.show(t.message)
                    }
                }

                override fun onFail(e: Throwable?) {
                    ToastHelper.show("发送失败")
                }
            })
    }

    /**
     * Requests a reminder for mCurrentVideoId; on code 0 it shows any server message as tips, sets
     * liveRemind to 1 and switches to share, so later setIsTrainee calls agree.
     */
    private fun requestRemind() {
        liveActivity?.mCurrentVideoId?.let {
            Api.getApiInstance().execute(
                Api.getApi().liveRemind(liveActivity?.token, it),
                AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY),
                object : MyObserver<HttpRespond<*>>() {
                    override fun onSuccess(t: HttpRespond<*>?) {
                        if (t != null && t.code == 0) {
                            t.message?.let { showTipsDialog(it) }
                            liveActivity?.liveMainBean?.liveRoomDto?.liveRemind = 1
                            requireView().findViewById<TextView>(R.id.tv_remind)?.visibility = View.GONE
                            requireView().findViewById<TextView>(R.id.tv_share)?.visibility = View.VISIBLE
                        }
                    }

                    override fun onFail(e: Throwable?) {}
                })
        }
    }

    /**
     * Unregisters and nulls the chat listener so a recreated view can join again, and stops the
     * quiz auto-hide.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        EMClient.getInstance().chatManager().removeMessageListener(msgListener)
        msgListener = null
        downTimer?.cancel()
    }

    /**
     * Cancels both timers when the fragment itself is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        downTimer?.cancel()
        slideTimer?.cancel()
    }

    companion object {
        /**
         * Creates the fragment with an empty argument bundle; this class reads no arguments.
         */
        fun newInstance(): LiveImFragment {
            val args = Bundle()
            val fragment = LiveImFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutId(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): Int {
        return R.layout.fragment_live_im_layout
    }
}
