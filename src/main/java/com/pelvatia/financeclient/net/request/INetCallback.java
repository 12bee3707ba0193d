/*
 * Receives either a parsed body or an IFailure when a request ends.
 */
package com.pelvatia.financeclient.net.request;

import com.pelvatia.financeclient.net.request.failure.IFailure;

public interface INetCallback<T> {
    void onResponse(T t);
    void onFailure(IFailure e);

}
