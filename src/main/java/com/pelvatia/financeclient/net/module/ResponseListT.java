package com.pelvatia.financeclient.net.module;

/**
 * Envelope whose payload is under dataList. AbsDataBase hands its callers the payload alone.
 */
public class ResponseListT<T> extends BaseResp {

    private T dataList;

    public T getDataList() {
        return dataList;
    }
}
