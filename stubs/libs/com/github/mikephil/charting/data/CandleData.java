// Stand-in for MPAndroidChart v3.0.x (com.github.mikephil.charting): the candle data sets of a chart.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ICandleDataSet;

import java.util.ArrayList;
import java.util.Collections;

public class CandleData extends ChartData<ICandleDataSet> {

    public CandleData(ICandleDataSet dataSet) {
        super(new ArrayList<>(Collections.singletonList(dataSet)));
    }
}
