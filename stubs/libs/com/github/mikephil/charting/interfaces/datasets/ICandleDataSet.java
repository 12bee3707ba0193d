// Stand-in for MPAndroidChart v3.0.x (com.github.mikephil.charting): a candle data set as the candle renderer reads it.
package com.github.mikephil.charting.interfaces.datasets;

import android.graphics.Paint;

import com.github.mikephil.charting.data.CandleEntry;

public interface ICandleDataSet extends IDataSet<CandleEntry> {

    /** Body width left free on each side, in x units. */
    float getBarSpace();

    /** Wick width in pixels. */
    float getShadowWidth();

    int getIncreasingColor();

    int getDecreasingColor();

    int getNeutralColor();

    Paint.Style getIncreasingPaintStyle();

    Paint.Style getDecreasingPaintStyle();

    boolean getShadowColorSameAsCandle();
}
