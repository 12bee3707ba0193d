package com.pelvatia.financeclient.net.module;

import java.util.List;

public class NewsBannerResp extends BaseResp {

    private List<NewBanner> dataList;

    public List<NewBanner> getDataList() {
        return dataList;
    }
}
