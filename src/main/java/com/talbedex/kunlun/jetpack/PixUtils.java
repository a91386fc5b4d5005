/*
 * Converts dp to pixels and reads the screen width from the application's display metrics.
 */
package com.talbedex.kunlun.jetpack;

import android.util.DisplayMetrics;

import com.galrelor.base.AppGlobals;

/**
 * Pixel helpers for the player code, which has no Context at hand.
 */
public class PixUtils {

    public static int dp2px(int dp) {
        DisplayMetrics metrics = AppGlobals.getApplication().getResources().getDisplayMetrics();
        // Adding 0.5 before truncating rounds to nearest. At density 2.75, 5 dp is 13.75, plus 0.5
        // is 14.25, which becomes 14 px.
        return (int) (metrics.density * dp + 0.5f);
    }

    public static int getScreenWidth() {
        DisplayMetrics metrics = AppGlobals.getApplication().getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }
}
