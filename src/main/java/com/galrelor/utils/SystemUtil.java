/*
 * Reads two device values: the OS release string from Build and the ANDROID_ID through the
 * application's content resolver.
 */
package com.galrelor.utils;

import android.os.Build;
import android.provider.Settings;

import com.galrelor.base.AppGlobals;

public class SystemUtil {

    /**
     * 系统版本号，例如 "10"。
     */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 设备标识：系统的 ANDROID_ID（每台设备、每个签名各不相同，恢复出厂设置后改变）。
     * May be null where the system has none.
     */
    public static String getDeviceId() {
        // AppGlobals.getApplication() must already return the running application, or this call
        // throws NullPointerException.
        return Settings.Secure.getString(AppGlobals.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
