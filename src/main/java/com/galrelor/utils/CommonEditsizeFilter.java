/*
 * InputFilter that caps a text field at mMax chars. Input that fits passes through whole, and
 * input that is too long is trimmed to the remaining room. When no room is left the input is
 * rejected and a toast shows mContent followed by the limit.
 */
package com.galrelor.utils;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.Toast;

import com.galrelor.base.AppGlobals;

public class CommonEditsizeFilter implements InputFilter {
    private final int mMax;
    private Context context = null;

    private String mContent;

    public CommonEditsizeFilter(int max, String content) {
        mMax = max;
        context = AppGlobals.getApplication();
        mContent = content;
    }

    /**
     * @param source 新输入的字符串
     * @param start  新输入的字符串起始下标，一般为0
     * @param end    新输入的字符串终点下标（不含），一般为source长度
     * @param dest   输入之前文本框内容
     * @param dstart 原内容中被替换部分的起始下标
     * @param dend   原内容中被替换部分的终点下标（不含）
     * @return 输入内容
     */
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Example: mMax 10, dest length 8, replacing 2 chars gives keep = 10 - (8 - 2) = 4.
        int keep = mMax - (dest.length() - (dend - dstart));//保留原字符串长度，>0表示输入框有剩余数量（可能不够）
        if (keep <= 0) {//dest长度大于或等于mMax
            Toast.makeText(context, mContent + mMax, Toast.LENGTH_SHORT).show();
            return "";
        } else if (keep >= end - start) {
            return null;//可以完全输入
        } else {
            keep += start;
            // Cutting right after a high surrogate would split a pair, so the cut moves back one
            // char; if that leaves nothing, the input is dropped.
            if (Character.isHighSurrogate(source.charAt(keep - 1))) {
                --keep;
                if (keep == start) {
                    return "";
                }
            }
            return source.subSequence(start, keep);
        }
    }

    /**
     * @return 最大输入长度
     */
    public int getMax() {
        return mMax;
    }
}
