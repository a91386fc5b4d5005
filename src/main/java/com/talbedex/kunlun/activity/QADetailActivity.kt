/*
 * Shows one question and its answer, fetched by id, in one of three modes picked from intent
 * extras: a general view, the asker's own view, or the tutor's view, which adds edit and delete.
 * initViews reads the id and mode and sets the toolbar and button labels, and initEvent then wires
 * the buttons for the mode that was set. initView and requestQuaDetail share quizId, type and
 * answerId; the server reply overwrites type and answerId. Answers whose type is 0 are shown as
 * text; any other type plays through a lazily created AutioControl that calls back into the
 * time-bar and play/pause overrides below. isRefresh makes onResume reload after the user comes
 * back from the edit screen.
 */
package com.talbedex.kunlun.activity

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider
import com.google.android.exoplayer2.ui.DefaultTimeBar
import com.google.android.exoplayer2.ui.TimeBar
import com.google.android.exoplayer2.util.Util
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.talbedex.kunlun.R
import com.talbedex.kunlun.base.BaseActivity
import com.talbedex.kunlun.base.UIBaseDialog
import com.talbedex.kunlun.fragment.MessageDialog
import com.talbedex.kunlun.fragment.QaTypeSelectDialogFragment
import com.talbedex.kunlun.jetpack.AutioControl
import com.talbedex.kunlun.ui.roundwidget.RoundImageView
import com.talbedex.kunlun.utils.JumpIntent
import com.talbedex.kunlun.utils.ToastHelper
import com.lihang.ShadowLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.galrelor.api.Api
import com.galrelor.api.ApiConstants
import com.galrelor.base.MyObserver
import com.galrelor.bean.HttpRespond
import com.galrelor.bean.MessageEvent
import com.galrelor.bean.QADetailBean
import com.galrelor.utils.CommonUtil
import com.galrelor.utils.GlideUtils
import org.greenrobot.eventbus.EventBus

/*
问答详情页面
 */
class QADetailActivity : BaseActivity(), AutioControl.AutioControlListener {
    /**
     * Created on first need by initView or the detail reply, whichever runs first, and set back to
     * null in onDestroy; every use checks for null first.
     */
    var autioControl: AutioControl? = null
    /**
     * Set when the user starts editing through the quiz button; onResume then reloads, and a
     * successful reply clears it again.
     */
    var isRefresh = false
    override fun getLayoutId(): Int {
        return R.layout.activity_qa_detail_layout
    }

    /**
     * The refresh layout has pull-to-refresh and load-more turned off but keeps overscroll bounce
     * and drag, so the page only stretches elastically.
     */
    protected override fun initViews() {
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableRefresh(false)
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(false)
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableOverScrollBounce(true)
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableOverScrollDrag(true)
        // The id is read from the ApiConstants.TITLE extra only while it is still unset, so a
        // recreated or resumed instance keeps the id it already has.
        if (quizId == -1) {
            quizId = getIntent().getIntExtra(ApiConstants.TITLE, -1)
            tutorIs = getIntent().getBooleanExtra("JUMP_TUTOR", false)
        }
        // JUMP_TITLE wins over tutorIs; only the tutor branch shows the delete button.
        if (getIntent().getBooleanExtra("JUMP_TITLE", false)) {
            initSupponBar("答疑解惑详情")
            findViewById<TextView>(R.id.tv_quiz).setText("我也要提问")
        } else if (tutorIs) {
            initSupponBar("已解答详情")
            findViewById<TextView>(R.id.tv_quiz)?.setText("修改回答")
            findViewById<TextView>(R.id.tvDeleteBtn)?.setVisibility(View.VISIBLE)
            findViewById<ShadowLayout>(R.id.quizBtn)?.setVisibility(View.VISIBLE)
        } else {
            findViewById<ShadowLayout>(R.id.quizBtn)?.setVisibility(View.VISIBLE)
            findViewById<TextView>(R.id.tvDeleteBtn)?.setVisibility(View.GONE)
            findViewById<TextView>(R.id.tv_quiz).setText("我还要提问")
            initSupponBar("我的提问详情")
        }
        initView()
    }

