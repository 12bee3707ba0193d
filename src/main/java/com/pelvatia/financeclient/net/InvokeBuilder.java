/*
 * Starts Retrofit calls whose results go to one IInvokeCallback. The Builder gathers the base URL,
 * callback, fragment manager and Gson, and the constructor gets the matching Retrofit from
 * RetrofitManager. execute runs a call as a NetTask. Depending on ExecuteType, it also records the
 * task in TaskCache under a key made from the request's URL and body. When the task answers or
 * fails, its key is removed before the callback runs.
 */
package com.pelvatia.financeclient.net;

import android.support.v4.app.FragmentManager;
import android.util.Log;

import com.google.gson.Gson;
import com.pelvatia.financeclient.net.request.INetCallback;
import com.pelvatia.financeclient.net.request.NetTask;
import com.pelvatia.financeclient.net.request.failure.IFailure;

import okio.Buffer;
import retrofit2.Call;
import retrofit2.Retrofit;

public class InvokeBuilder<T,C> {

    protected C call;
    private IInvokeCallback mCallback;
    private FragmentManager mFragmentManager;
    private Retrofit mRetrofit;
    private String mUrl;
    Gson mConvertGson;

    InvokeBuilder(Builder builder) {
        mCallback = builder.mCallback;
        mFragmentManager = builder.mFragmentManager;
        mUrl = builder.mUrl;
        mConvertGson = builder.mGson;
        // Retrofits are cached per base URL, so this Gson only takes effect if the URL has no
        // Retrofit yet; a later builder with another Gson for the same URL still gets the first
        // one.
        mRetrofit = RetrofitManager.getInstance().setConvertGson(mConvertGson).getRetrofit(mUrl);
    }

    public void addHeader(String key, String value) {
        // Stored in a map that all builders share, so the header goes on every later request; the
        // same key replaces the earlier value.
        RetrofitManager.getInstance().setHeaders(key, value);

    }

    public <Q> void execute(Call call, ExecuteType executeType) {
        switch (executeType) {
            case ASYNC:
                invoke(call);
                break;
            case SYNC:
                // An entry stays until its task's callback removes it, so while one is present the
                // new call is only logged, never started, and the callback gets nothing for it.
                NetTask netTask = TaskCache.getInstance().get(getKey(call));
                if (netTask != null) {
                    Log.i("TaskCache", "--------- has cache  " + getKey(call));
                } else {
                    NetTask task = invoke(call);
                    TaskCache.getInstance().add(getKey(call), task);
                }
                break;
            case COVER:
                // The new call starts first; coverCache then cancels any earlier task with the
                // same key and stores this one.
                NetTask taskk = invoke(call);
                TaskCache.getInstance().coverCache(getKey(call), taskk);
                break;
        }
    }

    public Retrofit getRetrofit() {
        return mRetrofit;
    }

    private <Q> NetTask invoke(final Call<Q> call) {
        return new NetTask(mFragmentManager, call).execute(new INetCallback<Q>() {
            @Override
            public void onResponse(Q q) {
                // The key is removed before the callback runs, so the callback can send the same
                // request again under SYNC without it being skipped.
                TaskCache.getInstance().remove(getKey(call));
                mCallback.onResponse(q);
            }

            @Override
            public void onFailure(IFailure failure) {
                TaskCache.getInstance().remove(getKey(call));
                mCallback.onFailure(failure);
            }

        });
    }

    /**
     * The key is the URL plus, for POST only, the body. For example, a POST of "id=1" to "/a"
     * gives "/aid=1". Only equal bodies give equal keys.
     */
    private <Q> String getKey(final Call<Q> call) {
        // If reading the request throws, the trace is printed and the key built so far, possibly
        // empty, is returned.
        String key = "";
        try {

            if ("POST".equalsIgnoreCase(call.request().method())) {
                Buffer body = new Buffer();
                call.request().body().writeTo(body);
                key = key + body.readUtf8();
            } else if ("GET".equalsIgnoreCase(call.request().method())) {

            }
            key = call.request().url().toString() + key;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return key;
    }

    public static final class Builder {
        Gson mGson;
        Class<?> callClass;
        IInvokeCallback mCallback;
        FragmentManager mFragmentManager;
        String mUrl;


        public Builder setBaseUrl(String url) {
            mUrl = url;
            return this;
        }

        public Builder setCallBack(IInvokeCallback callback) {
            mCallback = callback;
            return this;
        }

        public Builder supportDialog(FragmentManager fragmentManager) {
            mFragmentManager = fragmentManager;
            return this;
        }

        public Builder setGsonConvert(Gson gson) {
            mGson = gson;
            return this;
        }

        public Builder setCall(Class<?> callClass) {
            this.callClass = callClass;
            return this;
        }

        public InvokeBuilder build() {
            return new InvokeBuilder(this);
        }
    }

    public enum ExecuteType {
        COVER,//覆盖之前的请求
        SYNC,//同步
        ASYNC;//异步
    }
}
