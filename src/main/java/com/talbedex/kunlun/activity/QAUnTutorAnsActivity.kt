/*
 * Shows a pending question to a user who is not a tutor and sends them to the answer editor. The
 * question normally arrives as a parcelable extra, which initViews copies into qaData and qaId
 * before initData fills the title and content. If no id was found, onResume looks for a
 * "questionId" string extra and loads the question from the server. Both answer buttons open
 * QAUnAnsEditActivity with the id. The voice button first requests recording and storage
 * permissions. The activity registers on the default EventBus in initViews, unregisters in
 * onDestroy, and closes itself on any MessageEvent.
 */
package com.talbedex.kunlun.activity

import android.os.Bundle
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.talbedex.kunlun.R
import com.talbedex.kunlun.base.BaseActivity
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
import com.galrelor.bean.QaListBean
import com.galrelor.utils.CommonUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 非导师回答
 */
class QAUnTutorAnsActivity : BaseActivity() {
    /**
     * Holds the question passed in by the caller, or one rebuilt from the detail response. It is
     * null when the intent carried none.
     */
    private var qaData: QaListBean.QuestionData? = null
    /**
     * Holds the question id used by the detail request and passed to the edit screen. A value of 0
     * means no id has been found yet, which is what makes onResume search the intent extras.
     */
    var qaId = 0
    override fun getLayoutId(): Int {
        return R.layout.activity_qa_un_tutor_layout
    }

    override fun initViews() {
        // The refresh layout is used only for its over-scroll feel: pull-to-refresh and load-more
        // are off, while bounce and drag are on.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableRefresh(false) //是否启用下拉刷新功能
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(false) //是否启用上拉加载功能
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableOverScrollBounce(true) //是否启用越界回弹
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableOverScrollDrag(true) //是否启用越界拖动（仿苹果效果）
        // This registration is paired with the unregister call in onDestroy. Without that call,
        // the default bus would keep a reference to the finished activity.
        EventBus.getDefault().register(this)
        val extras = intent
        // The key must match the one the launching screen used for the parcelable, otherwise
        // qaData stays null.
        qaData = extras.getParcelableExtra(ApiConstants.TITLE)
        if (qaData != null) {
            qaId = qaData!!.id
        }
        initSupponBar("待解答详情")
        // initData runs after qaData is read, so the text comes from the intent. If no parcel
        // arrived, the views keep their layout text until requestQuasiDetail fills them.
        initData()
    }

    private fun initData() {
        // Each field is applied only when it is non-null, so a missing title or content leaves
        // that TextView unchanged.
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
        findViewById<ShadowLayout>(R.id.iv_answerBtn).setOnClickListener { view ->
            if (!CommonUtil.isClickable()) return@setOnClickListener
            val bundle = Bundle()
            // The edit screen gets qaId under "JUMP_TITLE" and a mode flag under "JUMP_URL". The
            // mode is 0 here and 1 from the voice button.
            bundle.putInt("JUMP_TITLE", qaId)
            bundle.putInt("JUMP_URL", 0)
            JumpIntent.jump(this@QAUnTutorAnsActivity, QAUnAnsEditActivity::class.java, bundle)
        }
        findViewById<ShadowLayout>(R.id.iv_answerVoiceBtn).setOnClickListener { view ->
            if (!CommonUtil.isClickable()) return@setOnClickListener
            // Audio recording and the storage group are requested together. The editor opens only
            // if every one of them is granted.
            XXPermissions.with(this@QAUnTutorAnsActivity)
                // 录音权限
                .permission(Permission.RECORD_AUDIO) // 存储权限
                .permission(*Permission.Group.STORAGE)
                .request(object : OnPermissionCallback {
                    override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                        // all is false when only some permissions were granted. In that case a
                        // toast is shown instead of opening the editor.
                        if (all) {
                            val bundle = Bundle()
                            bundle.putInt("JUMP_TITLE", qaId)
                            bundle.putInt("JUMP_URL", 1)
                            JumpIntent.jump(
                                this@QAUnTutorAnsActivity,
                                QAUnAnsEditActivity::class.java,
                                bundle
                            )
                        } else {
                            ToastHelper.show("没有权限")
                        }
                    }

                    override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                        // On denial the permission settings page is opened for the denied
                        // permissions, whatever the never flag says.
                        XXPermissions.startPermissionActivity(
                            this@QAUnTutorAnsActivity,
                            permissions
                        )
                    }
                })
        }
        findViewById<TextView>(R.id.tvCancelBtn).setOnClickListener { view ->
            if (!CommonUtil.isClickable()) return@setOnClickListener
            this@QAUnTutorAnsActivity?.finish()
        }
    }

    //消息事件的回调方法
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(messageEvent: MessageEvent?) {
        //收到消息后关闭当前页面
        finish()
    }

    override fun onResume() {
        super.onResume()
        // This only runs when the parcel gave no id. Once qaId is set, later resumes skip the
        // fetch. For example, the extras {"questionId": "42"} set qaId to 42 and make one request,
        // and the next onResume does nothing.
        if (qaId == 0) {
            //获取接收的数据
            val bundle = intent.extras
            //判断Bundle中是否有数据
            if (bundle != null) {
                val it = bundle.keySet().iterator()
                while (it.hasNext()) {
                    val key = it.next()
                    // getString yields null for values that are not Strings, so only a String
                    // "questionId" is used. toInt throws NumberFormatException if that string is
                    // not a valid integer.
                    val value = bundle.getString(key)
                    if (key == "questionId" && value != null) {
                        qaId = value.toInt()
                        requestQuasiDetail()
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        //一定要取消eventbus的注册
        EventBus.getDefault().unregister(this)
    }

    private fun requestQuasiDetail() {
        // The loading dialog opened here is dismissed in both onSuccess and onFail.
        showLoadingDialog()
        val apiInstance = Api.getApiInstance()
        val apiGateway = Api.getApi()
        val qaCall = apiGateway.getQADetails(token, qaId)
        // The AutoDispose scope ends at ON_DESTROY, so no callback runs after the activity is
        // destroyed.
        apiInstance.execute(
            qaCall,
            AndroidLifecycleScopeProvider.from(this@QAUnTutorAnsActivity, Lifecycle.Event.ON_DESTROY),
            object : MyObserver<HttpRespond<QADetailBean?>>() {
                override fun onSuccess(httpRespond: HttpRespond<QADetailBean?>) {
                    dismissLoadingDialog()
                    // Only code 0 counts as success. Any other code leaves qaData and the views as
                    // they were, and shows no message.
                    if (httpRespond.code == 0) {
                        val bean = httpRespond.data
                        if (bean != null) {
                            // A new QuestionData is built from the response so that qaData matches
                            // the question now on screen: type, title, content and id.
                            qaData = QaListBean.QuestionData()
                            qaData?.setQuestionType(bean.questionType)
                            qaData?.setTitle(bean.title)
                            qaData?.setContent(bean.content)
                            qaData?.setId(bean.id)
                            val title = bean.title
                            if (title != null) {
                                //设置问题标题
                                val tvTitle = findViewById<TextView>(R.id.tv_quiz_title)
                                tvTitle.text = title
                            }
                            val context = bean.content
                            if (context != null) {
                                //设置问题内容
                                val tvContext = findViewById<TextView>(R.id.tv_quiz_context)
                                tvContext.text = context
                            }
                        }
                    }
                }

                override fun onFail(e: Throwable?) {
                    // A failed request only hides the loading dialog. The screen keeps whatever
                    // text it already had.
                    dismissLoadingDialog()
                }
            })
    }
}
