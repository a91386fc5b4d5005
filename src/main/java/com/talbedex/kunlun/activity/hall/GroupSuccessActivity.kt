/*
 * Shows the outcome of a group purchase identified by groupInfoId and keeps it in sync with the
 * server. The id comes from the int extra "JUMP_TITLE" in initViews, or, if that left it zero,
 * from the string extra "groupInfoId" in onResume. getGroupResultInfo is the only data path. It
 * runs on first load, on pull-to-refresh, on resume and when the countdown ends, and it redraws
 * the status area, the participant list and the contact block. The fetched groupResultBean is
 * shared with the bottom button's click handler. downTimer holds the single running countdown,
 * which is cancelled before a new one starts and on destroy.
 */
package com.talbedex.kunlun.activity.hall

import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.text.SpannableString
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talbedex.kunlun.R
import com.talbedex.kunlun.base.BaseActivity
import com.talbedex.kunlun.base.BaseRecyclerAdapter
import com.talbedex.kunlun.fragment.BottomShareFragment
import com.talbedex.kunlun.live.utils.TimeFormater
import com.talbedex.kunlun.ui.RoundBackgroundColorSpan
import com.talbedex.kunlun.ui.roundwidget.RoundTextView
import com.lihang.ShadowLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.galrelor.api.Api
import com.galrelor.base.MyObserver
import com.galrelor.bean.GroupResultBean
import com.galrelor.bean.HttpRespond
import com.galrelor.utils.CommonUtil
import com.galrelor.utils.DensityUtils
import com.galrelor.utils.GlideUtils

/**
 * The screen is both the activity and the refresh listener of its SmartRefreshLayout, so
 * pull-to-refresh lands in onRefresh below.
 */
class GroupSuccessActivity : BaseActivity(), OnRefreshListener {

    /**
     * Holds one row per participant, and every successful fetch replaces its contents; it stays
     * null until initEvent creates it.
     */
    var llGroupAdapter: BaseRecyclerAdapter<GroupResultBean.Participant>? = null
    var refreshLayout: SmartRefreshLayout? = null

