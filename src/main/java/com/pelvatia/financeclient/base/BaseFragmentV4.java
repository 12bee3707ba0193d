/*
 * Base fragment that builds its view once and reuses it. The first onCreateView takes the view
 * from bindView, or inflates bindLayout when that is null, then calls initParms with the
 * arguments, then initView, then doBusiness. Later calls return the cached view without repeating
 * those steps, while the immersive status bar is set up on every call. onDestroyView detaches the
 * cached view from its parent so it can be returned again.
 */
package com.pelvatia.financeclient.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelvatia.financeclient.widget.statebar.ImmersionBar;

/**
 * @Description: Fragment的基类,Fragment
 */
public abstract class BaseFragmentV4 extends Fragment implements IBaseFragment {

    /*当前视图*/
    protected View mContextView = null;
    protected Activity mContext = null;
    /**
     * 状态栏
     */
    protected ImmersionBar mImmersionBar;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mContext = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 视图只创建并初始化一次，之后复用
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Fragment arguments are read only on this first pass, so arguments changed later are not
        // seen by initParms.
        if (mContextView == null) {
            //优先使用自定义View，为null再使用Layout
            View view = bindView();
            if (view == null) {
                mContextView = inflater.inflate(bindLayout(), container, false);
            } else {
                mContextView = view;
            }

            initParms(getArguments());//获取参数（一般有些参数用来切换）
            initView(mContextView);//初始化界面
            doBusiness(getActivity());//业务操作

        }

        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }

        return mContextView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mImmersionBar != null) {
            mImmersionBar.destroy();  //在BaseFragment里销毁
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Android refuses to add a view that still has a parent, so without this removal returning
        // the cached view from the next onCreateView would throw IllegalStateException.
        if (mContextView != null && mContextView.getParent() != null) {
            ViewGroup parent = (ViewGroup) mContextView.getParent();
            parent.removeView(mContextView);
        }
    }

    /**
     * 获取所依附的Activity
     *
     * @return
     */
    protected Activity getAttachActivity() {
        return getActivity();
    }

    /**
     * 直接消息传递的方式
     *
     * @param requestCode 获取是哪个Activity的返回信息
     * @param resultCode  判断是正常还是异常状态返回 -1代表正常，0代表异常
     * @param data        返回的数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 初始化沉浸式
     * Init immersion bar.
     */
    protected void initImmersionBar() {
        //在BaseFragment里初始化
        if (isAdded()) {
            // Only runs while the fragment is added to an activity; keyboard handling is enabled
            // and the KitKat navigation-bar option is turned off.
            mImmersionBar = ImmersionBar.with(this);
            mImmersionBar.keyboardEnable(true).navigationBarWithKitkatEnable(false).init();
        }
    }

    /**
     * 是否可以实现沉浸式，默认为true
     */
    protected boolean isImmersionBarEnabled() {
        return true;
    }
}
