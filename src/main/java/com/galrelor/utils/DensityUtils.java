/*
 * Pixel helpers for custom views: a dp-to-px conversion and the usual resolution of a MeasureSpec
 * against a preferred size.
 */
package com.galrelor.utils;

import android.content.Context;
import android.view.View;

public class DensityUtils {

    /**
     * dp 转 px，四舍五入。For example 38dp on a density 3 screen gives 114.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 按测量模式取尺寸：EXACTLY 用给定大小，AT_MOST 取 defaultSize 与给定大小的较小者，
     * UNSPECIFIED 用 defaultSize。
     */
    public static int measure(int measureSpec, int defaultSize) {
        int specMode = View.MeasureSpec.getMode(measureSpec);
        int specSize = View.MeasureSpec.getSize(measureSpec);
        if (specMode == View.MeasureSpec.EXACTLY) {
            return specSize;
        } else if (specMode == View.MeasureSpec.AT_MOST) {
            // Example: a default of 200 inside a wrap_content parent offering 150 gives 150;
            // offering 300 gives 200.
            return Math.min(defaultSize, specSize);
        }
        return defaultSize;
    }
}
