/*
 * Both checks ask the ConnectivityManager for the active network and compare its legacy type.
 * activeNetwork turns every case that gives no answer into null, so either method then returns
 * false.
 */
package com.talbedex.kunlun.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 当前网络类型：看系统当前在用的（已连接的）网络。
 */
public class NetWorkUtil {

    /**
     * 是否连着 WiFi。
     */
    public static boolean isWifi(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * 是否连着移动数据网络（2G/3G/4G/5G）。
     */
    public static boolean isMobileNetwork(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * Returns null for a null context, a missing service, no active network, or a network that is
     * not yet connected, for example one still connecting.
     */
    private static NetworkInfo activeNetwork(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return null;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected() ? info : null;
    }
}
