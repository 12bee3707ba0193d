package com.pelvatia.financeclient.net.module;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.List;

public class NewsBannerResp extends BaseResp {

    /**
     * The banner answer read from its JSON text, or null when the text is empty or not JSON.
     */
    public static NewsBannerResp fromJson(String json) {
        try {
            return new Gson().fromJson(json, NewsBannerResp.class);
        } catch (JsonParseException e) {
            return null;
        }
    }

    private List<NewBanner> dataList;

    public List<NewBanner> getDataList() {
        return dataList;
    }
}
