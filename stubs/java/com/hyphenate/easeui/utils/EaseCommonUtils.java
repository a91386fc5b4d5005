// Stand-in for com.hyphenate.easeui.utils.EaseCommonUtils of EaseUI (Easemob's UI kit, not served here).
package com.hyphenate.easeui.utils;

import android.content.Context;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

public class EaseCommonUtils {
    /** The text of a text message; other messages (commands) have no digest. */
    public static String getMessageDigest(EMMessage message, Context context) {
        // context is unused here; EaseUI reads labels for other message types from its resources.
        if (message.getType() == EMMessage.Type.TXT) {
            return ((EMTextMessageBody) message.getBody()).getMessage();
        }
        return "";
    }
}
