/*
 * Stateless singleton that places an immediate phone call to a number by starting an ACTION_CALL
 * intent from the given activity.
 */
package com.galrelor.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * 拨打电话。The caller must hold the CALL_PHONE permission.
 */
public class PlayPhoneUtils {

    /**
     * volatile lets the double-checked locking in getInstance hand out a fully constructed
     * instance; the object itself holds no state.
     */
    private static volatile PlayPhoneUtils instance;

    private PlayPhoneUtils() {
    }

    public static PlayPhoneUtils getInstance() {
        if (instance == null) {
            synchronized (PlayPhoneUtils.class) {
                if (instance == null) {
                    instance = new PlayPhoneUtils();
                }
            }
        }
        return instance;
    }

    /**
     * 直接呼出 phone（ACTION_CALL）。An empty number does nothing.
     */
    public void playPhone(String phone, Activity activity) {
        if (TextUtils.isEmpty(phone) || activity == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        // Without the permission, startActivity throws SecurityException, which is not caught here
        // and reaches the caller.
        activity.startActivity(intent);
    }
}
