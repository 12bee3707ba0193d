/*
 * Holds the page number and page size of a paged request, both set once in the constructor.
 */
package com.pelvatia.financeclient.net.request;

public class PageReq {

    protected int currentPage;
    protected int pageSize;

    /**
     * Stores both values as given; no range checks are made, so zero or negative values pass
     * through unchanged.
     */
    public PageReq(int currentPage, int pageSize) {
        this.currentPage = currentPage;
        this.pageSize = pageSize;
    }
}
