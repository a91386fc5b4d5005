/*
 * Shows a group-course introduction screen. It reads a course id from the launch extras and
 * fetches the course intro once events are initialised. It then fills the price labels and, when
 * the brief URL is not an HTML page, downloads that image into a zoom-limited large-image view.
 * Tapping the group card opens a rule dialog, whose confirm opens a payment dialog; that dialog
 * either buys the group good and moves to a success screen, or opens the balance screen for a
 * recharge. The activity registers on EventBus in initViews, unregisters in onDestroy, and
 * finishes itself when a matching event arrives.
 */
package com.talbedex.kunlun.activity.hall

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.graphics.PointF
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.WindowManager
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle

import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.ImageViewState
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.talbedex.kunlun.R
import com.talbedex.kunlun.activity.BalanceActivity
import com.talbedex.kunlun.base.BaseActivity
import com.talbedex.kunlun.fragment.GroupBookingDialogFragment
import com.talbedex.kunlun.fragment.GroupRuleDialogFragment
import com.talbedex.kunlun.listener.BaseListener
import com.talbedex.kunlun.listener.DialogCallback
import com.talbedex.kunlun.utils.JumpIntent
import com.talbedex.kunlun.utils.ToastHelper
import com.lihang.ShadowLayout
import com.galrelor.api.Api
import com.galrelor.base.MyObserver
import com.galrelor.bean.GroupIntroBean
import com.galrelor.bean.GroupRuleBean
import com.galrelor.bean.HttpRespond
import com.galrelor.bean.MessageEvent
import com.galrelor.utils.CommonUtil

