package com.solraLin.identifyauth.callback;

/**
 * Result of an authentication: "0" with its description on success, otherwise a failure code.
 */
public class AutheResultVo {
    private String resultCode;
    private String resultDescribe;

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultDescribe() {
        return resultDescribe;
    }

    public void setResultDescribe(String resultDescribe) {
        this.resultDescribe = resultDescribe;
    }
}
