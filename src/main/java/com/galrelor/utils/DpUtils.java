/*
 * Single dp-to-pixel conversion by display density, rounded by adding 0.5 before truncating.
 */
package com.galrelor.utils;

import android.content.Context;

public class DpUtils {

    /**
     * dp 转 px，四舍五入。For example 8dp on a density 2.75 screen gives 22.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
