/*
 * Shows a tip message in a dialog that cannot be cancelled, with a single button that dismisses
 * it. newInstance stores the message under ApiConstants.TITLE, and initViews reads it back into
 * tip and shows it when present. onResume centers the window at full width and a fixed 339 dp
 * height.
 */
package com.talbedex.kunlun.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView

import com.talbedex.kunlun.R
import com.talbedex.kunlun.base.BaseDialogFragment
import com.galrelor.api.ApiConstants
import com.galrelor.utils.DpUtils

class TipsFragment : BaseDialogFragment() {
    var tip:String?=null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_fragment_tips_layout, container, false)
        initViews(view)
        return view
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate so back-press cannot dismiss the dialog; only tv_sure closes it.
        isCancelable = false
    }

    override fun onResume() {
        super.onResume()
        val dialog = dialog
        var params: WindowManager.LayoutParams? = null
        val window = dialog?.window
        // A null window leaves params null, so the safe calls below make no changes.
        if (window != null) {
            params = window.attributes
        }
        params?.gravity = Gravity.CENTER
        params?.width = WindowManager.LayoutParams.MATCH_PARENT
        params?.height = DpUtils.dip2px(context, 339f)
        window?.attributes = params
    }

    fun initViews(inflate: View){
        val arguments = arguments
        if (arguments != null){
            tip = arguments.getString(ApiConstants.TITLE)
        }
        val tvTip = inflate.findViewById<TextView>(R.id.tv_tip)
        // Without an argument, tv_tip keeps the text from the layout.
        if (tip != null){
            tvTip.text = tip
        }
        val tvSure = inflate.findViewById<View>(R.id.tv_sure)
        tvSure.setOnClickListener { dismiss() }
    }

    companion object{
        fun newInstance(tip:String):TipsFragment{
            val args = Bundle()
            args.putString(ApiConstants.TITLE, tip)
            val fragment = TipsFragment()
            fragment.setArguments(args)
            return fragment
        }
    }
}
