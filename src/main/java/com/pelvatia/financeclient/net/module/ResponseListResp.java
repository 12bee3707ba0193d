/*
 * An envelope adding to BaseResp a List<T> under data, where ResponseResp holds a single T.
 */
package com.pelvatia.financeclient.net.module;

import java.util.List;

public class ResponseListResp<T> extends BaseResp {

    private List<T> data;

    public List<T> getData() {
        return data;
    }
}
