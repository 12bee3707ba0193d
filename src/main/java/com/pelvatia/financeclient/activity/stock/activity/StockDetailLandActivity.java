package com.pelvatia.financeclient.activity.stock.activity;

import com.pelvatia.financeclient.R;
import com.pelvatia.financeclient.base.BaseActivity;
import com.pelvatia.financeclient.fragment.ChartOneDayFragment;

/**
 * 横屏分时图：the time-share chart of the stock named by the "stockcode" extra, full screen in
 * landscape (the manifest fixes the orientation).
 */
public class StockDetailLandActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_stock_detail_land;
    }

    @Override
    public void configViews() {
        // Added once; after a re-creation the fragment manager restores it.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_stock_chart) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_stock_chart, ChartOneDayFragment.newInstance(getIntent().getStringExtra("stockcode"), true))
                    .commit();
        }
    }

    @Override
    public void initDatas() {
    }
}
