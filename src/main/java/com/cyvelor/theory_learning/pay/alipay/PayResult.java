package com.cyvelor.theory_learning.pay.alipay;

import android.text.TextUtils;

/**
 * 支付宝支付结果：把 SDK 返回的 "resultStatus={9000};result={...};memo={...}" 拆成各项
 */
public class PayResult {
    private String resultStatus;
    private String memo;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        resultStatus = getValue(rawResult, "resultStatus");
        memo = getValue(rawResult, "memo");
    }

    /**
     * The text between "key={" and the "}" that ends that item (the one before the next ";" or
     * at the end of the string), or null when the key is absent.
     */
    private static String getValue(String rawResult, String key) {
        String prefix = key + "={";
        int start = rawResult.indexOf(prefix);
        if (start < 0) {
            return null;
        }
        start += prefix.length();
        int end = rawResult.indexOf("};", start);
        if (end < 0) {
            end = rawResult.lastIndexOf("}");
        }
        return end < start ? null : rawResult.substring(start, end);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }
}
