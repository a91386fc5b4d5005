/*
 * Splits Alipay's synchronous result text in one regex pass: each key match closes the previous
 * key's value, and after the last match the value runs to the last closing brace.
 */
package com.talbedex.kunlun.pay.zfb;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 支付宝同步支付结果：解析 PayTask.pay 返回的文本，
 * 形如 resultStatus={9000};memo={};result={...}。
 * A value runs from its "={" to the "}" just before the next ";resultStatus={", ";memo={" or
 * ";result={" (or to the last "}" for the last key), so braces and semicolons inside a value,
 * such as the JSON in result, are kept. memo is skipped; keys that are missing read as null.
 */
public class PayResult {
    /**
     * Keys count only at the start or right after a semicolon.
     */
    private static final Pattern KEY = Pattern.compile("(?:^|;)(resultStatus|memo|result)=\\{");

    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        Matcher matcher = KEY.matcher(rawResult);
        String key = null;
        int valueStart = 0;
        while (matcher.find()) {
            // For resultStatus={9000};memo={} the value starts at 14 and the memo match at 19,
            // giving substring(14, 18) = 9000; Math.max turns a missing brace into an empty value.
            if (key != null) {
                // The previous value ends with the "}" right before this ";key={".
                put(key, rawResult.substring(valueStart, Math.max(valueStart, matcher.start() - 1)));
            }
            key = matcher.group(1);
            valueStart = matcher.end();
        }
        if (key != null) {
            int end = rawResult.lastIndexOf('}');
            // With no closing brace after the value, lastIndexOf is before valueStart or -1, and
            // Math.max yields an empty value.
            put(key, rawResult.substring(valueStart, Math.max(valueStart, end)));
        }
    }

    private void put(String key, String value) {
        if ("resultStatus".equals(key)) {
            resultStatus = value;
        } else if ("result".equals(key)) {
            result = value;
        }
    }

    /**
     * 支付状态码：9000 成功，8000 处理中，6001 用户取消，6002 网络错误，5000 重复请求，4000 失败。
     */
    public String getResultStatus() {
        return resultStatus;
    }

    /**
     * 同步返回的结果（商户需要验签的信息）
     */
    public String getResult() {
        return result;
    }
}
