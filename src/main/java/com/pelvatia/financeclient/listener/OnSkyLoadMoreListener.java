/*
 * Single callback a page invokes to request more data.
 */
package com.pelvatia.financeclient.listener;

/**
 * 天空页面，加载更多监听
 */

public interface OnSkyLoadMoreListener {
    void loadMoreData();
}
