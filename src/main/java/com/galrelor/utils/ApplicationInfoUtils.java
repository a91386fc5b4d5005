/*
 * Reads the installed package's flags to tell a debuggable build from a release one.
 */
package com.galrelor.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class ApplicationInfoUtils {

    /**
     * 是否是调试包：看安装包的 debuggable 标志（debug 构建为 true，release 构建为 false）。
     */
    public static boolean isApkInDebug(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        // Masks out every other flag bit, so any nonzero result means debuggable.
        return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
