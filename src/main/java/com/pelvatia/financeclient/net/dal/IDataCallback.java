package com.pelvatia.financeclient.net.dal;

import com.pelvatia.financeclient.net.request.failure.IFailure;

/**
 * Result of one request made through an AbsDataBase; exactly one method is called per request.
 */
public interface IDataCallback<T> {

    void onResponse(T t);

    void onFailure(IFailure failure);
}
