/*
 * Shows short toasts using the application context from AppGlobals, so callers need no activity.
 */
package com.talbedex.kunlun.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.galrelor.base.AppGlobals;

/**
 * 全局 Toast：用 Application 显示，任何线程都可以调用（非主线程时转到主线程）。
 */
public class ToastHelper {

    /**
     * 短时间显示 msg。Null or empty text shows nothing, so a missing server message is silent.
     */
    public static void show(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        // A call from another thread is posted to the main looper, so the toast appears after the
        // caller has returned.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(AppGlobals.getApplication(), msg, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(AppGlobals.getApplication(), msg, Toast.LENGTH_SHORT).show());
        }
    }
}
