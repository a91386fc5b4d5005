/*
 * A centered dialog that cannot be cancelled asks for an image verification code before an SMS
 * login code is requested for a phone number. newInstance packs up to three strings into
 * arguments, onCreateView reads the first one as phone, and initViews fetches the picture and
 * binds the buttons. Refresh reloads the picture, and confirm sends phone plus the typed code. On
 * success, confirm notifies listener with OnSure and dismisses; a rejected code shows the server
 * message and loads a fresh picture. Both requests are skipped when phone is null.
 */
package com.talbedex.kunlun.fragment

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import androidx.lifecycle.Lifecycle
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider
import com.talbedex.kunlun.R
import com.talbedex.kunlun.base.BaseIOSDialogFragment
import com.talbedex.kunlun.listener.DialogCallback
import com.talbedex.kunlun.utils.ToastHelper
import com.galrelor.api.Api
import com.galrelor.base.AppGlobals
import com.galrelor.base.MyObserver
import com.galrelor.bean.HttpRespond
import com.galrelor.utils.BitmapUtils
import com.galrelor.utils.CommonUtil
import com.galrelor.utils.DpUtils
import com.galrelor.utils.SoftInputUtil

class CodeDialogFragment : BaseIOSDialogFragment() {
    /**
     * Read from the JUMP_TITLE argument; it stays null when no arguments were passed, and then
     * both requests do nothing.
     */
    private var phone: String? = null
    lateinit var ivCode: ImageView
    lateinit var etCodeView: EditText

    override fun onResume() {
        super.onResume()
        // Window attributes are reapplied on every resume: width is fixed at 335dp converted to
        // pixels and height follows the content; ADJUST_PAN shifts the window rather than resizing
        // it when the keyboard opens.
        dialog!!.window?.let { window ->
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
            // 设置窗体的布局样式
            val params = window.attributes
            params.gravity = Gravity.CENTER // 设置居中
            params.width = DpUtils.dip2px(context,335.0F) // 固定宽度335dp
            params.height = WindowManager.LayoutParams.WRAP_CONTENT // 根据内容自适应
            window.attributes = params // 设置窗口参数
        }
        // Neither back press nor an outside touch closes the dialog; the cancel button and a
        // successful confirm call dismiss themselves.
        isCancelable = false
        dialog?.setCanceledOnTouchOutside(false)
    }

    companion object {
        /**
         * @param param 传进来的参数
         * @return 返回这个Fragment的实例
         */
        fun newInstance(vararg param: String?): CodeDialogFragment {
            val fragment = CodeDialogFragment()
            val args = Bundle()
            if (param.isNotEmpty()) {
                // Values map by position: index 0 to JUMP_TITLE, 1 to JUMP_URL, 2 to JUMP_TUTOR,
                // and later ones are ignored. For example, newInstance(p) stores only p, under
                // JUMP_TITLE, which onCreateView reads as phone.
                for (i in param.indices) {
                    when (i) {
                        0 -> args.putString("JUMP_TITLE", param[i])
                        1 -> args.putString("JUMP_URL", param[i])
                        2 -> args.putString("JUMP_TUTOR", param[i])
                        else -> {
                        }
                    }
                }
                fragment.arguments = args
            }
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val arguments = arguments
        if (arguments != null) {
            phone = arguments.getString("JUMP_TITLE")
        }
        val inflate = inflater.inflate(R.layout.dialog_fragment_code_layout, container, false)
        initViews(inflate)
        return inflate
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        val context: Context? = AppGlobals.getApplication()
        // Hides the keyboard the code field may have opened, using the application context from
        // AppGlobals.
        SoftInputUtil.hideSoftInput(context, etCodeView)
    }

    private fun initViews(inflate: View) {
        getValidateCodePicture()
        initEvent(inflate)

    }

    private fun initEvent(inflate: View) {
        ivCode = inflate.findViewById(R.id.ivCode)
        etCodeView = inflate.findViewById(R.id.etCodeView)

        inflate.findViewById<View>(R.id.tv_changeCode).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Taps are dropped whenever CommonUtil.isClickable() returns false; the same guard
                // fronts all three buttons.
                if (!CommonUtil.isClickable()) {
                    return
                }
                getValidateCodePicture()
            }
        })
        inflate.findViewById<View>(R.id.tvSure).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (!CommonUtil.isClickable()) {
                    return
                }
                val trim = etCodeView.text?.trim()
                // The input is trimmed first, so an entry of only whitespace counts as empty and
                // shows the prompt toast instead of sending a request.
                if (TextUtils.isEmpty(trim.toString())) {
                    ToastHelper.show("请输入验证码")
                    return
                }
                getLoginSms(etCodeView.text?.trim().toString())
            }
        })
        inflate.findViewById<View>(R.id.tvCancel).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (!CommonUtil.isClickable()) {
                    return
                }
                (dialog)?.dismiss()
            }
        })
    }

    private fun getValidateCodePicture() {
        if (phone != null)
            // AutoDispose ends the subscription when this fragment reaches ON_DESTROY, so a late
            // response is not delivered afterwards.
            Api.getApiInstance()
                    .execute(Api.getApi().getValidaCodePicture(phone!!),
                            AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY),
                            object : MyObserver<HttpRespond<Any>>() {
                                override fun onSuccess(t: HttpRespond<Any>?) {
                                    // Code 0 means success, and data is then cast to a String and
                                    // decoded as base64; if no bitmap results, the current picture
                                    // stays.
                                    if (t != null && t.code == 0) {
                                        val base64ToBitmap =
                                                BitmapUtils.base64ToBitmap(t.data as? String)
                                        if (base64ToBitmap != null) {
                                            ivCode.setImageBitmap(base64ToBitmap)
                                        }
                                    } else {
                                        ToastHelper.show(t?.message)
                                    }
                                }

                                override fun onFail(e: Throwable) {}
                            })
    }

    private fun getLoginSms(code: String) {
        if (phone != null)
            Api.getApiInstance()
                    .execute(Api.getApi().getLoginSms(phone!!, code),
                            AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY),
                            object : MyObserver<HttpRespond<Any>>() {
                                override fun onSuccess(t: HttpRespond<Any>?) {
                                    // On code 0 the listener is notified before the dialog closes;
                                    // any other response shows its message and fetches a new
                                    // picture, so the user must enter a fresh code.
                                    if (t != null && t.code == 0) {
                                        listener?.callback(DialogCallback.OnSure)
                                        dialog?.dismiss()
                                    } else {
                                        ToastHelper.show(t?.message)
                                        getValidateCodePicture()
                                    }
                                }

                                override fun onFail(e: Throwable) {}
                            })
    }
}
