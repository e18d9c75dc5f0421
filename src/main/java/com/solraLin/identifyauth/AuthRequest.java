/*
 * Runs a two-step signed identity check. It first posts the app id to a timestamp endpoint, and
 * TimestampHttpCallback with TimestampStepCallback then posts a signed parameter map to the
 * identity endpoint. The outcome goes to the callback held in IdentityAuthManager, and the screen
 * is closed when an activity was given. The first request's Call is stored in IdentityAuthManager
 * so it can be cancelled. The helper readers parse the shared response envelope of resultCode,
 * resultMessage and content that both steps use.
 */
package com.solraLin.identifyauth;

import android.app.Activity;

import com.solraLin.identifyauth.util.SignatureUtil;
import com.solraLin.identifyauth.util.http.HttpUtil;
import com.solraLin.identifyauth.util.http.StepCallback;
import com.solraLin.identifyauth.callback.AutheResultVo;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthRequest {

    /**
     * Null when built with the no-argument constructor, as for the identity-only check; results
     * are then delivered but no screen is closed.
     */
    private Activity activity;

    public AuthRequest() {
    }

    public AuthRequest(Activity activity) {
        this.activity = activity;
    }

    /*
     * 请求time Stamp
     */
    private Call requestTimestamp(String appId, StepCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("appId", appId);
        // The host in the URL is replaced by the "server.host" system property when it is set,
        // otherwise it stays as written. The Call is returned so the caller can keep it for
        // cancellation.
        return HttpUtil.post("https://203.0.113.10:7003/sauth/v1/getTimestamp".replace("203.0.113.10", System.getProperty("server.host", "203.0.113.10")), params, new TimestampHttpCallback(this, callback));
    }

    /*
     * 比对主函数
     */
    public void authenticate(String businessUserId, String appId,
                             String appKey, final String name, final String idCardNum,
                             final String authLevel, final String picBase64) {
        // Parameter order here differs from the step callback's (appKey comes third here and last
        // there). This only starts the first request and returns before any result exists; the
        // second step and the notification run later in the HTTP callbacks.
        IdentityAuthManager.getTimestampCall = requestTimestamp(appId,
                new TimestampStepCallback(AuthRequest.this, businessUserId,
                        appId, name, idCardNum,
                        authLevel, picBase64, appKey));

    }

    /*
     * 比对结果返回处理
     */
    public void notifySuccess() {
        AutheResultVo autheResultVo = new AutheResultVo();
        // Success is reported with code "0", while failure codes come through notifyResult.
        autheResultVo.setResultCode("0");
        autheResultVo.setResultDescribe("身份认证成功");
        // With no callback registered the result is dropped, but the activity is still finished
        // below.
        if (IdentityAuthManager.autheCallBack != null) {
            IdentityAuthManager.autheCallBack.onAutheResult(autheResultVo);
        }

        //人脸认证成功关闭页面
        if (activity != null) {
            activity.finish();
        }
    }

    /*
     * 比对结果返回处理
     */
    public void notifyResult(String resultCode, String resultMessage) {
        // resultCode can be "1" (timestamp step failed), "2" (identity request failed), "3" (reply
        // could not be parsed), an F code, an R code from the activity, or the server's own
        // resultCode.
        AutheResultVo autheResultVo = new AutheResultVo();
        autheResultVo.setResultCode(resultCode);
        autheResultVo.setResultDescribe(resultMessage);
        if (IdentityAuthManager.autheCallBack != null) {
            IdentityAuthManager.autheCallBack.onAutheResult(autheResultVo);
        }

        //人脸认证失败关闭页面
        if (activity != null) {
            activity.finish();
        }
    }

    final String getResultCode(JSONObject jsonObject) throws JSONException {
        // getString throws JSONException when the key is missing; both callbacks catch it and turn
        // it into a parse-error result.
        return jsonObject.getString("resultCode");
    }

    final String getResultMessage(JSONObject jsonObject) throws JSONException {
        return jsonObject.getString("resultMessage");
    }

    final JSONObject getContent(JSONObject jsonObject) throws JSONException {
        return jsonObject.getJSONObject("content");
    }

    final boolean isSuccess(JSONObject jsonObject) throws JSONException {
        // Only the exact string "Success" counts, so case matters.
        return "Success".equals(getResultCode(jsonObject));
    }

    /*
     * 构建请求
     */
    final Map buildParams(String timestamp, String businessUserId, String appId,
                          String name, String idCardNum, String authLevel,
                          String picBase64, String appKey) {
        Map<String, String> requestParams = new HashMap<String, String>();
        // Keys use the server's names, so idCardNum is sent as "pno" and picBase64 as "pic".
        requestParams.put("businessUserID", businessUserId);
        requestParams.put("appId", appId);
        requestParams.put("name", name);
        requestParams.put("pno", idCardNum);
        requestParams.put("authLevel", authLevel);
        requestParams.put("pic", picBase64);
        requestParams.put("timestamp", timestamp);

        // The signature covers the seven fields before it is added, so it is not signed itself;
        // appKey is only an input to signing and is never put in the map.
        String signature = SignatureUtil.sign(requestParams, appKey);
        requestParams.put("signature", signature);
        return requestParams;
    }
}
