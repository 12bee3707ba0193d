/*
 * An answer that adds to BaseResp a dataList of categories, each a typeid and a name.
 */
package com.pelvatia.financeclient.net.module;

import java.util.List;

public class LiveBroadcastCategoryResp extends BaseResp {

    private List<DataListBean> dataList;

    public List<DataListBean> getDataList() {
        return dataList;
    }

    /**
     * Serializable, so a single category can be written with Java serialization on its own.
     */
    public static class DataListBean implements java.io.Serializable {

        private String typeid;
        private String name;

        public String getTypeid() {
            return typeid;
        }

        public String getName() {
            return name;
        }
    }
}
