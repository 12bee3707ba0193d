/*
 * An answer adding to BaseResp a data object with a news title, update time, media and content.
 */
package com.pelvatia.financeclient.net.module;

public class StockNewsDetailBean extends BaseResp {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String newstitle;
        /**
         * updatetime is a String here while NewsItem keeps it as a Long, so the two are formatted
         * differently.
         */
        private String updatetime;
        private String media;
        private String newscontent;

        public String getNewstitle() {
            return newstitle;
        }

        public String getUpdatetime() {
            return updatetime;
        }

        public String getMedia() {
            return media;
        }

        public String getNewscontent() {
            return newscontent;
        }
    }
}
