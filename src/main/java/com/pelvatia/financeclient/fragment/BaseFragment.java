package com.pelvatia.financeclient.fragment;

import android.view.View;

import com.pelvatia.financeclient.base.BaseLazyFragment;

/**
 * 图表Fragment的基类：子类在setLayoutId给出布局，在initBase里初始化视图。
 * It is the app's fragment base with these two hooks in place of bindLayout and initView. The chart pages
 * sit inside the stock screen and leave the status bar to their activity.
 */
public abstract class BaseFragment extends BaseLazyFragment {

    public abstract int setLayoutId();

    public abstract void initBase(View view);

    @Override
    public int bindLayout() {
        return setLayoutId();
    }

    @Override
    public void initView(View view) {
        initBase(view);
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return false;
    }
}
