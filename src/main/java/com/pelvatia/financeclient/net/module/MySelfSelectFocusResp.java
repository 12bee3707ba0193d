/*
 * An answer that adds to BaseResp a paged list of companies, each with a name, stock code and
 * rsCompanyId.
 */
package com.pelvatia.financeclient.net.module;

public class MySelfSelectFocusResp extends BaseResp {

    /**
     * Uses the shared ResponsePageBean, so the list and its totals come from there, and the field
     * is null until filled.
     */
    private ResponsePageBean<ListBean> dataList;

    public ResponsePageBean<ListBean> getDataList() {
        return dataList;
    }

    public static class ListBean {

        private String companyName;
        private String stockCode;
        private String rsCompanyId;

        public String getCompanyName() {
            return companyName;
        }

        public String getStockCode() {
            return stockCode;
        }

        public String getRsCompanyId() {
            return rsCompanyId;
        }
    }
}
