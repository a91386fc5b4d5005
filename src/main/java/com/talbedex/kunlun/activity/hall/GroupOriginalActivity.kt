/*
 * Shows a purchase screen for one course, identified by an int read from the launch extras. It
 * loads the course details from the server, then shows the price, the rights images, the purchase
 * notes and a running total. Plus and minus buttons change the quantity, bounded by the loaded
 * limit. The pay button opens a booking dialog whose callbacks either store the chosen commodity
 * id, start the purchase or open the balance screen. The quantity, the loaded details and the
 * commodity id are fields shared by these steps, and the buttons only act once the details have
 * loaded.
 */
package com.talbedex.kunlun.activity.hall

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talbedex.kunlun.R
import com.talbedex.kunlun.activity.BalanceActivity
import com.talbedex.kunlun.base.BaseActivity
import com.talbedex.kunlun.base.BaseRecyclerAdapter
import com.talbedex.kunlun.fragment.GroupBookingDialogFragment
import com.talbedex.kunlun.listener.BaseListener
import com.talbedex.kunlun.listener.DialogCallback
import com.talbedex.kunlun.utils.JumpIntent
import com.talbedex.kunlun.utils.ToastHelper
import com.galrelor.api.Api
import com.galrelor.base.MyObserver
import com.galrelor.bean.GroupOriBean
import com.galrelor.bean.HttpRespond
import com.galrelor.bean.MessageEvent
import com.galrelor.bean.OriginalPayBean
import com.galrelor.utils.GlideUtils
import java.math.BigDecimal
import kotlinx.android.synthetic.main.activity_group_original_layout.*
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject

class GroupOriginalActivity : BaseActivity() {

    private var llGroupAdapter: BaseRecyclerAdapter<String>? = null
    /**
     * Quantity to buy. It starts at 1, the minus button never takes it below 1, and it is sent as
     * "sum" in the purchase request.
     */
    private var curNum = 1
    var groupOriBean: GroupOriBean? = null

