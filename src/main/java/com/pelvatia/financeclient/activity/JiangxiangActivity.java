/*
 * Shows a static awards page. configViews only wires the back arrow to finish the activity,
 * initDatas loads nothing, and the status bar is switched to dark text and icons.
 */
package com.pelvatia.financeclient.activity;

import android.view.View;
import android.widget.ImageView;

import com.pelvatia.financeclient.R;
import com.pelvatia.financeclient.base.BaseActivity;

/**
 * 奖项
 */
public class JiangxiangActivity extends BaseActivity {

    private ImageView iv_back;

    @Override
    public void configViews() {


        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_jiangxiang;
    }

    @Override
    public void initDatas() {

    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarDarkFont(true,0.2f).init();
    }
}
