package com.pelvatia.financeclient.net.module;

import java.util.List;

/**
 * One page of a list: its items and the page and item totals.
 */
public class ResponsePageBean<T> {

    private List<T> list;
    private int totalPage;
    private int totalCount;

    public List<T> getList() {
        return list;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
