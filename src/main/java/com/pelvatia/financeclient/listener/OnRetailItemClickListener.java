/*
 * Callback that reports a tapped item's view and its position.
 */
package com.pelvatia.financeclient.listener;

import android.view.View;

/**
 * RetailRecycleView的点击事件
 */

public interface OnRetailItemClickListener {
    void onItemClick(View view, int position);
}
