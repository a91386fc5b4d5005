/*
 * Two direct reads of the context's display metrics in pixels; nothing is cached between calls.
 */
package com.galrelor.utils;

import android.content.Context;

public class ScreenUtils {

    /**
     * 屏幕宽度（px），取当前显示指标，横竖屏切换后随之改变。
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 屏幕高度（px），取当前显示指标。
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
