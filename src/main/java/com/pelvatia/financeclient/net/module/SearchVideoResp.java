/*
 * An answer adding to BaseResp a flat list of the same item type used inside LiveVideoListResp's
 * pages.
 */
package com.pelvatia.financeclient.net.module;

import java.util.List;

public class SearchVideoResp extends BaseResp {

    private List<LiveVideoListResp.PageBeanBean.ListBean> dataList;

    public List<LiveVideoListResp.PageBeanBean.ListBean> getDataList() {
        return dataList;
    }
}