    /**
     * Storing the new intent lets onResume's extras scan see it, but that scan only runs while
     * quizId is still -1.
     */
    protected override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
    }

    protected override fun onResume() {
        super.onResume()
        // Fallback for intents without the TITLE extra: the ids arrive as string extras. For
        // example, {questionId: "42", answerType: "1"} gives quizId 42 and type 1, so the voice
        // layout is shown.
        if (quizId == -1) {
            val intent = getIntent()
            val extras = intent.extras
            if (extras != null) {
                val keys = extras.keySet()
                val it: Iterator<String> = keys.iterator()
                while (it.hasNext()) {
                    val key = it.next()
                    // Bundle.getString gives null for values that are not strings, and the null
                    // checks below skip them; a non-numeric string makes toInt throw.
                    val value = extras.getString(key)
                    if (key == "questionId") {
                        if (value != null) {
                            quizId = value.toInt()
                        }
                    } else if (key == "answerType") {
                        if (value != null) {
                            type = value.toInt()
                        }
                    } else if (key.equals("")) {
                    }
                }
                // Runs only when extras exist, so an intent with no extras leaves the page
                // unloaded.
                initView()
            }
        }
        if (isRefresh) {
            initView()
        }
    }

    /**
     * 0 means a text answer; any other value shows the voice layout. The server's reply replaces
     * whatever the intent supplied.
     */
    var type = 0
    var quizId = -1
    var tutorIs = false
    /**
     * Stays -1 until a detail reply arrives; the edit bundle and the delete request both send it.
     */
    var answerId = -1
    /**
     * Starts the request and sets up the layout from the type known right now; the reply may
     * switch the layout once it arrives.
     */
    fun initView() {
        requestQuaDetail()
        if (type == 0) {
            findViewById<View>(R.id.voiceLayout)?.setVisibility(View.GONE)
            findViewById<TextView>(R.id.tv_asr_context)?.setVisibility(View.VISIBLE)
        } else {
            findViewById<View>(R.id.voiceLayout)?.setVisibility(View.VISIBLE)
            findViewById<TextView>(R.id.tv_asr_context)?.setVisibility(View.GONE)
            // The null check means the scrub listener is attached only once, even though initView
            // can run on each resume.
            if (autioControl == null) {
                autioControl = AutioControl(this)
                autioControl?.setOnAutioControlListener(this)
                findViewById<DefaultTimeBar>(R.id.exo_progress)
                        .addListener(object : TimeBar.OnScrubListener {
                            // Shows the dragged position in the start-time label while the user
                            // scrubs, using the control's formatter.
                            override fun onScrubMove(timeBar: TimeBar, position: Long) {
                                findViewById<TextView>(R.id.tv_start_time)
                                        .setText(Util.getStringForTime(if (autioControl != null) autioControl!!.getFormatBuilder() else null, if (autioControl != null) autioControl!!.getFormatter() else null, position))
                            }

                            // Seeks only when the drag ends, so playback is not moved on every
                            // move event.
                            override fun onScrubStop(timeBar: TimeBar, position: Long, canceled: Boolean) {
                                if (autioControl != null) autioControl!!.seekToTimeBarPosition(position)
                            }

                            override fun onScrubStart(timeBar: TimeBar,
                                                      position: Long) {
                            }
                        })
            }
        }
    }

    /**
     * Reads tutorIs, so the tutor wiring happens only if initViews has already set that flag.
     */
    protected override fun initEvent() {
        if (tutorIs) {
            val tvDeleteBtn = findViewById<TextView>(R.id.tvDeleteBtn)
            if (tvDeleteBtn != null) {
                tvDeleteBtn.setOnClickListener(object : View.OnClickListener{
                    override fun onClick(v: View?) {
                        if (!CommonUtil.isClickable()) return
                        // Guards on quizId, yet the deletion itself sends answerId.
                        if (quizId < 0) return
                        MessageDialog.Builder(this@QADetailActivity)
                                .setTitle("提示")
                                .setMessage("回答将被删除")
                                .setConfirm("我想想")
                                .setCancel("确定")
                                .setCanceledOnTouchOutside(false)
                                .setListener(object : MessageDialog.OnListener {
                                    override fun onConfirm(dialog: UIBaseDialog) {}
                                    // The listener's onCancel is tied to the second button label
                                    // and runs the deletion; onConfirm closes the dialog without
                                    // doing anything.
                                    override fun onCancel(dialog: UIBaseDialog) {
                                        requestDeleteAnswer()
                                    }
                                })
                                .show()
                    }

                })
            }
            val quizBtn = findViewById<ShadowLayout>(com.talbedex.kunlun.R.id.quizBtn)
            quizBtn.setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    if (!CommonUtil.isClickable()) return
                    XXPermissions.with(this@QADetailActivity)
                            .permission(Permission.RECORD_AUDIO)
                            .permission(*Permission.Group.STORAGE)
                            .request(object : OnPermissionCallback {
                                // isRefresh is set before the all check, so even a partial grant
                                // reloads the page on the next resume.
                                override fun onGranted(permissions: List<String>, all: Boolean) {
                                    isRefresh = true
                                    if (all) {
                                        // The edit screen receives the question id, the answer
                                        // type and the answer id as ints under the JUMP_TITLE,
                                        // JUMP_URL and JUMP_TUTOR keys.
                                        val mBundle = Bundle()
                                        mBundle.putInt("JUMP_TITLE", quizId)
                                        mBundle.putInt("JUMP_URL", type)
                                        mBundle.putInt("JUMP_TUTOR", answerId)
                                        JumpIntent.jump(this@QADetailActivity, QAUnAnsEditActivity::class.java, mBundle)
                                    } else {
                                        ToastHelper.show("没有权限")
                                    }
                                }

                                // Sends the user to the permission settings screen for the refused
                                // permissions.
                                override fun onDenied(permissions: List<String>, never: Boolean) {
                                    XXPermissions.startPermissionActivity(this@QADetailActivity, permissions)
                                }
                            })
                }

            })
        } else {
            val quizBtn = findViewById<ShadowLayout>(com.talbedex.kunlun.R.id.quizBtn)
            quizBtn.setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    if (!CommonUtil.isClickable()) return
                    // isVip stays false until a detail reply succeeds, so a tap before then shows
                    // the toast and stops.
                    if (!isVip) {
                        ToastHelper.show("未注册学籍")
                        return
                    }
                    // Pauses any playing voice answer before the type selection dialog opens over
                    // the page.
                    if (type == 1) {
                        if (autioControl != null) autioControl!!.onPause()
                    }
                    QaTypeSelectDialogFragment.newInstance().show(supportFragmentManager, "")
                }

            })
        }
    }

    /**
     * True only when the reply has both isSmallvip and isTrainee equal to 1.
     */
    var isVip = false
    /**
     * The AutoDispose scope ties the call to ON_DESTROY, so its callbacks are disposed once the
     * activity is destroyed. Only a response with code 0 changes anything; on failure isRefresh
     * stays set and the next resume tries again.
     */
    private fun requestQuaDetail() {
        Api.getApiInstance()
                .execute(Api.getApi().getQADetails(token, quizId),
                        AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY), object : MyObserver<HttpRespond<QADetailBean>>() {
                    override fun onSuccess(quaBeanHttpRespond: HttpRespond<QADetailBean>) {
                        if (quaBeanHttpRespond.code == 0) {
                            if (isRefresh) isRefresh = false
                            isVip = quaBeanHttpRespond.isSmallvip == 1 && quaBeanHttpRespond.isTrainee == 1
                            val qaDetailBean = quaBeanHttpRespond.data
                            if (qaDetailBean != null) {
                                val title = qaDetailBean.title
                                if (title != null) {
                                    findViewById<TextView>(R.id.tv_quiz_title).setText(title)
                                }
                                val context = qaDetailBean.content
                                if (context != null) {
                                    findViewById<TextView>(R.id.tv_quiz_context).setText(context)
                                }
                                val tutorName = qaDetailBean.tutorName
                                if (tutorName != null) {
                                    findViewById<TextView>(R.id.tvTutorName).setText(tutorName)
                                }
                                // answerId is taken from each successful reply, so the later edit
                                // and delete actions use the current answer.
                                answerId = qaDetailBean.answerId
                                val tutorHead = qaDetailBean.avatarUrl
                                if (tutorHead != null) {
                                    GlideUtils.loadCacheImage(tutorHead, findViewById<RoundImageView>(R.id.iv_tutorHead), R.mipmap.icon_tutor_head)
                                }
                                // The server's type replaces the one from initView and the intent,
                                // so the visibility is set again here.
                                type = qaDetailBean.getType()
                                if (type == 0) {
                                    findViewById<View>(R.id.voiceLayout)?.visibility = View.GONE
                                    findViewById<TextView>(R.id.tv_asr_context)?.visibility = View.VISIBLE
                                } else {
                                    findViewById<View>(R.id.voiceLayout)?.visibility = View.VISIBLE
                                    findViewById<TextView>(R.id.tv_asr_context)?.visibility = View.GONE
                                    // Same lazy setup as in initView; whichever runs first creates
                                    // the control and attaches the listener.
                                    if (autioControl == null) {
                                        autioControl = AutioControl(this@QADetailActivity)
                                        autioControl?.setOnAutioControlListener(this@QADetailActivity)
                                        findViewById<DefaultTimeBar>(R.id.exo_progress)
                                                .addListener(object : TimeBar.OnScrubListener {
                                                    override fun onScrubMove(timeBar: TimeBar, position: Long) {
                                                        findViewById<TextView>(R.id.tv_start_time)
                                                                .setText(Util.getStringForTime(if (autioControl != null) autioControl!!.getFormatBuilder() else null, if (autioControl != null) autioControl!!.getFormatter() else null, position))
                                                    }

                                                    override fun onScrubStop(timeBar: TimeBar, position: Long, canceled: Boolean) {
                                                        if (autioControl != null) autioControl!!.seekToTimeBarPosition(position)
                                                    }

                                                    override fun onScrubStart(timeBar: TimeBar, position: Long) {}
                                                })
                                    }
                                }
                                // answer is text when type is 0; otherwise it is handed to
                                // AutioControl.onPrepare as the audio source.
                                val context_url = qaDetailBean.answer
                                if (context_url != null) if (type == 0) {
                                    findViewById<TextView>(R.id.tv_asr_context).setText(context_url)
                                } else {
                                    autioControl?.onPrepare(context_url)
                                    // setOnClickListener replaces the earlier handler, so
                                    // reloading does not stack play or pause handlers.
                                    findViewById<ImageView>(R.id.play)
                                            .setOnClickListener(object : View.OnClickListener{
                                                override fun onClick(v: View?) {
                                                    if (autioControl != null) {
                                                        autioControl?.onStart(0)
                                                    }
                                                }

                                            })
                                    findViewById<ImageView>(R.id.pause)
                                            .setOnClickListener(object : View.OnClickListener{
                                                override fun onClick(v: View?) {
                                                    if (autioControl != null) {
                                                        autioControl?.onPause()
                                                    }
                                                }

                                            })
                                }
                            }
                        }
                    }

                    override fun onFail(e: Throwable) {
                    }
                })
    }

    /**
     * Not bound to a lifecycle scope, unlike the detail request. On success it posts a
     * MessageEvent so EventBus subscribers can react, then closes the page; otherwise it shows the
     * server message or a default toast.
     */
    fun requestDeleteAnswer() {
        Api.getApiInstance()
                .execute(Api.getApi().deleteAnswer(token, answerId),
                        object : MyObserver<HttpRespond<*>?>() {
                    override fun onSuccess(t: HttpRespond<*>?) {
                        if (t != null && t.code == 0) {
                            ToastHelper.show("删除成功")
                            EventBus.getDefault().post(MessageEvent("导师回答"))
                            finish()
                        } else {
                            ToastHelper.show(t?.message ?: "删除失败")
                        }
                    }

                    override fun onFail(e: Throwable) {
                        ToastHelper.show("删除失败")
                    }
                })
    }

    /**
     * True when called on the main thread, found by comparing the main looper with the current
     * thread's looper.
     */
    val isMainThread: Boolean
        get() = Looper.getMainLooper() == Looper.myLooper()

    /**
     * AutioControl listener callback: the view is looked up on every call, and the time bar is
     * skipped if the layout lacks it.
     */
    override fun setCurPositionTime(position: Int, curPositionTime: Long) {
        var exoProgress: DefaultTimeBar? = null
        if (exoProgress == null) exoProgress = findViewById<DefaultTimeBar>(R.id.exo_progress)
        if (exoProgress != null) exoProgress!!.setPosition(curPositionTime)
    }

    override fun setDurationTime(position: Int, durationTime: Long) {
        var exoProgress: DefaultTimeBar? = null
        if (exoProgress == null) exoProgress = findViewById<DefaultTimeBar>(R.id.exo_progress)
        if (exoProgress != null) exoProgress!!.setDuration(durationTime)
    }

    override fun setBufferedPositionTime(position: Int, bufferedPosition: Long) {
        var exoProgress: DefaultTimeBar? = null
        if (exoProgress == null) exoProgress = findViewById<DefaultTimeBar>(R.id.exo_progress)
        if (exoProgress != null) exoProgress!!.setBufferedPosition(bufferedPosition)
    }

    override fun setCurTimeString(position: Int, curTimeString: String) {
        var tv_start_time: TextView? = null
        if (tv_start_time == null) tv_start_time = findViewById(R.id.tv_start_time)
        if (tv_start_time != null) tv_start_time!!.text = curTimeString
    }

    /**
     * INVISIBLE keeps the hidden button's space, so play and pause swap in place without shifting
     * the layout.
     */
    override fun isPlay(position: Int, isPlay: Boolean) {
        if (isPlay) {
            var play: ImageView? = null
            if (play == null) play = findViewById(R.id.play)
            if (play != null) play!!.visibility = View.INVISIBLE
            var pause: ImageView? = null
            if (pause == null) pause = findViewById(R.id.pause)
            if (pause != null) pause!!.visibility = View.VISIBLE
        } else {
            var play: ImageView? = null
            if (play == null) play = findViewById(R.id.play)
            if (play != null) play!!.visibility = View.VISIBLE
            var pause: ImageView? = null
            if (pause == null) pause = findViewById(R.id.pause)
            if (pause != null) pause!!.visibility = View.INVISIBLE
        }
    }

    override fun setDurationTimeString(position: Int, durationTimeString: String) {
        var tv_end_time: TextView? = null
        if (tv_end_time == null) tv_end_time = findViewById(R.id.tv_end_time)
        if (tv_end_time != null) tv_end_time!!.text = durationTimeString
    }

    /**
     * Stops playback whenever the page leaves the foreground.
     */
    protected override fun onPause() {
        super.onPause()
        if (autioControl != null) autioControl!!.onPause()
    }

    protected override fun onDestroy() {
        super.onDestroy()
        // Releasing and then nulling the control makes the null checks in the listeners and
        // buttons skip it afterwards.
        if (autioControl != null) autioControl!!.release()
        autioControl = null
    }
}
