/*
 * Sends a URL-encoded form POST of the given parameters and reports the result through
 * HttpCallback. post() enqueues the call on one shared OkHttp client and returns it, so the caller
 * can cancel it. OkHttp's callback threads read the response and pass either the body or a failure
 * message to the main looper through mainHandler.
 */
package com.solraLin.identifyauth.util.http;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Form posts with OkHttp; the answer is delivered on the main thread, and not at all for a call
 * that was cancelled.
 */
public class HttpUtil {
    private static final OkHttpClient client = new OkHttpClient();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static Call post(String url, Map<String, String> params, final HttpCallback callback) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            form.add(entry.getKey(), entry.getValue());
        }
        Call call = client.newCall(new Request.Builder().url(url).post(form.build()).build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Cancelling a call makes OkHttp fail it with an IOException; this check keeps
                // that failure from reaching the callback.
                if (!call.isCanceled()) {
                    deliverFailure(callback, "网络请求失败：" + e.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // The body is read here on the OkHttp thread, because reading does I/O; only
                    // the finished string is posted to the main thread.
                    final String body = response.body().string();
                    if (call.isCanceled()) {
                        return;
                    }
                    if (!response.isSuccessful()) {
                        // A non-2xx status becomes a failure that carries the code, for example
                        // 网络请求失败：404; the body read above is dropped.
                        deliverFailure(callback, "网络请求失败：" + response.code());
                        return;
                    }
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(body);
                        }
                    });
                } finally {
                    // Closing in finally frees the connection on every path, including the early
                    // returns and a read that throws.
                    response.close();
                }
            }
        });
        return call;
    }

    private static void deliverFailure(final HttpCallback callback, final String message) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(message);
            }
        });
    }
}
