/*
 * Callback pair: onResponse delivers the typed result, onError the failure.
 */
package com.pelvatia.financeclient.listener;

/**
 * 请求结果监听
 */
public interface ResponseListener<T> {

    void onResponse(T response);

    void onError(Exception e);
}
