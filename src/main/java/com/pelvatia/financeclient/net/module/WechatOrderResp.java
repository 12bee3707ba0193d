/*
 * A BaseResp whose payload is a WechatOrderBean, reached through the accessors above it.
 */
package com.pelvatia.financeclient.net.module;

public class WechatOrderResp extends BaseResp{

    public WechatOrderBean getData() {
        return data;
    }

    public void setData(WechatOrderBean data) {
        this.data = data;
    }

    /**
     * Declared after its accessors; the field order has no effect.
     */
    private WechatOrderBean data;

}
