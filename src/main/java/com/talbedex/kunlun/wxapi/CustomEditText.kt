/*
 * An EditText that clears IME_FLAG_NO_ENTER_ACTION from the editor options it reports to the
 * keyboard. The keyboard can then show its enter action instead of a plain newline.
 */
package com.talbedex.kunlun.wxapi

import android.content.Context
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import androidx.appcompat.widget.AppCompatEditText

class CustomEditText(context: Context, attrs: AttributeSet?) : AppCompatEditText(context, attrs) {
    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection? {
        val ic = super.onCreateInputConnection(outAttrs)
        //清除 flagNoEnterAction属性
        ic?.let {
            // ANDing with the inverted flag clears only that bit and keeps every other option. The
            // flag is cleared only when an input connection was created.
            outAttrs.imeOptions = outAttrs.imeOptions and EditorInfo.IME_FLAG_NO_ENTER_ACTION.inv()
        }
        return ic
    }
}
