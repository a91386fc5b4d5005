/*
 * Collects a title and body and submits them as a normal question or as a paid private one,
 * depending on quizType. quizType comes from the intent and is toggled by tv_change. Entering
 * private mode fetches the price and balance. Submitting in that mode opens a payment dialog:
 * confirming posts the question, and the other choice opens BalanceActivity. The activity listens
 * on EventBus from initViews until onDestroy, and a successful submit posts a MessageEvent and
 * finishes.
 */
package com.talbedex.kunlun.activity

import android.graphics.Color
import android.text.InputFilter
import android.text.TextUtils
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.lifecycle.Lifecycle
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider
import butterknife.OnClick
import com.talbedex.kunlun.R
import com.talbedex.kunlun.base.BaseActivity
import com.talbedex.kunlun.fragment.PayPrivacyQADialogFragment
import com.talbedex.kunlun.utils.JumpIntent
import com.talbedex.kunlun.utils.ToastHelper
import com.galrelor.api.Api
import com.galrelor.api.ApiConstants
import com.galrelor.base.MyObserver
import com.galrelor.bean.HttpRespond
import com.galrelor.bean.MessageEvent
import com.galrelor.bean.QaQuziPayBean
import com.galrelor.utils.CommonEditsizeFilter
import com.galrelor.utils.CommonUtil
import com.galrelor.utils.SoftInputUtil
import kotlinx.android.synthetic.main.activity_qa_quiz_layout.*
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject

class QAQuizActivity : BaseActivity() {

    /**
     * 0 means a normal question and 1 a private one. changeQuizType sets it together with the bar
     * title and labels.
     */
    var quizType = 0
    /**
     * Stays null until the pay info request succeeds with code 0. changeQuizType checks this null
     * to decide whether to fetch.
     */
    var quziPayData: QaQuziPayBean? = null
    /**
     * Price and balance start as "0" and are shown that way until the pay info request returns.
     * They are then passed to the payment dialog.
     */
    var price: String? = "0"
    var myOver: String? = "0"
    /**
     * Set when the user goes to BalanceActivity from the payment dialog, so the next MessageEvent
     * refreshes the balance once.
     */
    var isRefresh = false

    override fun getLayoutId(): Int {
        return R.layout.activity_qa_quiz_layout
    }

    override fun initEvent() {

    }

    override fun initViews() {

        quizType = intent.getIntExtra(ApiConstants.TITLE, 0)
        // Pairs with the unregister in onDestroy.
        EventBus.getDefault().register(this)

        changeQuizType(quizType)

        rightTv?.visibility = VISIBLE
        rightTv?.text ="提交"
        rightTv.setTextColor(Color.parseColor("#FFFFFF"))
        rightTv.setBackgroundResource(R.drawable.register_student_share_shape)

        et_title.isFocusable = true
        et_title.isFocusableInTouchMode = true
        et_title.requestFocus()
        // Posting puts the keyboard request on the view's message queue, so it runs after the view
        // is attached.
        et_title.post { SoftInputUtil.showSoftInput(this@QAQuizActivity, et_title) }

        // The shared filter caps the title at 20 characters and the body at 1500, each with its
        // own message prefix.
        et_title.filters = arrayOf<InputFilter>(CommonEditsizeFilter(20, "标题输入最大长度为"))
        et_quzi.filters = arrayOf<InputFilter>(CommonEditsizeFilter(1500, "内容输入最大长度为"))
    }

    private fun changeQuizType(quizType: Int) {
        this.quizType = quizType
        if (quizType == 0) {
            initSupponBar("提问")
            tv_change.text = getString(R.string.qa_quiz_change)
            tv_quzi_privacy.visibility = GONE
            rightTv?.visibility = VISIBLE
        } else {
            // Pay info is fetched only while nothing is stored. Later switches reuse the stored
            // price.
            if (quziPayData == null) {
                requestQuziPayInfo()
            }
            initSupponBar("隐私提问")
            rightTv?.visibility = VISIBLE
            tv_change.text = getString(R.string.qa_quiz_change1)
            tv_quzi_privacy.visibility = VISIBLE
            // Shows whatever price holds at this moment, for example "0" on the first switch. The
            // request callback rewrites this text when the fetched price arrives.
            tv_quzi_privacy.text = String.format(getString(R.string.qa_quzi_privacy_charge), price)
        }
    }

