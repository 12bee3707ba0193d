/*
 * Runs a Retrofit call asynchronously and reports its result to an INetCallback, either a body
 * through onResponse or an IFailure through onFailure. When built with a FragmentManager, execute
 * wraps the callback in a ProxyCallback, which shows a loading dialog at once and removes it when
 * the result arrives. The wrapped callback is kept in mNetCallback so that cancelRequest can also
 * take the dialog down, since a cancelled call delivers no result. execute is meant to be called
 * once per task, because a Retrofit call can be enqueued only once.
 */
package com.pelvatia.financeclient.net.request;

import android.support.v4.app.FragmentManager;

import com.pelvatia.financeclient.net.request.failure.NetFailure;
import com.pelvatia.financeclient.net.request.failure.NormalFailure;
import com.pelvatia.financeclient.utils.LogUtil;

import java.util.Objects;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NetTask<T> {
    private final String TAG = "OKHTTP";
    private INetCallback<T> mNetCallback;
    public Call<T> mCall;
    private FragmentManager mFragmentManager;

    /**
     * Takes a raw Call, so the body type is not checked against T when this constructor is used.
     */
    public NetTask(Call call) {
        mCall = call;
    }

    public NetTask(FragmentManager fragmentManager, Call<T> call) {
        this(call);
        // A non-null manager here is what makes execute show a loading dialog.
        mFragmentManager = fragmentManager;
    }

    public void cancelRequest() {
        // Cancelling twice, or before execute, is harmless: the isCanceled check skips a second
        // cancel, and mNetCallback is null before execute, so the dialog step below is skipped.
        if (mCall != null && !mCall.isCanceled()) {
            mCall.cancel();
        }
        // A cancelled call reports nothing, so its loading dialog is removed here.
        if (mNetCallback instanceof ProxyCallback) {
            ((ProxyCallback) mNetCallback).dismissDialog();
        }
    }

    /**
     * Returns this, so the caller can keep the task and later call cancelRequest on it.
     */
    public NetTask execute(INetCallback<T> netCallback) {
        mNetCallback = netCallback;
        // Fails with a NullPointerException before any dialog is shown or request is sent.
        Objects.requireNonNull(netCallback, "The INetCallback object is null, you must instance it");
        if (mFragmentManager != null) {
            // Each task gets its own dialog tag: the current milliseconds followed by a number
            // from 10000 to 19998, since nextInt(9999) yields 0 to 9998. For example, millis 123
            // and a draw of 42 give "12310042".
            mNetCallback = ProxyCallback.build(netCallback, mFragmentManager, System.currentTimeMillis() + "" + (new Random().nextInt(9999) + 10000));
        } else {
            mNetCallback = netCallback;
        }
        // enqueue returns at once, and Retrofit runs one of the two methods below when the call
        // finishes.
        mCall.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                // A cancelled call reports nothing here; cancelRequest has already dismissed any
                // dialog.
                if (!call.isCanceled()) {
                    if (response.isSuccessful()) {
                        // A successful status with no body, such as an empty reply, is still
                        // reported as a failure carrying the HTTP message and code.
                        if(response.body()!=null){
                            mNetCallback.onResponse(response.body());
                        }else{
                            mNetCallback.onFailure(new NormalFailure(response.message(), response.code()));
                        }
                    } else {
                        mNetCallback.onFailure(new NormalFailure(response.message(), response.code()));
                    }
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                // Logging comes before the cancellation check, so failures caused by cancel are
                // logged as well.
                LogUtil.info(NetTask.this.getClass(), t.toString());
                if (!call.isCanceled()) {
                    mNetCallback.onFailure(new NetFailure(t));
                }
            }
        });
        return this;
    }
}
