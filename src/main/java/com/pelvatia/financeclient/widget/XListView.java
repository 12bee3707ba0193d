/*
 * A ListView that also stores two on-off flags, one for pull refresh and one for pull load, each
 * set by its own setter and false by default.
 */
package com.pelvatia.financeclient.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 可开关下拉刷新和上拉加载的ListView；两者关闭时就是普通ListView
 */
public class XListView extends ListView {

    private boolean mEnablePullRefresh;
    private boolean mEnablePullLoad;

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
    }
}
