/*
 * An answer adding to BaseResp a plain list of Strings under dataList.
 */
package com.pelvatia.financeclient.net.module;

import java.util.List;

public class SearchHotResp extends BaseResp {

    private List<String> dataList;

    public List<String> getDataList() {
        return dataList;
    }
}
