/*
 * Builds one Retrofit instance for a base URL, with a Gson converter that routes Float and float
 * through FloatDefault0Adapter, an RxJava2 call adapter, and an OkHttp client carrying a
 * LoggingInterceptor. The constructor and the two setters only add to the shared builders.
 * getRetrofit builds the OkHttp client and Retrofit once, on its first call, so anything added
 * after that call has no effect.
 */
package com.cyvelor.theory_learning.retroft;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * @description : Retrofit 接口封装的实现：Gson 解析（float 空值按 0）、RxJava2 回调、OkHttp 日志拦截
 */

public class BaseApiImpl implements BaseApi {

    /**
     * Null until getRetrofit first runs; read and written only under that method's lock.
     */
    private Retrofit retrofit = null;
    private Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
    private OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder();

    public BaseApiImpl(String baseUrl) {
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(Float.class, new FloatDefault0Adapter())
                .registerTypeAdapter(float.class, new FloatDefault0Adapter())
                .create();
        setInterceptor(new LoggingInterceptor(true));
        // setConverterFactory returns the shared retrofitBuilder, so the call adapter and base URL
        // are chained onto the same builder that getRetrofit later builds.
        setConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(baseUrl);
    }

    @Override
    public OkHttpClient.Builder setInterceptor(Interceptor interceptor) {
        return httpBuilder.addInterceptor(interceptor);
    }

    @Override
    public Retrofit.Builder setConverterFactory(Converter.Factory factory) {
        return retrofitBuilder.addConverterFactory(factory);
    }

    /**
     * Built once, on first use, so interceptors and converters set before then are included.
     */
    @Override
    public synchronized Retrofit getRetrofit() {
        if (retrofit == null) {
            // The OkHttp client is built here rather than in the constructor, which is what lets
            // interceptors added through setInterceptor before this point take part.
            retrofit = retrofitBuilder.client(httpBuilder.build()).build();
        }
        return retrofit;
    }
}
