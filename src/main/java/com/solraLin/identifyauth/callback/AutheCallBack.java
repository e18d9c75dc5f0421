package com.solraLin.identifyauth.callback;

/**
 * Receives the outcome of an identity or face authentication.
 */
public interface AutheCallBack {
    void onAutheResult(AutheResultVo autheResultVo);
}
