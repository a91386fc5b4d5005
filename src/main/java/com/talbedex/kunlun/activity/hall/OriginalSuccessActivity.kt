/*
 * Shows a payment-success screen whose tip text and button action depend on a JUMP_TITLE flag from
 * the intent extras: when set, the button opens RegisterWelfareListActivity; otherwise it closes
 * this screen.
 */
package com.talbedex.kunlun.activity.hall

import com.talbedex.kunlun.R
import com.talbedex.kunlun.activity.RegisterWelfareListActivity
import com.talbedex.kunlun.base.BaseActivity
import com.talbedex.kunlun.ui.roundwidget.RoundTextView
import com.talbedex.kunlun.utils.JumpIntent
import com.lihang.ShadowLayout
import com.galrelor.utils.CommonUtil

class OriginalSuccessActivity : BaseActivity() {


    var isGive = false


    override fun getLayoutId(): Int {
        return R.layout.activity_orgional_success_layout
    }

    override fun initViews() {

        initSupponBar("支付")
        val bundle = intent.extras
        if (bundle != null)
            // With no extras or no such key, isGive stays false.
            isGive = bundle.getBoolean("JUMP_TITLE", false)

        if (isGive)
            findViewById<RoundTextView>(R.id.tvTips)?.text = "支付成功，去赠送"
        else
            findViewById<RoundTextView>(R.id.tvTips)?.text = "支付成功，去学习"

    }

    override fun initEvent() {

        findViewById<ShadowLayout>(R.id.shadowLayout)?.setOnClickListener {
            // Clicks that CommonUtil.isClickable rejects are ignored before either branch runs.
            if (!CommonUtil.isClickable()) {
                return@setOnClickListener
            }

            if(isGive) {
                JumpIntent.jump(this@OriginalSuccessActivity, RegisterWelfareListActivity::class.java, true)
            }else{
                finish()
            }
        }
    }
}
