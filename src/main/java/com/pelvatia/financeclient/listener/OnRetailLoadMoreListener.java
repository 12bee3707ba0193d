/*
 * Single callback a list invokes to ask for the next batch.
 */
package com.pelvatia.financeclient.listener;

/**
 * Retail列表的加载更多监听
 */

public interface OnRetailLoadMoreListener {
    void loadMoreData();
}
