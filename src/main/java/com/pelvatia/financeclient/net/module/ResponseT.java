package com.pelvatia.financeclient.net.module;

/**
 * Envelope whose payload is under data. AbsDataBase hands its callers the payload alone.
 */
public class ResponseT<T> extends BaseResp {

    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
