/*
 * Base FragmentActivity for MVP screens. onCreate builds a progress dialog, creates the presenter
 * through initPresenter, attaches this screen as its view and runs initViewAndData. After that it
 * optionally sets up the status bar and gives it dark text. The presenter is attached again on
 * every resume and detached on destroy. Helpers hide and show views, pageShowed fires once on the
 * first window focus change, and finish also hides the soft keyboard. Unlike BaseMvpActivity, it
 * sets no content view itself.
 */
package com.pelvatia.financeclient.mvp;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.pelvatia.financeclient.widget.statebar.ImmersionBar;

public abstract class BaseFragmenMvpActivity<V, T extends BaseMvpPresenter<V>> extends FragmentActivity implements BaseMvpView {
    protected T mPresenter;
    private ProgressDialog mProgressDialog;
    private boolean isShowedLoadingDialog;
    private InputMethodManager imm;

    protected ImmersionBar mImmersionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }
        // Dark status bar text is applied after the optional setup above when a status bar exists.
        if (mImmersionBar != null) {
            mImmersionBar.statusBarDarkFont(true).init();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Re-attaching on each resume restores the view reference; the cast to V is unchecked, so
        // subclasses must implement V for the presenter's calls to work.
        mPresenter.attach((V) this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After this, getView on the presenter returns null, so late callbacks no longer reach the
        // destroyed screen.
        mPresenter.dettach();
        imm = null;
        if (mImmersionBar != null) {
            mImmersionBar.destroy();
        }
    }

    /**
     * Order matters: the dialog and the presenter exist before initViewAndData runs, so subclass
     * setup can call showLoading or use mPresenter.
     */
    protected void init() {
        mProgressDialog = new ProgressDialog(this);
        mPresenter = initPresenter();
        mPresenter.attach((V) this);
        initViewAndData();
    }

    public abstract T initPresenter();

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The flag is set on the first focus change, whether focus is gained or lost, so
        // pageShowed runs only once per instance.
        if (!isShowedLoadingDialog) pageShowed();
        isShowedLoadingDialog = true;
    }

    protected abstract void initViewAndData();

    /**
     * Null arrays and null entries are skipped without error.
     */
    protected void gone(View... views) {
        if (views != null && views.length > 0) {
            for (View v : views) {
                if (v != null) v.setVisibility(View.GONE);
            }
        }
    }

    protected void visible(View... views) {
        if (views != null && views.length > 0) {
            for (View v : views) {
                if (v != null) v.setVisibility(View.VISIBLE);
            }
        }
    }

    protected void pageShowed() {
    }

    @Override
    public void showLoading() {
        // Skips the call when the dialog is already showing, so repeated calls open no second
        // dialog; no message is set here.
        if (mProgressDialog != null && !mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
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

    @Override
    public void finish() {
        // The keyboard is hidden after super.finish; if no view has focus, nothing happens.
        super.finish();
        hideSoftKeyBoard();
    }

    /**
     * A subclass returning false skips initImmersionBar, so mImmersionBar stays null and onCreate
     * also skips the dark-font step.
     */
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    protected void initImmersionBar() {
        //在BaseActivity里初始化
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.init();
    }

    /**
     * 收回键盘
     */
    public void hideSoftKeyBoard() {
        View localView = getCurrentFocus();
        // The manager is fetched lazily and cached until onDestroy clears it.
        if (this.imm == null) {
            this.imm = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
        }
        if ((localView != null) && (this.imm != null)) {
            this.imm.hideSoftInputFromWindow(localView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


}