import java.io.File

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SmallGroupPayActivity :BaseActivity() {

    /**
     * Stays 0 when the activity starts without extras; it is the id sent with the intro request
     * and forwarded to the cost screen.
     */
    var courseId = 0
    /**
     * Null until the intro request succeeds, so taps on the group card before then do nothing.
     */
    var groupIntroBean:GroupIntroBean?=null //课程介绍
    override fun getLayoutId(): Int {
        return R.layout.activity_small_guoup_pay_layout
    }
    override fun initViews() {
        initSupponBar("课程介绍")
        val extras = intent.extras
        if (extras!=null){
            // The course id is read under the "JUMP_TITLE" key, the same key this activity uses
            // when it passes ids on to other screens.
            courseId = extras.getInt("JUMP_TITLE")
        }
        // This registration is undone in onDestroy; while registered, the instance receives the
        // MessageEvent subscription below.
        EventBus.getDefault().register(this)
        findViewById<ShadowLayout>(R.id.slGroup)?.setOnClickListener {
            // A false result from CommonUtil.isClickable drops the tap.
            if (!CommonUtil.isClickable())
                return@setOnClickListener
            // The rule dialog gets the intro's own id, not courseId.
            groupIntroBean?.let {
                showGroupDialog(it.id)
            }
        }
        findViewById<ShadowLayout>(R.id.slCost)?.setOnClickListener {
            if (!CommonUtil.isClickable())
                return@setOnClickListener
            val jumpIntent = Bundle()
            jumpIntent.putInt("JUMP_TITLE", courseId)
            JumpIntent.jump(this, GroupOriginalActivity::class.java, jumpIntent)
        }
    }

    /**
     * 显示拼团规则弹框
     */
    private fun showGroupDialog(groupCourseId : Int) {
        // newInstance can yield null here, hence the safe calls on the fragment.
        val groupRuleDialogFragment = GroupRuleDialogFragment.newInstance(groupCourseId)
        groupRuleDialogFragment?.setListener(object :
            BaseListener<String?>() {
            override fun callback(
                callback: DialogCallback,
                objs: String?,
                payment: String?
            ) {
                // Two strings come back: objs becomes groupGoodId and payment becomes
                // groupCourseId for the payment dialog. Both must be non-null numeric strings for
                // the forced toInt conversions to succeed.
                if (callback == DialogCallback.OnSure) {
                    showPayDialog(objs?.toInt()!!,payment?.toInt()!!)
                }
            }
        })
        groupRuleDialogFragment?.show(supportFragmentManager,"GroupRuleDialogFragment")
    }

    /**
     * 显示拼团支付弹框
     */
    private fun showPayDialog(groupGoodId : Int,groupCourseId : Int) {
         val groupBookingDialogFragment =  GroupBookingDialogFragment.newInstance(groupGoodId,0,groupCourseId)
        groupBookingDialogFragment.setListener(object :
            BaseListener<String?>() {
            override fun callback(
                callback: DialogCallback,
                objs: String?
            ) {
                // Only OnRecharge is handled. A non-empty objs is parsed as the group course id
                // and bought at once; for example, "12" leads to buyGroupGood(groupGoodId, 12). A
                // null or empty objs opens the balance screen instead.
                if (callback == DialogCallback.OnRecharge) {
                    if (objs != null && objs.isNotEmpty()){
                        buyGroupGood(groupGoodId,objs.toInt())
                    } else {
                        //去充值
                        JumpIntent.jump(this@SmallGroupPayActivity, BalanceActivity::class.java)
                    }
                }
            }
        })
        groupBookingDialogFragment.show(supportFragmentManager,"groupBookingDialogFragment")
    }

    override fun initEvent() {
       // Loading starts here, after initViews has read courseId, so the request carries the
       // launched course id.
       getGroupIntroInfo()
    }

    private fun loadLargeImage(
        context: Context,
        res: String?,
        imageView: SubsamplingScaleImageView?
    ) {
        // Quick scale and zoom are turned off and a custom minimum scale is set before the image
        // size is known; onResourceReady later picks the final minimum scale type.
        imageView?.isQuickScaleEnabled = false
        imageView?.maxScale = 15.0f
        imageView?.setZoomEnabled(false)
        imageView?.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CUSTOM)
        // Glide only downloads the resource to a local file, so the scale view can subsample from
        // that file. Both the failure and ready callbacks close the loading dialog opened in
        // getGroupIntroInfo.
        Glide.with(context)
            .load(res)
            .downloadOnly(object : SimpleTarget<File>() {
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                    dismissLoadingDialog()
                }

                override fun onResourceReady(file: File, transition: Transition<in File>?) {
                    dismissLoadingDialog()
                    if (file.absolutePath != null) {
                        // Only the image bounds are read, for the width and height that choose
                        // the display mode.
                        val opts = BitmapFactory.Options()
                        opts.inJustDecodeBounds = true
                        BitmapFactory.decodeFile(file.absolutePath, opts)
                        val width = opts.outWidth
                        val height = opts.outHeight
                        val mWindowManager = ContextCompat.getSystemService(
                            context,
                            WindowManager::class.java
                        )
                        // Stays 0 when no window manager or display is available, in which case
                        // every image passes the height test below.
                        var screenHeight = 0
                        val display = mWindowManager?.defaultDisplay
                        if (display != null) screenHeight = display.height
                        // 长图：按宽度铺满并从顶部开始显示
                        if (height >= screenHeight && height / width >= 3) {
                            imageView?.setMinimumScaleType(
                                SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP)
                            // The view state centres on source point (0, 0) with orientation 0, so
                            // the long image opens at its top under the centre-crop minimum.
                            imageView?.setImage( //设置图片
                                ImageSource.uri(Uri.fromFile(file)),
                                ImageViewState(0.5f, PointF(0f, 0f), 0)
                            )
                        } else {
                            imageView?.setMinimumScaleType(
                                SubsamplingScaleImageView.SCALE_TYPE_CUSTOM)
                            imageView?.setImage(ImageSource.uri(Uri.fromFile(file)))
                            imageView?.setDoubleTapZoomStyle(
                                SubsamplingScaleImageView.ZOOM_FOCUS_CENTER_IMMEDIATE)
                        }
                    }
                }
            })
    }

    /**
     * 获取拼团课程介绍
     */
    private fun getGroupIntroInfo() {
        // The loading dialog is closed on every path: a failure, a non-zero code, a null body, an
        // HTML brief URL, or the image load callbacks.
        showLoadingDialog()
        Api.getApiInstance()
            .execute(Api.getApi().getGroupIntroInfo(token,courseId),
                AndroidLifecycleScopeProvider.from(lifecycle, Lifecycle.Event.ON_DESTROY),
                object : MyObserver<HttpRespond<GroupIntroBean?>?>() {
                    @SuppressLint("SetTextI18n")
                    override fun onSuccess(t: HttpRespond<GroupIntroBean?>?) {
                        // Code 0 counts as success. Any other code, or a null response, shows the
                        // server message, or the fallback text when that message is empty.
                        if (t != null && t.code == 0) {
                            groupIntroBean = t.data
                            groupIntroBean?.let {
                                findViewById<TextView>(R.id.tvGroup)?.text = "低至${it.groupPrice}"
                                findViewById<TextView>(R.id.tvCost)?.text = it.price
                                findViewById<TextView>(R.id.textView5)?.text =  "${it.currency}/人"
                                findViewById<TextView>(R.id.tvGroupUnit)?.text =  "${it.currency}/人"
                                // A brief URL containing ".html" is not loaded as an image, so the
                                // loading dialog is closed here instead.
                                if (it.briefUrl != null && !it.briefUrl!!.contains(".html")) {
                                    loadLargeImage(this@SmallGroupPayActivity,groupIntroBean?.briefUrl,
                                        findViewById<SubsamplingScaleImageView>(R.id.ivCourseBg))
                                } else {
                                    dismissLoadingDialog()
                                }
                            } ?: dismissLoadingDialog()
                        } else {
                            dismissLoadingDialog()
                            if (TextUtils.isEmpty(t?.message)) {
                                ToastHelper.show("数据异常，请重新尝试！")
                            } else {
                                ToastHelper.show(t?.message)
                            }
                        }
                    }

                    override fun onFail(e: Throwable) {
                        dismissLoadingDialog()
                        ToastHelper.show("数据异常，请重新尝试！")
                    }
                })
    }

    /**
     * 点击立即开团购买拼团商品
     */
    private fun buyGroupGood(groupGoodId : Int,groupCourseId : Int) {
        // Unlike the intro request, this call is not bound to the activity lifecycle and shows no
        // loading dialog.
        Api.getApiInstance()
            .execute(Api.getApi().buyGroupGood(token,groupGoodId,groupCourseId),
                object : MyObserver<HttpRespond<GroupRuleBean>?>() {
                    override fun onSuccess(t: HttpRespond<GroupRuleBean>?) {
                        if (t != null && t.code == 0) {
                            // On success, the returned groupInfoId is passed to
                            // GroupSuccessActivity under "JUMP_TITLE", with true handed to
                            // JumpIntent.jump alongside the bundle.
                            val groupInfoId = t.data.groupInfoId
                            val bundle = Bundle()
                            bundle.putInt("JUMP_TITLE", t.data.groupInfoId)
                            JumpIntent.jump(this@SmallGroupPayActivity,GroupSuccessActivity::class.java,true,bundle)
                        } else {
                            // When the response or its message is null, the generic failure toast
                            // is shown instead.
                            t?.message?.let {
                                ToastHelper.show(t.message)
                            }?: kotlin.run {
                                ToastHelper.show("失败了，请稍后再试！")
                            }
                        }
                    }

                    override fun onFail(e: Throwable) {
                        ToastHelper.show("失败了，请稍后再试！")
                    }
                })
    }

    /**
     * Delivered on the main thread. Only an event whose data equals "SmallGroupPayActivity" closes
     * this screen; null events and all other data are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent?) {
        if (event != null){
            if (event.data == "SmallGroupPayActivity"){
                finish()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // This matches the register call in initViews, so the destroyed activity stops receiving
        // events.
        EventBus.getDefault().unregister(this)
    }
}
