// Stand-in for com.hyphenate.easeui.utils.EaseSmileUtils of EaseUI (Easemob's UI kit, not served here). The
// kit's emoji images are not part of this app, so emoji codes stay as the text they are.
package com.hyphenate.easeui.utils;

import android.content.Context;
import android.text.Spannable;

public class EaseSmileUtils {
    public static Spannable getSmiledText(Context context, CharSequence text) {
        return Spannable.Factory.getInstance().newSpannable(text);
    }
}
