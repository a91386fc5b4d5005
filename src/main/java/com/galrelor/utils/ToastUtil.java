/*
 * Shows a short Toast for a message, and quietly does nothing when the context is null or the text
 * is empty.
 */
package com.galrelor.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastUtil {

    /**
     * 短时间显示 Toast。Must run on a thread with a Looper, usually the main thread. Empty text
     * shows nothing.
     */
    public static void showShort(Context context, String message) {
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
