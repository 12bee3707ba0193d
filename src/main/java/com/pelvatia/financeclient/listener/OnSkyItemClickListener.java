/*
 * Callback that reports a tapped item's view and its position.
 */
package com.pelvatia.financeclient.listener;

import android.view.View;

/**
 * 天空页面item的点击事件
 */

public interface OnSkyItemClickListener {
    void onItemClick(View view, int position);
}
