/*
 * Wraps a network-level Throwable as an IFailure and hands it straight to AbsFailure.
 */
package com.pelvatia.financeclient.net.request.failure;

/**
 * NetFailure 网络错误
 */
public class NetFailure extends AbsFailure implements IFailure {

    /**
     * 默认构造器
     */
    public NetFailure(final Throwable throwable) {
        super(throwable);
    }
}
