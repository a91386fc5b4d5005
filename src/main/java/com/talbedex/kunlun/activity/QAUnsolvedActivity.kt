/*
 * Shows the user's own pending question and lets them turn it into a private question or cancel
 * it. qaData and qaId come only from the parcelable intent extra, and there is no server fetch.
 * initData fills the title and content, and shows quizBtn only for questionType 0. quizBtn opens a
 * dialog that either converts the question through createPrivateQuestion or opens BalanceActivity.
 * The cancel button asks for confirmation before cancheQuestion runs. Both server calls, on code
 * 0, post a MessageEvent and finish. That post also closes any open QAUnTutorAnsActivity, since it
 * finishes on every MessageEvent.
 */
package com.talbedex.kunlun.activity

import android.view.View
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider
import com.talbedex.kunlun.R
import com.talbedex.kunlun.base.BaseActivity
import com.talbedex.kunlun.base.UIBaseDialog
import com.talbedex.kunlun.fragment.MessageDialog
import com.talbedex.kunlun.fragment.PayPrivacyQADialogFragment
import com.talbedex.kunlun.utils.JumpIntent
import com.talbedex.kunlun.utils.ToastHelper
import com.lihang.ShadowLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.galrelor.api.Api
import com.galrelor.api.ApiConstants
import com.galrelor.base.MyObserver
import com.galrelor.bean.HttpRespond
import com.galrelor.bean.MessageEvent
import com.galrelor.bean.QaListBean
import com.galrelor.utils.CommonUtil
import org.greenrobot.eventbus.EventBus

/**
 * 待解决
 */
class QAUnsolvedActivity : BaseActivity() {
    /**
     * If no parcel arrived this stays null: quizBtn is hidden and the cancel button shows no
     * dialog.
     */
    var qaData: QaListBean.QuestionData? = null
    /**
     * Stays 0 without a parcel. The server calls that use it are only reachable when qaData is
     * non-null.
     */
    var qaId = 0
    override fun getLayoutId(): Int {
        return R.layout.activity_qa_unsolved_layout
    }

    override fun initViews() {
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableRefresh(false) //是否启用下拉刷新功能
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(false) //是否启用上拉加载功能
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableOverScrollBounce(true) //是否启用越界回弹
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableOverScrollDrag(true) //是否启用越界拖动（仿苹果效果）
        val extras = intent
        qaData = extras.getParcelableExtra(ApiConstants.TITLE)
        if (qaData != null) {
            qaId = qaData!!.id
        }
        initSupponBar("我的提问详情")
        initData()
    }

    private fun initData() {
        // Type 0 is the only case that shows the button. A null qaData or a type of 1 gives
        // INVISIBLE, which still keeps the button's space in the layout.
        if (qaData != null && qaData!!.questionType == 0) {
            val mShadowBtn = findViewById<ShadowLayout>(R.id.quizBtn)
            mShadowBtn?.visibility = View.VISIBLE
        } else {
            val mShadowBtn = findViewById<ShadowLayout>(R.id.quizBtn)
            mShadowBtn?.visibility = View.INVISIBLE
        }

        if (qaData != null) {
            val title = qaData!!.title
            if (title != null) {
                //设置问题标题
                val tvTitle = findViewById<TextView>(R.id.tv_quiz_title)
                tvTitle.text = title
            }
        }
        if (qaData != null) {
            val context = qaData!!.content
            //设置问题内容
            if (context != null) {
                val tvContext = findViewById<TextView>(R.id.tv_quiz_context)
                tvContext.text = context
            }
        }
    }

