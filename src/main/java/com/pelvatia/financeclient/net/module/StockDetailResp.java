/*
 * Adds one StockDetailBean to BaseResp under data, null until set.
 */
package com.pelvatia.financeclient.net.module;

public class StockDetailResp extends BaseResp {
    private StockDetailBean data;

    public StockDetailBean getData() {
        return data;
    }

    public void setData(StockDetailBean data) {
        this.data = data;
    }
}
