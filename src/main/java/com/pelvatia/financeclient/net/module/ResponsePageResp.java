/*
 * Adds a generic ResponsePageBean to BaseResp, stored in a field named data.
 */
package com.pelvatia.financeclient.net.module;

public class ResponsePageResp<T> extends BaseResp {

    private ResponsePageBean<T> data;

    public ResponsePageBean<T> getData() {
        return data;
    }

    public void setData(ResponsePageBean<T> data) {
        this.data = data;
    }
}
