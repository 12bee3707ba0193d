package com.pelvatia.financeclient.net.request.failure;

/**
 * 错误模型
 */
public interface IFailure {

    /**
     * 错误码
     */
    int getCode();

    /**
     * 错误描述
     */
    String getMessage();

    /**
     * 具体的 Throwable
     */
    Throwable getThrowable();
}