    @OnClick(R.id.tv_right_actionBar,R.id.tv_change)
    fun onClickView(view: View) {
        // The keyboard is hidden before the throttle check, so even a rejected rapid click closes
        // it.
        hideSoftKeyboard()
        if (!CommonUtil.isClickable())
            return
        when (view.id) {
            R.id.tv_change -> {
                if (quizType == 0) changeQuizType(1) else changeQuizType(0)
            }
            R.id.tv_right_actionBar -> {
                val title = et_title.text.toString()
                // Trimming makes a whitespace-only title count as empty. The title is checked
                // before the body, so only one toast appears.
                if (TextUtils.isEmpty(title.trim())){
                    ToastHelper.show("请输入提问标题")
                    return
                }

                val quziContent = et_quzi.text.toString()
                if (TextUtils.isEmpty(quziContent.trim())){
                    ToastHelper.show("请输入提问详情")
                    return
                }

                if (quizType == 1) {
                    // The dialog gets the current price and balance. A false answer sends the user
                    // to top up instead of submitting.
                    val dialog = PayPrivacyQADialogFragment.newInstance(price,myOver,object : PayPrivacyQADialogFragment.OnChoiceClickListener{
                        override fun onSubmitQuiz(isConfirm: Boolean) {
                            if (isConfirm) {
                                //提交提问
                                createPrivateQuestion()
                            }else{
                                JumpIntent.jump(this@QAQuizActivity,BalanceActivity::class.java)
                                isRefresh = true
                            }
                        }
                    })
                    dialog.show(supportFragmentManager, "")
                } else {
                    requestGeneralQuestions()
                }
            }
        }
    }

    fun requestQuziPayInfo(){
        // The loading dialog appears only for the first fetch. A refresh after a balance visit
        // runs without it.
        if (quziPayData == null){
            showLoadingDialog()
        }
        Api.getApiInstance().execute(Api.getApi().getQuziPayInfo(token),
            AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY),object : MyObserver<HttpRespond<QaQuziPayBean>>(){
                override fun onSuccess(t: HttpRespond<QaQuziPayBean>?) {
                    dismissLoadingDialog()
                    // Only code 0 updates the fields and the label. Any other code, or a failure,
                    // keeps the old price and balance.
                    if (t != null && t.code == 0){
                        quziPayData = t.data
                        price = quziPayData?.price
                        myOver = quziPayData?.banlace
                        tv_quzi_privacy.text = String.format(getString(R.string.qa_quzi_privacy_charge), price)
                    }
                }

                override fun onFail(e: Throwable?) {
                    dismissLoadingDialog()
                }

            })
    }

    fun createPrivateQuestion(){
        val jsonBody = JSONObject()
        // Both submit methods send type, trimmed title and trimmed content as JSON; type 1 marks a
        // private question.
        try {
            jsonBody.put("type", 1)
            val title = et_title.text.toString()
            jsonBody.put("title", title.trim())
            val quziContent = et_quzi.text.toString()
            jsonBody.put("content", quziContent.trim())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val body = jsonBody.toString().toRequestBody("application/json".toMediaTypeOrNull())
        Api.getApiInstance().execute(Api.getApi().createPrivateQuestion(token,body),
            AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY),object : MyObserver<HttpRespond<*>>(){
                override fun onSuccess(t: HttpRespond<*>?) {
                    if (t != null && t.code == 0){
                        ToastHelper.show("提交成功")
                        // The activity's own handler receives this event too, but ignores it
                        // unless isRefresh is set in private mode.
                        EventBus.getDefault().post(MessageEvent("提交问题"))
                        finish()
                    }else{
                        ToastHelper.show("提交失败，请稍后再试！")
                    }
                }

                override fun onFail(e: Throwable?) {
                    ToastHelper.show("提交失败，请稍后再试！")
                }

            })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(entity: MessageEvent) {
        // Both conditions must hold, so an event in normal mode, or one without a balance visit
        // before it, does nothing. isRefresh is cleared first, so one visit leads to one fetch.
        if (isRefresh && quizType == 1) {
            isRefresh = false
            requestQuziPayInfo()
        }
    }


    /**
     * 普通提问
     */
    fun requestGeneralQuestions(){
        val jsonBody = JSONObject()
        try {
            jsonBody.put("type", 0)
            val title = et_title.text.toString()
            jsonBody.put("title", title.trim())
            val quziContent = et_quzi.text.toString()
            jsonBody.put("content", quziContent.trim())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val body = jsonBody.toString().toRequestBody("application/json".toMediaTypeOrNull())
        Api.getApiInstance().execute(Api.getApi().createQA(token,body),
            AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY),object : MyObserver<HttpRespond<*>>(){
                override fun onSuccess(t: HttpRespond<*>?) {
                    if (t != null && t.code == 0){
                        ToastHelper.show("提交成功")
                        EventBus.getDefault().post(MessageEvent("提交问题"))
                        finish()
                    }else{
                        // Unlike the private path, this shows the server's message when there is
                        // one and falls back to the generic failure text.
                        if (t?.message != null){
                            ToastHelper.show(t.message)
                        }else{
                            ToastHelper.show("提交失败，请稍后再试！")
                        }
                    }
                }

                override fun onFail(e: Throwable?) {
                    ToastHelper.show("提交失败，请稍后再试！")
                }

            })
    }

    override fun onDestroy() {
        super.onDestroy()
        // After this, EventBus no longer delivers events to the destroyed activity.
        EventBus.getDefault().unregister(this)
        hideSoftKeyboard()
    }

}
