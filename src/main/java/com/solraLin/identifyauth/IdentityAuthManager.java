/*
 * Static entry point for both checks. It stores the caller's callback in a shared field, then
 * either runs the identity-only request directly or launches IdentifyAuthActivity for the face
 * check. It also holds both in-flight Calls so cancelRequest can abort them. Because all of this
 * state is static, starting a new check replaces the previous callback and calls.
 */
package com.solraLin.identifyauth;

import android.content.Context;
import android.content.Intent;

import com.solraLin.identifyauth.callback.AutheCallBack;

import okhttp3.Call;

/*
 * 身份认证管理器
 */
public class IdentityAuthManager {

    public static final String TAG = "IdentityAuthManager";

    /**
     * A single shared slot that each identityAuth or identityFaceAuth call overwrites; AuthRequest
     * reads it when reporting.
     */
    public static AutheCallBack autheCallBack;
    public static Call identityAuthCall;
    public static Call getTimestampCall;

    /*
     * 取消请求
     */
    public static void cancelRequest() {

        // Null until its step has started; the isCanceled check avoids cancelling twice.
        if (getTimestampCall != null && !getTimestampCall.isCanceled()) {
            getTimestampCall.cancel();
        }

        if (identityAuthCall != null && !identityAuthCall.isCanceled()) {
            identityAuthCall.cancel();
        }

    }

    /*
     * 身份比对
     */
    public static void identityAuth(String businessUserId, String name,
                                    String idCardNum, String appId, String appKey,
                                    AutheCallBack autheCallback) {
        // 回调函数接口触发
        autheCallBack = autheCallback;

        AuthRequest authRequest = new AuthRequest();
        // Without an activity nothing is finished afterwards; the picture is empty and the level
        // is "1".
        authRequest.authenticate(businessUserId, appId, appKey, name, idCardNum, "1", "");
    }

    /*
     * 人脸比对
     */
    public static void identityFaceAuth(Context context, String businessUserId, String name,
                                        String idCardNum, boolean isFront, String appId, String appKey,
                                        AutheCallBack autheCallback) {
        autheCallBack = autheCallback;
        Intent intent = new Intent();
        intent.putExtra("businessUserID", businessUserId);
        intent.putExtra("AppID", appId);
        intent.putExtra("AppKey", appKey);
        intent.putExtra("name", name);
        intent.putExtra("idCardNum", idCardNum);
        intent.putExtra("isFront", isFront);
        // Extra keys must match those read in IdentifyAuthActivity.initialize, for example "AppID"
        // and "AppKey".
        intent.setClass(context, IdentifyAuthActivity.class);
        context.startActivity(intent);
    }

}
