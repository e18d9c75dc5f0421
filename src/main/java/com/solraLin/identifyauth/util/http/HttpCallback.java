package com.solraLin.identifyauth.util.http;

/**
 * Outcome of an HttpUtil request, delivered on the main thread.
 */
public interface HttpCallback {
    void onSuccess(String responseBody);

    void onFailure(String message);
}
