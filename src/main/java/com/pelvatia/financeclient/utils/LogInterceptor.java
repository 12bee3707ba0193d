/*
 * An OkHttp interceptor that times each call around chain.proceed and logs it through LogUtil.
 */
package com.pelvatia.financeclient.utils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs each request of the OkHttpUtils client with its answer code and time.
 */
public class LogInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // The clock starts before proceed, so the time covers the later interceptors and the
        // network.
        long start = System.currentTimeMillis();
        Response response = chain.proceed(request);
        // Logged only after proceed returns, so if it throws nothing is logged and the exception
        // passes through.
        LogUtil.info(LogInterceptor.class, request.method() + " " + request.url() + " << code="
                + response.code() + " " + (System.currentTimeMillis() - start) + "ms");
        return response;
    }
}