    override fun initEvent() {
        findViewById<ShadowLayout>(R.id.quizBtn).setOnClickListener { view ->
            if (!CommonUtil.isClickable()) return@setOnClickListener
            // This repeats the check from initData, so the dialog opens only for type-0 questions.
            if (qaData != null && qaData!!.questionType == 0) {
                PayPrivacyQADialogFragment.newInstance(object : PayPrivacyQADialogFragment.OnChoiceClickListener {
                    override fun onSubmitQuiz(isSelect: Boolean) {
                        // A selected choice converts the question. Otherwise the user is sent to
                        // BalanceActivity, and the question is left unchanged.
                        if (isSelect) {
                            //更改隐私提问
                            createPrivateQuestion()
                        } else {
                            JumpIntent.jump(this@QAUnsolvedActivity, BalanceActivity::class.java)
                        }
                    }
                }).show(supportFragmentManager, "")
            }
        }
        findViewById<TextView>(R.id.tvCancelBtn).setOnClickListener { view ->
            if (!CommonUtil.isClickable()) return@setOnClickListener
            // Without question data the tap does nothing.
            if (qaData != null) { //消息提示对话框
                MessageDialog.Builder(this@QAUnsolvedActivity)
                    .setTitle("提示")
                    .setMessage("提问将被取消")
                    .setConfirm("我想想")
                    .setCancel("确定")
                    .setCanceledOnTouchOutside(false)
                    .setListener(object : MessageDialog.OnListener {
                        // This handler is empty, so the confirm-labelled button leaves the
                        // question alone.
                        override fun onConfirm(dialog: UIBaseDialog?) {
                        }

                        // The cancel-labelled button is the one that actually cancels the question
                        // on the server.
                        override fun onCancel(dialog: UIBaseDialog?) {
                            cancheQuestion()
                        }
                    })
                    .show()
            }
        }
    }

    fun createPrivateQuestion() {
        // Unlike QAUnTutorAnsActivity, no loading dialog is shown. Results are handled by an
        // observer scoped to ON_DESTROY.
        val qaCall = Api.getApi().transformPrivateQuestion(token, qaId)
        Api.getApiInstance()
            .execute(
                qaCall,
                AndroidLifecycleScopeProvider.from(this@QAUnsolvedActivity, Lifecycle.Event.ON_DESTROY),
                object : MyObserver<HttpRespond<*>?>() {
                    override fun onSuccess(httpRespond: HttpRespond<*>?) {
                        // A null response and a non-zero code both show the same failure toast as
                        // a network error.
                        if (httpRespond != null && httpRespond.code == 0) {
                            ToastHelper.show("转为隐私提问成功")
                            // The event is posted before finish so that screens listening for
                            // MessageEvent can refresh or close.
                            EventBus.getDefault().post(MessageEvent("更新数据"))
                            finish()
                        } else {
                            ToastHelper.show("转为隐私提问失败，请稍后再试！")
                        }
                    }

                    override fun onFail(e: Throwable?) {
                        ToastHelper.show("转为隐私提问失败，请稍后再试！")
                    }
                })
    }

    fun cancheQuestion() {
        val qaCall = Api.getApi().cancelQuestion(token, qaId)
        Api.getApiInstance()
            .execute(
                qaCall,
                AndroidLifecycleScopeProvider.from(this@QAUnsolvedActivity, Lifecycle.Event.ON_DESTROY),
                object : MyObserver<HttpRespond<*>?>() {
                    override fun onSuccess(httpRespond: HttpRespond<*>?) {
                        if (httpRespond != null && httpRespond.code == 0) {
                            ToastHelper.show("取消成功")
                            EventBus.getDefault().post(MessageEvent("更新数据"))
                            finish()
                        } else {
                            // The server's own message is shown when there is one. The generic
                            // failure text is the fallback.
                            if (httpRespond != null && httpRespond.message != null) {
                                ToastHelper.show(httpRespond.message)
                            } else {
                                ToastHelper.show("取消失败！")
                            }
                        }
                    }

                    override fun onFail(e: Throwable?) {
                        // This is a network or transport failure, not a server refusal.
                        ToastHelper.show("取消失败，请稍后再试！")
                    }
                })
    }
}
