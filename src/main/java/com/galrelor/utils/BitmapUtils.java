/*
 * Turns base64 text, with or without a data URL header, into a Bitmap, returning null instead of
 * throwing on bad input.
 */
package com.galrelor.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

public class BitmapUtils {

    /**
     * base64 字符串转 Bitmap。A leading data URL header such as "data:image/png;base64," is
     * skipped. Null, empty, undecodable text or bytes that are not an image give null.
     */
    public static Bitmap base64ToBitmap(String base64Data) {
        if (TextUtils.isEmpty(base64Data)) {
            return null;
        }
        int comma = base64Data.indexOf(',');
        // Both tests are needed: plain base64 has no comma, and text that does not start with
        // data: is passed to the decoder unchanged even if it holds a comma.
        if (base64Data.startsWith("data:") && comma >= 0) {
            base64Data = base64Data.substring(comma + 1);
        }
        try {
            byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }
}
