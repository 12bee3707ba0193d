// Stand-in for MPAndroidChart v3.0.x (com.github.mikephil.charting): the bar data sets of a chart; bars are 0.85 x units wide.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

public class BarData extends ChartData<IBarDataSet> {

    private float mBarWidth = 0.85f;

    public BarData() {
        super();
    }

    public float getBarWidth() {
        return mBarWidth;
    }
}
