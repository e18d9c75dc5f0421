package com.solraLin.identifyauth.util.http;

/**
 * Outcome of one step of a request chain: its value, or why it failed.
 */
public interface StepCallback {
    void onSuccess(String value);

    void onFailure(String message);
}
