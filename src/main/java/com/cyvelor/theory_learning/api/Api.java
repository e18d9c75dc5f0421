/*
 * Keeps one client built from URLConfig.BASE_URL, and each getInstance call asks its Retrofit
 * instance for a RetrofitService proxy.
 */
package com.cyvelor.theory_learning.api;

import com.cyvelor.theory_learning.retroft.BaseApiImpl;

public class Api extends BaseApiImpl {

    private static  Api api = new Api(URLConfig.BASE_URL);

    public Api(String baseUrl) {
        super(baseUrl);
    }

    public static RetrofitService getInstance(){
        return api.getRetrofit().create(RetrofitService.class);
    }
}
