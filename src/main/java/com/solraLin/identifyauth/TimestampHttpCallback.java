/*
 * Turns the raw timestamp reply into StepCallback calls. A "Success" envelope has
 * content.timestamp extracted and passed to onSuccess. A transport failure, a non-success envelope
 * or a JSON error each pass only a message to onFailure. The AuthRequest is used just for its
 * envelope readers.
 */
package com.solraLin.identifyauth;

import com.solraLin.identifyauth.util.http.HttpCallback;
import com.solraLin.identifyauth.util.http.StepCallback;

import org.json.JSONException;
import org.json.JSONObject;

class TimestampHttpCallback implements HttpCallback {

    final AuthRequest authRequest;
    final StepCallback callback;

    TimestampHttpCallback(AuthRequest authRequest, StepCallback callback) {
        this.authRequest = authRequest;
        this.callback = callback;
    }

    @Override
    public void onFailure(String message) {
        callback.onFailure(message);
    }

    @Override
    public void onSuccess(String responseBody) {
        try {
            JSONObject jsonResponse = new JSONObject(responseBody);
            if (authRequest.isSuccess(jsonResponse)) {
                JSONObject content = authRequest.getContent(jsonResponse);
                String timestamp = content.getString("timestamp");
                callback.onSuccess(timestamp);
            } else {
                // Only the server's message is passed on and its code is dropped; the step
                // callback then reports code "1".
                callback.onFailure(authRequest.getResultMessage(jsonResponse));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onFailure("时间戳解析出错");
        }
    }
}
