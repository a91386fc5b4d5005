/*
 * Dialog that inflates the given layout with the given theme when it is built, and cannot be
 * closed by touching outside it.
 */
package com.talbedex.kunlun.base;

import android.app.Dialog;
import android.content.Context;

import androidx.annotation.NonNull;

public class BaseDialog extends Dialog {
    private int res;

    public BaseDialog(@NonNull Context context, int theme,int res) {
        super(context, theme);
        setContentView(res);
        this.res = res;
        setCanceledOnTouchOutside(false);
    }
}
