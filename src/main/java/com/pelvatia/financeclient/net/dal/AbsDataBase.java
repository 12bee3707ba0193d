package com.pelvatia.financeclient.net.dal;

import android.support.v4.app.FragmentManager;

import com.pelvatia.financeclient.net.IInvokeCallback;
import com.pelvatia.financeclient.net.InvokeBuilder;
import com.pelvatia.financeclient.net.module.BaseResp;
import com.pelvatia.financeclient.net.module.ResponseListT;
import com.pelvatia.financeclient.net.module.ResponseT;
import com.pelvatia.financeclient.net.request.failure.IFailure;
import com.pelvatia.financeclient.net.request.failure.NormalFailure;
import com.pelvatia.financeclient.utils.ServerAddressUtil;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * Base of the request classes in dal/impl: builds the Retrofit interface C on the backend's base
 * URL and hands each answer to the callback. Answers in a ResponseT or ResponseListT reach the
 * callback as their payload alone (a status other than 200 as a failure); all others as they are.
 * With a FragmentManager, a loading dialog shows while a request runs.
 */
public abstract class AbsDataBase<T, C> {

    protected C call;
    protected Retrofit mRetrofit;
    private InvokeBuilder mInvokeBuilder;

    public AbsDataBase(IDataCallback<T> dataCallback) {
        this(null, dataCallback);
    }

    public AbsDataBase(FragmentManager fm, final IDataCallback<T> dataCallback) {
        mInvokeBuilder = new InvokeBuilder.Builder()
                .setBaseUrl(ServerAddressUtil.BASE_URL)
                .supportDialog(fm)
                .setCallBack(new IInvokeCallback<Object>() {
                    @Override
                    public void onResponse(Object response) {
                        if (response instanceof ResponseT || response instanceof ResponseListT) {
                            BaseResp resp = (BaseResp) response;
                            if (resp.getStatus() != 200) {
                                dataCallback.onFailure(new NormalFailure(resp.getMsg(), resp.getStatus()));
                                return;
                            }
                            response = response instanceof ResponseT ? ((ResponseT) response).getData() : ((ResponseListT) response).getDataList();
                        }
                        dataCallback.onResponse((T) response);
                    }

                    @Override
                    public void onFailure(IFailure failure) {
                        dataCallback.onFailure(failure);
                    }
                })
                .build();
        mRetrofit = mInvokeBuilder.getRetrofit();
        call = initCall();
    }

    public abstract C initCall();

    protected void executeTaskAsync(Call<?> call) {
        mInvokeBuilder.execute(call, InvokeBuilder.ExecuteType.ASYNC);
    }
}
