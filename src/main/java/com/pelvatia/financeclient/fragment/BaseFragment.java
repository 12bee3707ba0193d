package com.pelvatia.financeclient.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.pelvatia.financeclient.base.BaseFragmentV4;

/**
 * 图表Fragment的基类：子类在setLayoutId给出布局，在initBase里初始化视图。
 * It is BaseFragmentV4 with these two hooks in place of bindLayout and initView. The chart pages
 * sit inside the stock screen and leave the status bar to their activity.
 */
public abstract class BaseFragment extends BaseFragmentV4 {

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
    public void initParms(Bundle aguments) {
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void doBusiness(Context mContext) {
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return false;
    }
}
