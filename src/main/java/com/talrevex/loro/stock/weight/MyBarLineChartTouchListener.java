package com.talrevex.loro.stock.weight;

import android.graphics.Matrix;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.listener.BarLineChartTouchListener;

/**
 * Touch listener of MyCombinedChart. It keeps the library's handling: a drag scrolls, a pinch
 * zooms x, a tap selects, and while dragging is off a drag moves the selection.
 */
public class MyBarLineChartTouchListener extends BarLineChartTouchListener {

    public MyBarLineChartTouchListener(BarLineChartBase<?> chart, Matrix touchMatrix) {
        super(chart, touchMatrix);
    }
}
