/*
 * An answer that adds to BaseResp's status and message a pageBen field holding one page of entries
 * and their page and item totals.
 */
package com.pelvatia.financeclient.net.module;

import java.util.List;

public class DiscussDetailResp extends BaseResp {

    /**
     * Spelled pageBen, not pageBean, matching the field of the same name in Response.
     */
    private PageBenBean pageBen;

    public PageBenBean getPageBen() {
        return pageBen;
    }

    public static class PageBenBean {

        private int totalPage;
        private int totalCount;
        private List<ListBean> list;

        public int getTotalPage() {
            return totalPage;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String headportrait;
            private String membername;
            /**
             * createtime is a long here, while CommentItem keeps it as a String, so each needs its
             * own formatting.
             */
            private long createtime;
            private String content;

            public String getHeadportrait() {
                return headportrait;
            }

            public String getMembername() {
                return membername;
            }

            public long getCreatetime() {
                return createtime;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