    /**
     * Stays 0 when the activity is started without extras. It is used both to load the details and
     * in the purchase.
     */
    var courseId: Int = 0
    /**
     * Stays null until the dialog reports OnSure, then goes into the purchase request.
     */
    var commodityId: String? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_group_original_layout
    }

    override fun initViews() {
        initSupponBar("支付")

        val intent = intent
        val bundle = intent.extras
        if (bundle != null) {
            courseId = bundle.getInt("JUMP_TITLE")
        }

        refreshLayout?.setEnableOverScrollBounce(true)
        refreshLayout?.setEnableOverScrollDrag(true)
        refreshLayout?.setEnableLoadMore(false)
        refreshLayout?.setEnableAutoLoadMore(false)
        refreshLayout?.setEnableRefresh(true)
        // A pull to refresh reloads the details, and the refresh animation is closed after 500 ms
        // whether or not the request has answered.
        refreshLayout?.setOnRefreshListener { refreshLayout ->
            courseOriginalIntroduction()
            refreshLayout.finishRefresh(500)
        }
    }

    override fun initEvent() {

        // Each row shows one image URL from the loaded rights list.
        llGroupAdapter = object : BaseRecyclerAdapter<String>(R.layout.item_group_original_layout) {
            override fun convert(holder: BaseViewHolder?, item: String, position: Int) {
                GlideUtils.loadCacheImage(item, holder?.getView<ImageView>(R.id.ivBg))
            }
        }
        rlEquity?.let {
            val linearLayoutManager = LinearLayoutManager(mActivity)
            linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
            it.layoutManager = linearLayoutManager
        }
        rlEquity?.adapter = llGroupAdapter
        llGroupAdapter?.setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn)
        courseOriginalIntroduction()

        ivMinus?.setOnClickListener {
            // Only acts once details have loaded, so the quantity cannot drop below 1.
            if (groupOriBean != null && curNum > 1) {
                curNum -= 1
                // The total is the unit price times the quantity; for example, a price of 12.5 and
                // a quantity going from 3 to 2 gives 25.0.
                val total = BigDecimal(groupOriBean?.price).multiply(curNum.toBigDecimal())
                tvAllPrice?.text = "总价：$total${groupOriBean?.currency}"
                etNum?.text = "$curNum"
            }
        }

        ivPlus?.setOnClickListener {
            if (groupOriBean != null) {
                // A limit of 0 or less means no cap. With a limit of 3 and a quantity of 3, the
                // toast shows and the quantity stays 3.
                if (groupOriBean?.limitSum!! > 0 && curNum >= groupOriBean?.limitSum!!) {
                    ToastHelper.show("商品最大购买数量为${groupOriBean?.limitSum}")
                    return@setOnClickListener
                }
                curNum += 1
                val total = BigDecimal(groupOriBean?.price).multiply(curNum.toString().toBigDecimal())
                tvAllPrice?.text = "总价：$total${groupOriBean?.currency}"
                etNum?.text = "$curNum"
            }
        }

        tvPayBtn?.setOnClickListener {
            // Does nothing until details have loaded.
            groupOriBean?.let { showPayDialog(it.commodityId) }
        }

    }

    /**
     * The dialog receives the commodity id from the loaded details, the current quantity and the
     * course id.
     */
    private fun showPayDialog(groupGoodId: Int) {
        val bookingDialogFragment = GroupBookingDialogFragment.newInstance(groupGoodId, curNum, courseId)
        bookingDialogFragment.setListener(object : BaseListener<String>() {
            override fun callback(callback: DialogCallback, t: String?) {
                // For OnRecharge, an empty payload starts the purchase and a non-empty payload
                // opens the balance screen. OnSure only stores the payload as the commodity id.
                if (callback == DialogCallback.OnRecharge) {
                    if (TextUtils.isEmpty(t)) {
                        buyGroupGood()
                    } else {
                        JumpIntent.jump(this@GroupOriginalActivity, BalanceActivity::class.java)
                    }
                } else if (callback == DialogCallback.OnSure) {
                    commodityId = t
                }
            }
        })
        bookingDialogFragment.show(supportFragmentManager, "groupBookingDialogFragment")
    }

    /**
     * Sends courseId, commodityId and the quantity as a JSON body to the purchase endpoint.
     */
    private fun buyGroupGood() {
        val json = JSONObject()
        try {
            json.put("courseId", courseId)
            json.put("commodityId", commodityId)
            json.put("sum", curNum)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val jsonString = json.toString()
        val body = jsonString.toRequestBody("application/json".toMediaTypeOrNull())
        Api.getApiInstance()
            .execute(Api.getApi().buyOriginalGood(token, body), object : MyObserver<HttpRespond<OriginalPayBean>>() {
                override fun onSuccess(httpRespond: HttpRespond<OriginalPayBean>?) {
                    // A code of 0 means success. Other activities listening on the event bus are
                    // notified before this screen jumps to the success screen.
                    if (httpRespond?.code == 0) {
                        ToastHelper.show("购买成功！")
                        val sendOther = httpRespond?.data?.sendOther
                        val bundle = Bundle()
                        EventBus.getDefault().post(MessageEvent("SmallGroupPayActivity"))
                        // The sendOther flag is passed under JUMP_TITLE only when the server
                        // returns it.
                        if (sendOther != null) {
                            bundle.putBoolean("JUMP_TITLE", sendOther)
                        }
                        JumpIntent.jump(this@GroupOriginalActivity, OriginalSuccessActivity::class.java, true, bundle)
                    } else {
                        if (httpRespond?.message != null) {
                            ToastHelper.show(httpRespond?.message)
                        } else {
                            ToastHelper.show("失败了，请稍后再试！")
                        }
                    }
                }
                // Network or parsing failures show the same generic retry message as a failed
                // response with no message.
                override fun onFail(e: Throwable?) {
                    ToastHelper.show("失败了，请稍后再试！")
                }
            })
    }

    private fun courseOriginalIntroduction() {
        // Scoping the request to ON_DESTROY disposes it if the activity is destroyed, so no view
        // updates arrive afterwards.
        Api.getApiInstance().execute(Api.getApi().courseOriginalIntroduction(token, courseId),
            AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY), object : MyObserver<HttpRespond<GroupOriBean>>() {
                // Load failures are ignored, which leaves the screen empty or showing the previous
                // details.
                override fun onFail(e: Throwable?) {
                }

                override fun onSuccess(httpRespond: HttpRespond<GroupOriBean>) {
                    // The details are stored only when the response has code 0 and data, so the
                    // buttons stay inert otherwise.
                    if (httpRespond.code == 0 && httpRespond.data != null) {
                        groupOriBean = httpRespond.data

                        // A limit of one leaves nothing to adjust
                        if (groupOriBean?.limitSum == 1) {
                            ivMinus?.visibility = View.GONE
                            ivPlus?.visibility = View.GONE
                        }

                        GlideUtils.loadCacheImage(httpRespond.data.courseUrl, ivCourseHead)
                        tvCourseName?.text = httpRespond.data.courseName
                        tvPrice?.text = "服务费用：${httpRespond.data.price}${httpRespond.data.currency}"

                        // Clearing first makes a refresh replace the rights images instead of
                        // appending duplicates.
                        llGroupAdapter?.data?.clear()
                        httpRespond.data.rights?.let { llGroupAdapter?.addData(it) }

                        tvPurchase?.text = httpRespond.data.purchaseKnownList?.joinToString("\n")

                        // The total shows the price of a single unit.
                        tvAllPrice?.text = "总价：${httpRespond.data.price}${httpRespond.data.currency}"
                    } else {
                        // A failed response shows the server's message only if it sent one.
                        httpRespond.message?.let { ToastHelper.show(it) }
                    }
                }
            })
    }

}
