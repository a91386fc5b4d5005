/*
 * One helper that reads the current screen width in pixels from the context's display metrics.
 */
package com.talbedex.kunlun.live.utils;

import android.content.Context;

public class ScreenUtils {

    /**
     * Current screen width in px. It follows rotation, so in landscape it is the long side.
     */
    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
