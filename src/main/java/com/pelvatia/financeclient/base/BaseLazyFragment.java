/*
 * Calls onFirstUserVisible once, the first time three conditions hold together: the activity is
 * created, the user-visible hint is true, and the fragment is not hidden. Each of the three hooks
 * rechecks, so the call lands on whichever of them comes last, whether ViewPager paging or
 * show/hide.
 */
package com.pelvatia.financeclient.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

/**
 * @Description: 懒加载的Fragment基类，页面第一次对用户可见时回调onFirstUserVisible
 */
public abstract class BaseLazyFragment extends BaseFragmentV4 {

    private boolean isPrepared;
    private boolean isFirstVisible = true;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // isPrepared stops an early setUserVisibleHint, which can arrive before the view exists,
        // from firing the callback.
        isPrepared = true;
        dispatchFirstVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        dispatchFirstVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        dispatchFirstVisible();
    }

    private void dispatchFirstVisible() {
        if (isPrepared && isFirstVisible && getUserVisibleHint() && !isHidden()) {
            isFirstVisible = false;
            onFirstUserVisible();
        }
    }

    /**
     * 第一次对用户可见
     */
    public void onFirstUserVisible() {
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
}
