package com.cyvelor.theory_learning.retroft;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * @description : 获取 Retrofit 接口封装
 */

public interface BaseApi {

    // 设置需要使用的 OkClient 对象
    OkHttpClient.Builder setInterceptor(Interceptor interceptor);

    // 设置 Converter.Factory 工厂对象: GsonConverterFactory、SimpleXmlConverterFactory、JacksonConverterFactory等
    Retrofit.Builder setConverterFactory(Converter.Factory factory);

    // 获取 Retrofit 对象
    Retrofit getRetrofit();
}
