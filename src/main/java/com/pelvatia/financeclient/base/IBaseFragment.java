package com.pelvatia.financeclient.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

/**
 * @Description: 基类Fragment的Base
 */
public interface IBaseFragment {

    /**
     * 初始化参数
     * @param aguments
     */
    void initParms(Bundle aguments);

    /**
     * 设置布局
     * @return
     */
    int bindLayout();

    /**
     * 直接通过View
     * @return
     */
    View bindView();

    /**
     * 初始化View
     * @param view
     */
    void initView(View view);

    /**
     * 业务操作
     * @param mContext
     */
    void doBusiness(Context mContext);
}
