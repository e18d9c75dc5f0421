/*
 * Handles the reply to the identity request. A transport failure becomes code "2". A non-"Success"
 * envelope passes the server's own code and message through unchanged. With a successful envelope,
 * authResult "Y" reports success, and anything else maps content.authCode to an F code. The first
 * character of authCode picks the category, and under '0' the second character gives the
 * face-comparison detail. Any JSON error becomes code "3".
 */
package com.solraLin.identifyauth;

import android.text.TextUtils;

import com.solraLin.identifyauth.util.http.HttpCallback;

import org.json.JSONException;
import org.json.JSONObject;

class IdentityResponseCallback implements HttpCallback {

    /**
     * Reached through the step callback it was built from, to use that step's AuthRequest for
     * reporting.
     */
    final TimestampStepCallback authStep;

    IdentityResponseCallback(TimestampStepCallback authStep) {
        this.authStep = authStep;
    }

    @Override
    public void onFailure(String message) {
        authStep.authRequest.notifyResult("2", message);
    }

    @Override
    public void onSuccess(String responseBody) {

        try {
            JSONObject jsonResponse = new JSONObject(responseBody);
            if (authStep.authRequest.isSuccess(jsonResponse)) {
                JSONObject content = authStep.authRequest.getContent(jsonResponse);
                // Only an exact "Y" succeeds; any other value, including "y", goes to code
                // mapping.
                if ("Y".equals(content.getString("authResult"))) {
                    authStep.authRequest.notifySuccess();
                } else {
                    String authCode = content.getString("authCode");
                    // At least two characters are needed because the '0' branch reads index 1; for
                    // example "0" alone gives F0.
                    if (TextUtils.isEmpty(authCode) || authCode.length() < 2) {
                        authStep.authRequest.notifyResult("F0", "身份认证失败：返回错误码不对");
                    } else {
                        char[] authCodeArray = authCode.toCharArray();
                        // When the first character is not '0', the second is ignored; for example
                        // "31" gives F4.
                        if ('1' == authCodeArray[0]) {
                            authStep.authRequest.notifyResult("F2", "身份认证失败:参数错误");
                        } else if ('2' == authCodeArray[0]) {
                            authStep.authRequest.notifyResult("F3", "身份认证失败:DN无效");
                        } else if ('3' == authCodeArray[0]) {
                            authStep.authRequest.notifyResult("F4", "身份认证失败:DN未查到");
                        } else if ('4' == authCodeArray[0]) {
                            authStep.authRequest.notifyResult("F5", "身份认证失败:DN有效，但保留数据无效");
                        } else if ('5' == authCodeArray[0]) {
                            authStep.authRequest.notifyResult("F6", "身份认证失败:DN有效，但保留数据未查到");
                        } else if ('6' == authCodeArray[0]) {
                            authStep.authRequest.notifyResult("F7", "身份认证失败:DN有效，但保留数据长度不正确");
                        } else if ('7' == authCodeArray[0]) {
                            authStep.authRequest.notifyResult("F8", "身份认证失败:系统错误");
                        } else if ('8' == authCodeArray[0]) {
                            authStep.authRequest.notifyResult("F9", "身份认证失败:未执行");
                        } else if ('Z' == authCodeArray[0]) {
                            authStep.authRequest.notifyResult("F10", "身份认证失败:认证次数超过最大限度");
                        } else if ('0' == authCodeArray[0]) {
                            // Both digits and letters can follow '0'; for example "04" gives F11
                            // and "05" gives F12.
                            if ('1' == authCodeArray[1] || '4' == authCodeArray[1]) {
                                authStep.authRequest.notifyResult("F11", "身份认证失败:非同一人");
                            } else if ('2' == authCodeArray[1] || '5' == authCodeArray[1]) {
                                authStep.authRequest.notifyResult("F12", "身份认证失败:疑似同一人");
                            } else if ('A' == authCodeArray[1]) {
                                authStep.authRequest.notifyResult("F13", "身份认证失败:数据库操作错误");
                            } else if ('B' == authCodeArray[1]) {
                                authStep.authRequest.notifyResult("F14", "身份认证失败:人相比对异常");
                            } else if ('C' == authCodeArray[1]) {
                                authStep.authRequest.notifyResult("F15", "身份认证失败:输入参数错误");
                            } else if ('D' == authCodeArray[1]) {
                                authStep.authRequest.notifyResult("F16", "身份认证失败:DN未查到");
                            } else if ('E' == authCodeArray[1]) {
                                authStep.authRequest.notifyResult("F17", "身份认证失败:图像格式不支持");
                            } else if ('F' == authCodeArray[1]) {
                                authStep.authRequest.notifyResult("F18", "身份认证失败:待比对图像建模失败");
                            } else if ('G' == authCodeArray[1]) {
                                authStep.authRequest.notifyResult("F19", "身份认证失败:身份证照片模版不存在");
                            } else if ('H' == authCodeArray[1]) {
                                authStep.authRequest.notifyResult("F20", "身份认证失败:活体检测控件版本过期");
                            } else if ('I' == authCodeArray[1]) {
                                authStep.authRequest.notifyResult("F21", "身份认证失败:活体检测校验失败");
                            } else if ('J' == authCodeArray[1]) {
                                authStep.authRequest.notifyResult("F22", "身份认证失败:现场照片小于5K字节");
                            } else if ('K' == authCodeArray[1]) {
                                authStep.authRequest.notifyResult("F23", "身份认证失败:公安制证照片或人口照片小于5K字节");
                            } else if ('W' == authCodeArray[1]) {
                                authStep.authRequest.notifyResult("F24", "身份认证失败:系统其它错误");
                            } else if ('X' == authCodeArray[1]) {
                                authStep.authRequest.notifyResult("F25", "身份认证失败:人像比对未执行");
                            } else {
                                // Any unlisted second character after '0' falls back to the
                                // generic F1.
                                authStep.authRequest.notifyResult("F1", "身份认证失败");
                            }
                        } else {
                            // An unlisted first character, such as '9' or a lowercase 'z', also
                            // gives F1.
                            authStep.authRequest.notifyResult("F1", "身份认证失败");
                        }
                    }
                }
            } else {
                // If either key is missing, getString throws and the catch below reports code "3"
                // instead.
                authStep.authRequest.notifyResult(authStep.authRequest.getResultCode(jsonResponse),
                        authStep.authRequest.getResultMessage(jsonResponse));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Covers both an unparseable body and missing keys such as authResult or authCode.
            authStep.authRequest.notifyResult("3", "认证结果解析出错");
        }

    }
}
