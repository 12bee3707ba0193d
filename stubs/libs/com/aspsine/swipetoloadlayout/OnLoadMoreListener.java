// Stand-in for SwipeToLoadLayout (com.aspsine.swipetoloadlayout): called when a load-more starts.
package com.aspsine.swipetoloadlayout;

public interface OnLoadMoreListener {
    void onLoadMore();
}
