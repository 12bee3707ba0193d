/*
 * Holds NewEntity objects whose fields have getters only, so a page is used as received and
 * replaced whole, not edited.
 */
package com.pelvatia.financeclient.net.module;

import java.util.List;

/**
 * One page of news, the payload of Response<NewsItem>.
 */
public class NewsItem {

    private List<NewEntity> list;
    private int totalPage;

    public List<NewEntity> getList() {
        return list;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public static class NewEntity {

        private String newsid;
        private String newstitle;
        private String newsimg;
        private String platname;
        /**
         * updatetime is a boxed Long, so it is null when absent, and unboxing it into a long then
         * throws NullPointerException.
         */
        private Long updatetime;
        /**
         * viewcount is a primitive int, so an absent value reads as 0 rather than null.
         */
        private int viewcount;

        public String getNewsid() {
            return newsid;
        }

        public String getNewstitle() {
            return newstitle;
        }

        public String getNewsimg() {
            return newsimg;
        }

        public String getPlatname() {
            return platname;
        }

        public Long getUpdatetime() {
            return updatetime;
        }

        public int getViewcount() {
            return viewcount;
        }
    }
}
