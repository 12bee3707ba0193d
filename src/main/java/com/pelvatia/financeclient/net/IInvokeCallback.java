/*
 * Receives a request's result from InvokeBuilder: the converted answer, or its failure.
 */
package com.pelvatia.financeclient.net;

import com.pelvatia.financeclient.net.request.failure.IFailure;

public interface IInvokeCallback<T> {

    public void onResponse(T response);

    public void onFailure(IFailure failure);

}
