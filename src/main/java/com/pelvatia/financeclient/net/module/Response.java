package com.pelvatia.financeclient.net.module;

/**
 * The main envelope. The server puts the payload under one of data, dataList, dataMap, pageBean
 * or pageBen, so each of them holds the same type T.
 */
public class Response<T> extends BaseResp {

    public T data;
    private T dataList;
    private T dataMap;
    private T pageBean;
    public T pageBen;
    private String url;
    public String token;

    public boolean isSuccess() {
        return status == 200;
    }

    public T getData() {
        return data;
    }

    public T getDataList() {
        return dataList;
    }

    public T getDataMap() {
        return dataMap;
    }

    public T getPageBean() {
        return pageBean;
    }

    public T getPageBen() {
        return pageBen;
    }

    public String getUrl() {
        return url;
    }
}
