/*
 * Adds a list of SearchStockBean search hits to BaseResp, null until set.
 */
package com.pelvatia.financeclient.net.module;

import java.util.List;

public class SearchStockResp extends BaseResp {
    private List<SearchStockBean> data;

    public List<SearchStockBean> getData() {
        return data;
    }

    public void setData(List<SearchStockBean> data) {
        this.data = data;
    }
}
