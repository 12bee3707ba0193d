/*
 * Base MVP fragment that inflates getLayoutId and, once the host activity exists, sets up the
 * status bar, creates and attaches the presenter, and runs initViewAndData. Loading data is
 * deferred through lazyLoad, which both setUserVisibleHint and onActivityCreated call. Three flags
 * let loadData run only after the views exist and while the page is visible. Resetting those flags
 * when the view is destroyed makes a rebuilt view load again. The presenter is re-attached on
 * resume and detached on destroy.
 */
package com.pelvatia.financeclient.mvp;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelvatia.financeclient.widget.statebar.ImmersionBar;

/**
 * 所有Fragment的基类
 */

public abstract class BaseMvpFragment<V, T extends BaseMvpPresenter<V>> extends Fragment implements BaseMvpView {

    private View root_view;

    protected T mPresenter;
    protected Activity mActivity;

    //延迟加载所用的状态
    protected boolean mIsPrepared;
    protected boolean mIsFirst = true;
    protected boolean mIsVisible;

    protected ImmersionBar mImmersionBar;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before the view exists; lazyLoad then returns early, and
        // onActivityCreated tries again.
        mIsVisible = getUserVisibleHint();
        if (mIsVisible) {
            lazyLoad();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        root_view = inflater.inflate(getLayoutId(), container, false);
        return root_view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Set before init, but lazyLoad runs only after init, so loadData sees the presenter and
        // the views.
        mIsPrepared = true;
        mActivity = getActivity();
        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }
        init();
        lazyLoad();
    }

    protected View findViewById(int resId) {
        // Before onCreateView, root_view is null and this call throws.
        return root_view.findViewById(resId);
    }

    protected void lazyLoad() {
        // loadData runs at most once per view, and only once views are ready, the fragment is
        // visible, and no load has run yet.
        if (!mIsPrepared || !mIsVisible || !mIsFirst) {
            return;
        }

        loadData();
        mIsFirst = false;
    }

    protected abstract int getLayoutId();

    public abstract void loadData();

    @Override
    public void onResume() {
        super.onResume();

        // mPresenter is created in onActivityCreated, which runs before onResume.
        mPresenter.attach((V) this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A pager can drop this page's views and build new ones later; those load when shown.
        mIsPrepared = false;
        mIsFirst = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter's view is cleared only when the fragment itself is destroyed, not when
        // only its view is.
        mPresenter.dettach();
        if (mImmersionBar != null) {
            mImmersionBar.destroy();
        }
    }

    protected void init() {
        mPresenter = initPresenter();
        mPresenter.attach((V) this);
        initViewAndData();
    }

    public abstract T initPresenter();

    protected abstract void initViewAndData();

    protected boolean isImmersionBarEnabled() {
        return true;
    }

    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        // Sets up the status bar with keyboard handling enabled and the KitKat navigation bar
        // option turned off.
        mImmersionBar.keyboardEnable(true).navigationBarWithKitkatEnable(false).init();
    }

    /**
     * These callbacks do nothing here; subclasses override them to react.
     */
    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void onSuccess(MvpParam param) {
    }

    @Override
    public void onError(MvpParam param) {
    }

    @Override
    public void onComplete() {

    }
}
