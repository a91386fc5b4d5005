/*
 * Validates text as a mainland mobile number with one precompiled regular expression that must
 * match the whole string.
 */
package com.galrelor.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class CheckPhoneUtils {

    /**
     * 中国大陆手机号：11 位数字，1 开头，第二位 3-9，例如 13812345678。
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * 校验手机号格式。Null or empty text is not a mobile number; spaces are not stripped.
     */
    public static boolean isMobile(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return false;
        }
        // matches() needs the entire input to fit, so "+8613812345678" or a trailing space gives
        // false.
        return MOBILE.matcher(phone).matches();
    }
}
