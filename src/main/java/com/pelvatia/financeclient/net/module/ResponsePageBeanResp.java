/*
 * Adds a generic ResponsePageBean to BaseResp, stored in the field pageBean but exposed through
 * getData and setData.
 */
package com.pelvatia.financeclient.net.module;

public class ResponsePageBeanResp<T> extends BaseResp {

    private ResponsePageBean<T> pageBean;

    public ResponsePageBean<T> getData() {
        return pageBean;
    }

    public void setData(ResponsePageBean<T> data) {
        this.pageBean = data;
    }
}
