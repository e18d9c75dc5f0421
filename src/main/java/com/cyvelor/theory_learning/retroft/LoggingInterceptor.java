/*
 * OkHttp interceptor that times each call and, when enabled through the constructor, logs the URL,
 * body, elapsed milliseconds and headers. The response is returned unchanged whether or not
 * logging is on.
 */
package com.cyvelor.theory_learning.retroft;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Title:LoggingInterceptor
 * <p>
 * Description: 日志拦截
 */

public class LoggingInterceptor implements Interceptor {
    private boolean isOpenLog = false;

    public LoggingInterceptor() {
    }

    public LoggingInterceptor(boolean isOpenLog) {
        this.isOpenLog = isOpenLog;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        long t1 = System.nanoTime();
        Response response = chain.proceed(request);
        long t2 = System.nanoTime();
        if(isOpenLog){
            // peekBody copies up to 1 MiB of the body, so logging leaves the real body unread for
            // the caller; longer bodies appear truncated in the log.
            ResponseBody responseBody = response.peekBody(1024 * 1024);
            Log.i("Network Info", String.format("接收响应: [%s] %n返回json:【%s】%n耗时:%.1fms%n%s",
                    response.request().url(),
                    responseBody.string(),
                    (t2 - t1) / 1e6d,
                    response.headers()));
        }
        return response;
    }
}
