/*
 * Shows a static about-us screen. It supplies the layout, closes itself when the back arrow is
 * tapped and sets dark status-bar text. initDatas loads nothing.
 */
package com.pelvatia.financeclient.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvatia.financeclient.R;
import com.pelvatia.financeclient.base.BaseActivity;

public class AboutUsActivity extends BaseActivity {

    private ImageView iv_back;
    private TextView tv_version_name;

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
    protected void initImmersionBar() {
        // mImmersionBar comes from BaseActivity and is configured for dark status-bar text only
        // after the base setup has run.
        super.initImmersionBar();

        // 初始化沉浸式状态栏
        mImmersionBar.statusBarDarkFont(true, 0.2f).init();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    public void initDatas() {
    }
}
