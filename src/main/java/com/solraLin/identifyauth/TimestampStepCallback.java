/*
 * Holds every input of one authentication until the timestamp arrives. It then builds the signed
 * parameter map and posts it to the identity endpoint, with IdentityResponseCallback handling the
 * reply. A failure in the timestamp step is reported with code "1".
 */
package com.solraLin.identifyauth;

import com.solraLin.identifyauth.util.http.HttpUtil;
import com.solraLin.identifyauth.util.http.StepCallback;

class TimestampStepCallback implements StepCallback {

    final AuthRequest authRequest;
    final String businessUserId;
    final String appId;
    final String name;
    final String idCardNum;
    final String authLevel;
    final String picBase64;
    final String appKey;

    /**
     * Argument order must match both authenticate's call and buildParams, with appKey last in
     * each.
     */
    TimestampStepCallback(AuthRequest authRequest, String businessUserId, String appId, String name, String idCardNum, String authLevel, String picBase64, String appKey) {
        this.authRequest = authRequest;
        this.businessUserId = businessUserId;
        this.appId = appId;
        this.name = name;
        this.idCardNum = idCardNum;
        this.authLevel = authLevel;
        this.picBase64 = picBase64;
        this.appKey = appKey;
    }

    @Override
    public void onFailure(String message) {
        authRequest.notifyResult("1", message);
    }

    @Override
    public void onSuccess(String timestamp) {
        // The server's timestamp, not the device clock, goes into the signed parameters. The host
        // is replaced as in the timestamp request, and the Call is stored so cancelRequest can
        // abort it.
        IdentityAuthManager.identityAuthCall = HttpUtil.post("https://203.0.113.10:7003/sauth/v1/identityAuth".replace("203.0.113.10", System.getProperty("server.host", "203.0.113.10")),
                authRequest.buildParams(timestamp, this.businessUserId, this.appId, this.name,
                        this.idCardNum, this.authLevel, this.picBase64, this.appKey),
                new IdentityResponseCallback(this));
    }
}
