/*
 * Extends BaseResp with an AdvertBean data payload, which is null until set.
 */
package com.pelvatia.financeclient.net.module;

public class AdvertResp extends BaseResp {

    /**
     * data : {"adverttime":"5","adverttxt":"","updatetime":"2018-04-27T11:21:23"}
     */

    private AdvertBean data;

    public AdvertBean getData() {
        return data;
    }

    public void setData(AdvertBean data) {
        this.data = data;
    }

}
