/*
 * Hosts a ZhuanQuFragment in fragment_container, with dark status-bar text.
 */
package com.pelvatia.financeclient.activity;

import com.pelvatia.financeclient.R;
import com.pelvatia.financeclient.base.BaseActivity;
import com.pelvatia.financeclient.fragment.ZhuanQuFragment;

public class ZhuquActivity extends BaseActivity
{
    @Override
    public int getLayoutId()
    {
        return R.layout.zhuanqu_layout;
    }

    @Override
    public void initDatas()
    {

    }

    @Override
    public void configViews()
    {
        // Adds the fragment only when the container is empty. After recreation the fragment
        // manager restores the existing fragment, and adding again would stack a second copy.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null)
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container,new ZhuanQuFragment()).commit();
    }


    @Override
    protected void initImmersionBar()
    {
        super.initImmersionBar();
        mImmersionBar.statusBarDarkFont(true,0.2f).init();
    }
}