    /**
     * Zero means no group is known yet; fetching, refreshing and the onResume fallback all check
     * this before calling the server.
     */
    var groupInfoId = 0
    /**
     * Last successful response; it stays null until the first fetch succeeds, so until then the
     * bottom button's click does nothing.
     */
    var groupResultBean: GroupResultBean? = null
    /**
     * At most one countdown runs at a time, because every status branch and onDestroy cancel the
     * previous one.
     */
    var downTimer: CountDownTimer? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_group_success_layout
    }

    override fun initViews() {
        initSupponBar("支付成功")
        val bundle = intent.extras
        if (bundle != null) {
            // Bundle.getInt returns 0 when the key is absent, which leaves the id unset so that
            // onResume can try the string extra instead.
            groupInfoId = bundle.getInt("JUMP_TITLE")
        }
        refreshLayout = findViewById(R.id.refreshLayout)
        refreshLayout?.setEnableOverScrollBounce(true)
        refreshLayout?.setEnableOverScrollDrag(true)
        // Load-more is off, so pulling down to refresh is the only gesture that re-fetches.
        refreshLayout?.setEnableLoadMore(false)
        refreshLayout?.setEnableAutoLoadMore(false)
        refreshLayout?.setEnableRefresh(true)
        refreshLayout?.setOnRefreshListener(this)
    }

    override fun initEvent() {
        llGroupAdapter =
            object : BaseRecyclerAdapter<GroupResultBean.Participant>(R.layout.item_group_success_layout) {
                // Builds each row's caption from the participant's name, with a different sentence
                // for the group's initiator than for a friend who joined.
                override fun convert(helper: BaseViewHolder?, item: GroupResultBean.Participant, position: Int) {
                    var tempName: String? = item.sponsorName
                    if (tempName != null) {
                        // Names longer than four characters are cut and get an ellipsis, e.g.
                        // "abcdefg" becomes "abcd...", so the caption fits on one line.
                        if (tempName.length > 4) {
                            tempName = tempName.substring(0, 4) + "..."
                        }
                    }
                    if (item.sponsor) {
                        helper?.setText(R.id.tvName, "${tempName}发起拼团")
                    } else {
                        helper?.setText(R.id.tvName, "好友${tempName}参与了拼团")
                    }
                    helper?.setText(R.id.tv_date, item.startTime)
                }
            }
        findViewById<RecyclerView?>(R.id.recyclerView)?.apply {
            layoutManager = LinearLayoutManager(mActivity).apply {
                orientation = LinearLayoutManager.VERTICAL
            }
        }
        findViewById<RecyclerView?>(R.id.recyclerView)?.adapter = llGroupAdapter
        llGroupAdapter?.setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn)
        // Fetches only when the id came from the int extra; if it is still zero, onResume looks
        // for it as a string and fetches from there.
        if (groupInfoId != 0) {
            getGroupResultInfo()
        }
        findViewById<ShadowLayout>(R.id.shadowLayout)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Returns early when CommonUtil.isClickable() reports false, so that repeated taps
                // do not open several share sheets.
                if (!CommonUtil.isClickable()) {
                    return
                }
                // Status 1 opens the share sheet with the server's share title, subtitle and URL,
                // and status 2 closes the screen. Any other status, or a missing result, makes the
                // tap do nothing.
                val status = groupResultBean?.status
                if (status != null) {
                    when (status) {
                        1 -> {
                            if (groupResultBean != null && groupResultBean?.share != null) {
                                shareWebDialog(
                                    groupResultBean?.share?.shareTitle,
                                    groupResultBean?.share?.shareSubtitle,
                                    groupResultBean?.share?.shareUrl
                                )
                            }
                        }
                        2 -> {
                            finish()
                        }
                    }
                }
            }
        })
    }

    /**
     * Builds the bottom share sheet, calls setSinaVisibility(false) on it, and shows it under a
     * fixed fragment tag.
     */
    private fun shareWebDialog(shareTitle: String?, shareSubtitle: String?, shareUrl: String?) {
        val dialog: BottomShareFragment = BottomShareFragment.newInstance(shareTitle, shareSubtitle, shareUrl)
        dialog.setSinaVisibility(false)
        dialog.show(supportFragmentManager, "BottomShareFragment")
    }

    /**
     * The fallback runs only while the id is still zero, so once it has found an id, later resumes
     * skip it. Bundle.getString yields null for a non-string value, and a non-numeric string makes
     * toInt throw.
     */
    override fun onResume() {
        super.onResume()
        if (groupInfoId == 0) {
            val bundle: Bundle? = intent.extras
            if (bundle != null) {
                val keys: Set<String> = bundle.keySet()
                for (key in keys) {
                    val value: String? = bundle.getString(key)
                    if (key == "groupInfoId") {
                        if (value != null) {
                            groupInfoId = value.toInt()
                            // The toolbar title switches from the payment-success caption to the
                            // group title when the id arrives this way.
                            initSupponBar("拼团")
                            getGroupResultInfo()
                        }
                    }
                }
            }
        }
    }

    fun getGroupResultInfo() {
        // The request is bound to the lifecycle and disposed at ON_DESTROY, so its callback does
        // not reach the views of a destroyed activity.
        Api.getApiInstance().execute(
            Api.getApi().getGroupResultInfo(token, groupInfoId),
            AndroidLifecycleScopeProvider.from(lifecycle, Lifecycle.Event.ON_DESTROY),
            object : MyObserver<HttpRespond<GroupResultBean>>() {
                override fun onSuccess(hr: HttpRespond<GroupResultBean>?) {
                    // The UI changes only for code 0 with non-null data; any other response leaves
                    // the screen as it was.
                    if (hr != null && hr.code == 0) {
                        if (hr.data != null) {
                            groupResultBean = hr.data
                            //判断是在成功拼团还是没成功拼团需要分享
                            if (groupResultBean != null && groupResultBean?.status == 1) {
                                //未结束
                                findViewById<ImageView?>(R.id.ivSuccessIcon)?.visibility = View.GONE
                                findViewById<TextView?>(R.id.tvSuccess)?.visibility = View.GONE

                                // Remaining seats are totalSum minus currentSum, e.g. 10 minus 7
                                // gives 3, and the text then starts with the two characters "还差"
                                // followed by 3.
                                val temStr = "还差${
                                    (groupResultBean!!.totalSum - groupResultBean!!.currentSum)
                                }人完成拼团\n赶紧邀请好友拼好课一起学"

                                val spannableString = SpannableString(
                                    temStr
                                )
                                val backgroundColor: Int = Color.parseColor("#FE8E5F")
                                val textColor: Int = Color.parseColor("#FFFFFF")
                                // A 38dp corner radius is converted to pixels for the rounded
                                // highlight.
                                val cornerPx: Int = DensityUtils.dip2px(this@GroupSuccessActivity, 38f)
                                // The span runs from index 2 to 3, so it covers exactly the single
                                // character after the two-character prefix, e.g. the 3 in the
                                // example above.
                                spannableString.setSpan(
                                    RoundBackgroundColorSpan(backgroundColor, textColor, cornerPx),
                                    2,
                                    3,
                                    0
                                )

                                findViewById<TextView?>(R.id.tvUnDone)?.text = spannableString


                                // While the group is still open and the countdown is running, the
                                // button is orange and enabled so that the user can share.
                                findViewById<ShadowLayout?>(R.id.shadowLayout)?.shadowColor =
                                    Color.parseColor("#4DFF8F60")
                                findViewById<ShadowLayout?>(R.id.shadowLayout)?.isEnabled = true

                                findViewById<RoundTextView?>(R.id.roundTextView)?.isEnabled = true
                                findViewById<RoundTextView?>(R.id.roundTextView)?.setBackgroundColor(
                                    Color.parseColor(
                                        "#FF8F60"
                                    )
                                )
                                // The earlier timer is cancelled before a new one is created, so
                                // repeated refreshes do not leave several timers writing the same
                                // label.
                                downTimer?.cancel()
                                if (groupResultBean?.countDownTime!! > 0) {
                                    // countDownTime is multiplied by 1000, so it is read as
                                    // seconds, e.g. 90 becomes 90000 ms and the label updates once
                                    // per second.
                                    downTimer = object : CountDownTimer(groupResultBean?.countDownTime!! * 1000, 1000) {
                                        override fun onTick(millisUntilFinished: Long) {
                                            findViewById<RoundTextView?>(R.id.roundTextView)?.text = getString(
                                                R.string.group_result_countdown,
                                                TimeFormater.formatMs(millisUntilFinished)
                                            )
                                        }

                                        // When the countdown ends, the label shows zero and the
                                        // data is fetched again, so the server's new status picks
                                        // the next branch.
                                        override fun onFinish() {
                                            findViewById<RoundTextView?>(R.id.roundTextView)?.text = getString(
                                                R.string.group_result_countdown, TimeFormater.formatMs(
                                                    0
                                                )
                                            )
                                            //重新拉取数据
                                            getGroupResultInfo()
                                        }
                                    }
                                    downTimer!!.start()
                                } else {
                                    // Status 1 with no time left keeps the remaining-seats text
                                    // but greys out and disables the button. The label is pinned
                                    // to a zero countdown and the success icon and text stay
                                    // hidden.
                                    initSupponBar("拼团")
                                    val temStr = "还差${
                                        (groupResultBean!!.totalSum - groupResultBean!!.currentSum)
                                    }人完成拼团\n赶紧邀请好友拼好课一起学"
                                    val spannableString = SpannableString(
                                        temStr
                                    )
                                    val backgroundColor: Int = Color.parseColor("#FE8E5F")
                                    val textColor: Int = Color.parseColor("#FFFFFF")
                                    val cornerPx: Int = DensityUtils.dip2px(this@GroupSuccessActivity, 38f)
                                    spannableString.setSpan(
                                        RoundBackgroundColorSpan(backgroundColor, textColor, cornerPx),
                                        2,
                                        3,
                                        0
                                    )

                                    findViewById<TextView?>(R.id.tvUnDone)?.text = spannableString
                                    downTimer?.cancel()
                                    findViewById<ShadowLayout?>(R.id.shadowLayout)?.shadowColor =
                                        Color.parseColor("#4DD8D8D8")
                                    findViewById<ShadowLayout?>(R.id.shadowLayout)?.isEnabled = false

                                    findViewById<RoundTextView?>(R.id.roundTextView)?.isEnabled = false
                                    findViewById<RoundTextView?>(R.id.roundTextView)?.setBackgroundColor(
                                        Color.parseColor(
                                            "#D8D8D8"
                                        )
                                    )
                                    findViewById<RoundTextView?>(R.id.roundTextView)?.text = getString(
                                        R.string.group_result_countdown, TimeFormater.formatMs(
                                            0
                                        )
                                    )

                                    //拼团失败
                                    findViewById<TextView?>(R.id.tvSuccess)?.visibility = View.GONE
                                    findViewById<ImageView?>(R.id.ivSuccessIcon)?.visibility = View.GONE
                                }
                            } else if (groupResultBean != null && groupResultBean?.status == 3) {
                                // Status 3 stops any countdown and shows the same remaining-seats
                                // text with a grey, disabled button. The button text is not reset
                                // here, so it keeps whatever it showed before.
                                initSupponBar("拼团")
                                downTimer?.cancel()
                                //已结束
                                val temStr = "还差${
                                    (groupResultBean!!.totalSum - groupResultBean!!.currentSum)
                                }人完成拼团\n赶紧邀请好友拼好课一起学"
                                val spannableString = SpannableString(
                                    temStr
                                )
                                val backgroundColor: Int = Color.parseColor("#FE8E5F")
                                val textColor: Int = Color.parseColor("#FFFFFF")
                                val cornerPx: Int = DensityUtils.dip2px(this@GroupSuccessActivity, 38f)
                                spannableString.setSpan(
                                    RoundBackgroundColorSpan(backgroundColor, textColor, cornerPx),
                                    2,
                                    3,
                                    0
                                )
                                findViewById<TextView?>(R.id.tvUnDone)?.text = spannableString
                                findViewById<ShadowLayout?>(R.id.shadowLayout)?.shadowColor =
                                    Color.parseColor("#4DD8D8D8")
                                findViewById<ShadowLayout?>(R.id.shadowLayout)?.isEnabled = false

                                findViewById<RoundTextView?>(R.id.roundTextView)?.isEnabled = false
                                findViewById<RoundTextView?>(R.id.roundTextView)?.setBackgroundColor(
                                    Color.parseColor(
                                        "#D8D8D8"
                                    )
                                )
                                findViewById<TextView?>(R.id.tvSuccess)?.visibility = View.GONE
                                findViewById<ImageView?>(R.id.ivSuccessIcon)?.visibility = View.GONE
                            } else if (groupResultBean != null && groupResultBean?.status == 2) {
                                //拼团成功
                                initSupponBar("拼团")
                                // Status 2 enables the orange button with a go-to-study caption
                                // and shows the success icon and text; a tap then finishes the
                                // activity through the click handler.
                                downTimer?.cancel()
                                findViewById<ShadowLayout?>(R.id.shadowLayout)?.shadowColor =
                                    Color.parseColor("#4DFF8F60")
                                findViewById<ShadowLayout?>(R.id.shadowLayout)?.isEnabled = true

                                findViewById<RoundTextView?>(R.id.roundTextView)?.isEnabled = true
                                findViewById<RoundTextView?>(R.id.roundTextView)?.setBackgroundColor(
                                    Color.parseColor(
                                        "#FF8F60"
                                    )
                                )

                                findViewById<RoundTextView?>(R.id.roundTextView)?.text = "拼团成功，去学习"
                                findViewById<TextView?>(R.id.tvSuccess)?.visibility = View.VISIBLE

                                findViewById<ImageView?>(R.id.ivSuccessIcon)?.visibility = View.VISIBLE
                                findViewById<TextView?>(R.id.tvUnDone)?.text = "拼团成功"
                            }
                            //联系人信息
                            findViewById<TextView?>(R.id.textView8)?.text = groupResultBean?.advertise
                            // The progress line fills group_rate_tip with currentSum and then
                            // totalSum, e.g. 7 and 10.
                            findViewById<TextView?>(R.id.tvGroupRate)?.text = getString(
                                R.string.group_rate_tip,
                                groupResultBean?.currentSum,
                                groupResultBean?.totalSum
                            )
                            GlideUtils.loadCacheImage(groupResultBean?.weixinQrCode, findViewById<ImageView?>(R.id.ivWxQr))
                            // Clearing before adding makes each fetch replace the rows instead of
                            // appending to them; a null participant list leaves the list empty.
                            llGroupAdapter?.data?.clear()
                            groupResultBean?.participant?.let {
                                llGroupAdapter?.addData(it)
                            }
                            llGroupAdapter?.notifyDataSetChanged()
                        }
                    }
                }

                // Failures are ignored, so the last rendered state and any running countdown stay
                // on screen.
                override fun onFail(e: Throwable?) {
                }
            }
        )
    }

    override fun onDestroy() {
        // The timer is cancelled before the activity is torn down, so onFinish cannot start a
        // fetch after the screen is gone.
        downTimer?.cancel()
        downTimer = null
        super.onDestroy()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        if (groupInfoId != 0) {
            getGroupResultInfo()
            // Closes the pull indicator after 500 ms whether or not the response has arrived yet,
            // because the request is asynchronous.
            refreshLayout.finishRefresh(500)
        } else {
            // With no id there is nothing to fetch, so the refresh is ended and marked as failed
            // right away.
            refreshLayout.finishRefresh(false)
        }
    }
}
