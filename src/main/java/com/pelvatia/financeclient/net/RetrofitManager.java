/*
 * Holds the app's single OkHttp client, one Retrofit per base URL, and headers that are added to
 * every request. A static block builds an SSL context and then the client. The client's two
 * interceptors log each exchange, add the shared headers and convert Chinese text in every answer
 * body. Each Retrofit delivers its callbacks through the main-thread executor. The maps and the
 * Gson setting are process-wide state shared by every InvokeBuilder.
 */
package com.pelvatia.financeclient.net;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.pelvatia.financeclient.MyApplication;
import com.pelvatia.financeclient.utils.LogUtil;
import com.pelvatia.financeclient.utils.PinYinUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.Okio;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitManager {

    /**
     * Keyed by the exact base URL string, so URLs that differ only by a trailing slash get
     * separate Retrofits.
     */
    static final Map<String, Retrofit> retrofitMap = new HashMap<String, Retrofit>();
    final static Map<String, String> headers = new HashMap<String, String>();
    /**
     * Read only when getRetrofit creates a new Retrofit; null means GsonConverterFactory's default
     * Gson.
     */
    Gson mGson;
    static OkHttpClient mOkHttpClient;
    static SSLContext sslContext;

    static {
        try {
            sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, null, new SecureRandom());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after the context is set up, since buildClient reads its socket factory.
        buildClient();
    }

    /**
     * Answers reach the callers on the main thread, as Retrofit does on a device, also where it
     * does not detect Android (Robolectric).
     */
    private static final Executor MAIN_THREAD = new Handler(Looper.getMainLooper())::post;

    RetrofitManager() {
    }

    public static RetrofitManager getInstance() {
        return Singleton.mRetrofitManager;
    }

    public RetrofitManager setConvertGson(Gson gson) {
        mGson = gson;
        return this;
    }

    public Retrofit getRetrofit(String url) {
        Retrofit retrofit = retrofitMap.get(url);
        if (retrofit == null) {
            if (mGson == null)
                retrofit = new Retrofit.Builder()
                        .addConverterFactory(GsonConverterFactory.create())
                        .callbackExecutor(MAIN_THREAD)
                        .baseUrl(url)
                        .client(mOkHttpClient).build();
            else
                retrofit = new Retrofit.Builder()
                        .addConverterFactory(GsonConverterFactory.create(mGson))
                        .callbackExecutor(MAIN_THREAD)
                        .baseUrl(url)
                        .client(mOkHttpClient).build();
            retrofitMap.put(url, retrofit);
        }
        return retrofit;
    }

    static void buildClient() {
        // Interceptors run in the order added, so MyInterceptor wraps ChineseConvertor: it sees
        // the request first and the converted answer last, and the length it logs is that of the
        // converted text.
        mOkHttpClient = new OkHttpClient.Builder()
                .readTimeout(15, TimeUnit.SECONDS)//设置读取超时时间
                .connectTimeout(15, TimeUnit.SECONDS)//设置连接超时时间
                .writeTimeout(30, TimeUnit.SECONDS)//设置写的超时时间
                .addInterceptor(new MyInterceptor())
                .addInterceptor(new ChineseConvertor())
                .sslSocketFactory(sslContext.getSocketFactory())
                .retryOnConnectionFailure(false) // 失败不重发
                .build();
    }

    public void setHeaders(String key, String value) {
        // A repeated key replaces the value; nothing here removes entries.
        headers.put(key, value);
    }

    /**
     * The id is the request's start time in milliseconds, so a request line and its answer line
     * share one id.
     */
    private static void log(long mid, String msg) {
        LogUtil.info(RetrofitManager.class, "id=" + mid + " " + msg);
    }

    private static class MyInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException, NullPointerException {
            long id = System.currentTimeMillis();
            Request request = chain.request();
            // Any method whose lower-case name contains "get" is logged with just its URL; other
            // methods also log their body length.
            if (request.method().toLowerCase().contains("get")) {
                log(id, "method=" + request.method()
                        + " url=" + request.url());
            } else {
                RequestBody body = request.body();
                if (body != null) {
                    final okio.Buffer buffer = new okio.Buffer();
                    // The body is copied into a buffer only to measure its size; multipart bodies
                    // are logged without it, and the copy is cleared afterwards.
                    body.writeTo(buffer);
                    if (body instanceof MultipartBody) {
                        log(id, "method=" + request.method()
                                + " url=" + request.url());
                    } else
                        log(id, "method=" + request.method()
                                + " url=" + request.url() + " bodyLength=" + buffer.size());
                    buffer.clear();
                } else
                    log(id, "method=" + request.method()
                            + " url=" + request.url());
            }
            // Headers added through InvokeBuilder.addHeader go with every request.
            for (Map.Entry<String, String> header : RetrofitManager.headers.entrySet()) {
                // addHeader appends rather than replaces, so a name already on the request is sent
                // with both values; each pass builds a new Request.
                request = request.newBuilder().addHeader(header.getKey(), header.getValue()).build();
            }
            Headers headers = request.headers();
            Set<String> headerNames = headers.names();
            for (String name : headerNames) {
                // Only header names are logged, not their values.
                LogUtil.info(this.getClass(), "header " + name);
            }
            // On API level 14 and above, every request asks the server to close the connection
            // after the answer.
            if (Build.VERSION.SDK != null && Build.VERSION.SDK_INT > 13) {
                request = request.newBuilder().addHeader("Connection", "close").build();
            }

            Response response = chain.proceed(request);
            // string() reads and closes the body, so the answer is rebuilt below from the text;
            // otherwise callers would get a body that can no longer be read. The length is in
            // characters: an answer "abc" logs length=3.
            String res = response.body().string();
            long time = System.currentTimeMillis() - id;
            log(id, time + "ms" + " << code=" + response.code() + " length=" + res.length());

            MediaType mediaType = response.body().contentType();
            return response.newBuilder()
                    .body(ResponseBody.create(mediaType, res))
                    .build();
        }
    }

    private static final class Singleton {
        /**
         * Created on the first getInstance call, when this holder class loads.
         */
        static final RetrofitManager mRetrofitManager = new RetrofitManager();
    }


    /**
     * Replaces each answer's body with one that, when read, is converted to traditional or
     * simplified Chinese according to MyApplication.lang.
     */
    private static class ChineseConvertor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException, NullPointerException {
            Response response = chain.proceed(chain.request());
            return new Response.Builder().body(newResponseBody(response)).headers(response.headers())
                    .message(response.message())
                    .code(response.code())
                    .request(response.request())
                    .protocol(response.protocol())
                    .build();
        }

        private ResponseBody newResponseBody(final Response response) {
            return new ResponseBody() {
                @Override
                public MediaType contentType() {
                    return response.body().contentType();
                }

                @Override
                public long contentLength() {
                    return response.body().contentLength();
                }

                @Override
                public BufferedSource source() {
                    try {
                        // The original body is read in full only when source() is called, not when
                        // the response is built.
                        String res = response.body().string();
                        // If conversion throws, the exception is swallowed and the unconverted
                        // text is returned.
                        try {
                            // Traditional when lang equals the tag of Locale.TRADITIONAL_CHINESE,
                            // "zh-TW", or contains "zh-hant" in any case, such as "zh-Hant-HK";
                            // any other value, such as "en", gets simplified.
                            if (Locale.TRADITIONAL_CHINESE.toLanguageTag().equals(MyApplication.lang) || MyApplication.lang.toLowerCase().contains("zh-Hant".toLowerCase())) {
                                res = PinYinUtils.convertToTraditionalChinese(res);
                            } else
                                res = PinYinUtils.convertToSimplifiedChinese(res);
                        } catch (Exception e) {

                        }
                        // Encoded with the platform default charset.
                        return Okio.buffer(Okio.source(new ByteArrayInputStream(res.getBytes())));
                    } catch (final IOException e) {
                        e.printStackTrace();
                        // On a read failure the source throws that IOException when read, so the
                        // call fails instead of crashing.
                        return Okio.buffer(Okio.source(new InputStream() {
                            @Override
                            public int read() throws IOException {
                                throw e;
                            }
                        }));
                    }
                }
            };
        }
    }
}
