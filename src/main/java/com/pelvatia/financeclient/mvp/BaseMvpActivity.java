/*
 * Base AppCompatActivity for MVP screens. onCreate sets the layout from layoutId, then init builds
 * a progress dialog, creates and attaches the presenter from initPresenter and runs
 * initViewAndData. Only after that is the status bar set up. The presenter is attached again on
 * every resume and detached on destroy. Helpers toggle view visibility, pageShowed fires once on
 * the first window focus change, and finish also hides the soft keyboard.
 */
package com.pelvatia.financeclient.mvp;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.pelvatia.financeclient.widget.statebar.ImmersionBar;

/**
 * 基类 Activity
 */

public abstract class BaseMvpActivity<V, T extends BaseMvpPresenter<V>> extends AppCompatActivity implements BaseMvpView {
    protected T mPresenter;
    private ProgressDialog mProgressDialog;
    private boolean isShowedLoadingDialog;
    private InputMethodManager imm;

    protected ImmersionBar mImmersionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before init so that initViewAndData can find its views.
        setContentView(layoutId());
        init();
        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }
    }

    protected abstract int layoutId();


    @Override
    protected void onResume() {
        super.onResume();
        // Resume re-attaches the same presenter; the unchecked cast requires subclasses to
        // implement V.
        mPresenter.attach((V) this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // From here on the presenter's getView returns null.
        mPresenter.dettach();
        imm = null;
        if (mImmersionBar != null) {
            mImmersionBar.destroy();
        }
    }

    /**
     * Until this runs, mProgressDialog is null and showLoading does nothing.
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
        // Runs pageShowed once, on the first focus change of either kind.
        if (!isShowedLoadingDialog) pageShowed();
        isShowedLoadingDialog = true;
    }

    protected abstract void initViewAndData();

    /**
     * Null arrays and null entries are ignored.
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
        if (mProgressDialog != null && !mProgressDialog.isShowing()) {
            // The fixed message is set each time the dialog is actually opened.
            mProgressDialog.setMessage("正在上传数据，请稍候");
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
        // Hiding the keyboard after finish does nothing when no view has focus.
        super.finish();
        hideSoftKeyBoard();
    }

    /**
     * Override to return false to leave mImmersionBar null; onDestroy then skips destroying it.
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
        // The manager is cached here; onDestroy resets it, so it is fetched again if needed later.
        if (this.imm == null) {
            this.imm = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
        }
        if ((localView != null) && (this.imm != null)) {
            this.imm.hideSoftInputFromWindow(localView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


}
