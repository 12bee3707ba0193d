/*
 * Base activity that fixes the start-up order: onCreate sets the layout from getLayoutId, records
 * itself as mContext, and sets up the immersive status bar unless isImmersionBarEnabled is
 * overridden to false. It then calls configViews and finally initDatas. Teardown destroys the
 * status bar in onDestroy and hides the soft keyboard in finish. showDialog and dismissDialog pair
 * through a fragment tag to show and remove a non-cancelable loading dialog.
 */
package com.pelvatia.financeclient.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.pelvatia.financeclient.net.LoadingDialog;
import com.pelvatia.financeclient.widget.statebar.ImmersionBar;

/**
 * @Description: 项目中Activity的基类
 */
public abstract class BaseActivity extends AppCompatActivity {

    /*上下文*/
    public Context mContext;
    private InputMethodManager imm;//键盘
    /**
     * 状态栏
     */
    protected ImmersionBar mImmersionBar;
    /**
     * 加载对话框
     */
    protected LoadingDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The content view is set before configViews so subclasses can find their views there, and
        // configViews runs before initDatas so data lands in views that are already configured.
        setContentView(getLayoutId());
        this.mContext = this;

        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }
        configViews();//View初始化
        initDatas();//获取初始数据
    }

    /**
     * 初始化沉浸式状态栏
     */
    protected void initImmersionBar() {
        //在BaseActivity里初始化
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.init();   //所有子类都将继承这些相同的属性
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    //UI逻辑
    protected void gone(final View... views) {
        if (views != null && views.length > 0) {
            for (View view : views) {
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
            }
        }
    }

    protected void visible(final View... views) {
        if (views != null && views.length > 0) {
            for (View view : views) {
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    protected boolean isVisible(final View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    public abstract int getLayoutId();//布局Id

    public abstract void initDatas();//数据初始化

    /**
     * 设置View
     */
    public abstract void configViews();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        imm = null;
        if (mImmersionBar != null) {
            mImmersionBar.destroy();  //在BaseActivity里销毁
        }
    }

    @Override
    public void finish() {
        super.finish();
        hideSoftKeyBoard();
    }

    protected boolean isImmersionBarEnabled() {
        return true;
    }

    /**
     * 隐藏软件盘
     */
    public void hideSoftKeyBoard() {
        View localView = getCurrentFocus();
        // The input method manager is fetched lazily and cleared in onDestroy; with no focused
        // view nothing is hidden.
        if (imm == null) {
            imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        }
        if (localView != null && imm != null) {
            imm.hideSoftInputFromWindow(localView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void showDialog(String mFlag) {
        // Each call creates a new dialog and replaces mDialog; commitAllowingStateLoss lets the
        // transaction run even after the activity's state has been saved.
        mDialog = new LoadingDialog();
        mDialog.setCancelable(false);
        FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction();
        mFragmentTransaction.add(mDialog, mFlag);
        mFragmentTransaction.commitAllowingStateLoss();
    }

    public void dismissDialog(String mFlag) {
        // The dialog is found by tag, not through mDialog, so the tag must be the one given to
        // showDialog, and the fragment under it must be a DialogFragment or the cast throws.
        DialogFragment mDialogFragment = (DialogFragment) getSupportFragmentManager().findFragmentByTag(mFlag);
        if (null != mDialogFragment) {
            mDialogFragment.dismissAllowingStateLoss();
        }
    }
}
