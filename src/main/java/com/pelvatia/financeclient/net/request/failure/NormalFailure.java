/*
 * Represents a failure described by a message, with an optional code, both passed unchanged to
 * AbsFailure's constructors.
 */
package com.pelvatia.financeclient.net.request.failure;

/**
 * NormalFailure 普通错误
 */
public class NormalFailure extends AbsFailure implements IFailure {

    /**
     * 构造器
     */
    public NormalFailure(final String detailMessage) {
        super(detailMessage);
    }

    /**
     * 构造器
     */
    public NormalFailure(String detailMessage, int code) {
        super(detailMessage, code);
    }
}
