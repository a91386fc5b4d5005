/*
 * Shows a fixed-width dialog that cannot be cancelled. It asks the server for a release-note
 * record and fills two text views with the record's user id and URL. newInstance packs up to three
 * strings into the arguments. onCreateView takes the first string as the request token, or falls
 * back to the token in the multi-process "logininfo" MMKV store when that string is missing or
 * empty. Inflating the layout starts the request and wires the confirm button. On success the
 * callback sets both texts and makes each view copy its text when tapped.
 */
package com.talbedex.kunlun.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView

import androidx.lifecycle.Lifecycle

import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider

import com.talbedex.kunlun.R
import com.talbedex.kunlun.base.BaseIOSDialogFragment
import com.talbedex.kunlun.utils.ToastHelper
import com.tencent.mmkv.MMKV
import com.galrelor.api.Api
import com.galrelor.base.MyObserver
import com.galrelor.bean.DiaryReleaseBean
import com.galrelor.bean.HttpRespond
import com.galrelor.utils.CommonUtil
import com.galrelor.utils.DpUtils

class ReleaseNoteDialogFragment : BaseIOSDialogFragment() {
    /**
     * Request token, resolved in onCreateView before initViews starts the request.
     */
    private var token: String? = null
    /**
     * Assigned in initEvent, then read by the response callback and the copy click listeners.
     */
    lateinit var tvWebsite: TextView
    lateinit var tvUserId: TextView

    /**
     * Window attributes are applied here because the dialog window exists by onResume; dialog is
     * asserted non-null, while window is null-checked.
     */
    override fun onResume() {
        super.onResume()
        val window = dialog!!.window
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        val params = window?.attributes
        params?.gravity = Gravity.CENTER
        // Converts 295 dp to pixels, e.g. 885 px at density 3.
        params?.width = DpUtils.dip2px(context, 295f)
        params?.height = WindowManager.LayoutParams.WRAP_CONTENT
        window?.attributes = params
        // Together with the next line this blocks back-press and outside-touch dismissal, so only
        // tvSure closes the dialog.
        isCancelable = false
        dialog?.setCanceledOnTouchOutside(false)
    }

    companion object {
        /**
         * Maps positions 0, 1 and 2 to JUMP_TITLE, JUMP_URL and JUMP_TUTOR and drops any extra
         * strings; with no strings the fragment gets no arguments at all. E.g. newInstance("abc")
         * stores only JUMP_TITLE = "abc".
         */
        fun newInstance(vararg param: String): ReleaseNoteDialogFragment {
            val fragment = ReleaseNoteDialogFragment()
            if (param.isNotEmpty()) {
                val args = Bundle()
                for ((i, p) in param.withIndex()
                ) {
                    when (i) {
                        0 -> args.putString("JUMP_TITLE", p)
                        1 -> args.putString("JUMP_URL", p)
                        2 -> args.putString("JUMP_TUTOR", p)
                        else -> {
                        }
                    }
                }
                fragment.arguments = args
            }
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val arguments = arguments
        // The JUMP_TITLE value becomes the request token; if it is null or empty, the MMKV
        // fallback below is used.
        if (arguments != null) token = arguments.getString("JUMP_TITLE")
        // Fall back to the stored login token when none was passed in
        if (TextUtils.isEmpty(token)) token =
            MMKV.mmkvWithID("logininfo", MMKV.MULTI_PROCESS_MODE).decodeString("token")
        val view = inflater.inflate(R.layout.dialog_fragment_note_layout, container, false)
        initViews(view)
        return view
    }

    /**
     * Starts the network request, then looks up the views and wires the confirm button.
     */
    private fun initViews(inflate: View) {
        getValidateCodePicture()
        initEvent(inflate)
    }

    private fun initEvent(inflate: View) {
        tvWebsite = inflate.findViewById(R.id.tvWebsite)
        tvUserId = inflate.findViewById(R.id.tvUserId)
        inflate.findViewById<View>(R.id.tvSure).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // CommonUtil.isClickable gates rapid repeated taps; a rejected tap does nothing.
                if (!CommonUtil.isClickable()) {
                    return
                } else {
                    if (dialog != null) dialog!!.dismiss()
                }
            }

        })
    }

    private fun getValidateCodePicture() {
        // The observer is bound through AutoDispose to ON_DESTROY, so its callbacks stop once the
        // fragment is destroyed.
        Api.getApiInstance().execute(Api.getApi().publishDiaryAlert(token),
            AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY),
            object : MyObserver<HttpRespond<DiaryReleaseBean?>>() {
                override fun onSuccess(t: HttpRespond<DiaryReleaseBean?>?) {
                    // Views change only when code is 0 and data is non-null; any other response
                    // leaves the layout texts and adds no copy listeners.
                    if (t != null && t.code == 0) {
                        if (t.data != null) {

                            tvUserId.text = t.data?.userId
                            tvWebsite.text = t.data?.url


                            // Copy listeners are attached only after data arrives, so earlier taps
                            // on these views do nothing.
                            tvWebsite.setOnClickListener(object : View.OnClickListener {
                                override fun onClick(v: View) {
                                    if (!CommonUtil.isClickable()) {
                                        return
                                    }
                                    // Trims the displayed text before copying, and shows the toast
                                    // only when copyText reports success.
                                    if (CommonUtil.copyText(context, tvWebsite.getText().trim().toString())) {
                                        ToastHelper.show("复制成功");
                                    }
                                }

                            })

                            tvUserId.setOnClickListener(object : View.OnClickListener {
                                override fun onClick(v: View) {
                                    if (!CommonUtil.isClickable()) {
                                        return
                                    }
                                    if (CommonUtil.copyText(context, tvUserId.getText().trim().toString())) {
                                        ToastHelper.show("复制成功");
                                    }
                                }

                            })
                        }
                    }
                }

                // Failures are ignored, so the dialog keeps its layout defaults.
                override fun onFail(e: Throwable?) {
                }

            })
    }

}
