/*
 * An envelope adding to BaseResp one read-only T under data, whereas ResponseT adds a setter.
 */
package com.pelvatia.financeclient.net.module;

public class ResponseResp<T> extends BaseResp {

    private T data;

    public T getData() {
        return data;
    }
}
