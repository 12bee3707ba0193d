/*
 * A simple screen with a back button that places a RoadShowScheduleNotStartFragment into its
 * ui_container; all list content comes from that fragment.
 */
package com.pelvatia.financeclient.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.pelvatia.financeclient.R;
import com.pelvatia.financeclient.base.BaseActivity;
import com.pelvatia.financeclient.fragment.RoadShowScheduleNotStartFragment;

/**
 * 文件描述：我的预约
 */
public class MyYuyueActivity extends BaseActivity {
    private ImageView mIvBack;
    private FrameLayout mUiContainer;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_yuyue;
    }

    @Override
    public void configViews() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mUiContainer = (FrameLayout) findViewById(R.id.ui_container);

        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void initDatas() {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        // replace first removes any fragment already in ui_container, so calling initDatas again
        // still leaves one instance. commitAllowingStateLoss avoids the exception a plain commit
        // throws after state is saved, at the cost that this transaction may be lost if the
        // activity is later restored.
        ft.replace(R.id.ui_container, new RoadShowScheduleNotStartFragment());
        ft.commitAllowingStateLoss();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar
                .statusBarDarkFont(true, 0.2f)
                .init();
    }
}
