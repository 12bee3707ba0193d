// Stand-in for MPAndroidChart v3.0.x (com.github.mikephil.charting): draws candle data sets (wick from low to high, body from open to close).
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ICandleDataSet;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class CandleStickChartRenderer extends DataRenderer {

    protected CombinedChart mChart;

    public CandleStickChartRenderer(CombinedChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
    }

    @Override
    public void drawData(Canvas c) {
        CandleData data = mChart.getCandleData();
        if (data == null) {
            return;
        }
        for (ICandleDataSet set : data.getDataSets()) {
            if (set.getEntryCount() > 0) {
                drawDataSet(c, set);
            }
        }
    }

    protected void drawDataSet(Canvas c, ICandleDataSet set) {
        Transformer trans = mChart.getTransformer(set.getAxisDependency());
        int[] range = visibleRange(mChart, set);
        mRenderPaint.setStrokeWidth(set.getShadowWidth());
        for (int i = range[0]; i <= range[1]; i++) {
            CandleEntry e = set.getEntryForIndex(i);
            int color;
            Paint.Style style;
            if (e.getClose() > e.getOpen()) {
                color = set.getIncreasingColor();
                style = set.getIncreasingPaintStyle();
            } else if (e.getClose() < e.getOpen()) {
                color = set.getDecreasingColor();
                style = set.getDecreasingPaintStyle();
            } else {
                color = set.getNeutralColor();
                style = Paint.Style.STROKE;
            }
            float[] shadow = {e.getX(), e.getHigh(), e.getX(), e.getLow()};
            trans.pointValuesToPixel(shadow);
            mRenderPaint.setStyle(Paint.Style.STROKE);
            // When the wick does not take the candle colour, this stub uses the set's first
            // colour; MPAndroidChart uses the shadow colour, and falls back to the entry's colour
            // only when none is set.
            mRenderPaint.setColor(set.getShadowColorSameAsCandle() ? color : set.getColor());
            // Here one line runs from high to low behind the body; MPAndroidChart draws two wick
            // pieces, high to body top and body bottom to low, so a hollow body stays empty.
            c.drawLine(shadow[0], shadow[1], shadow[2], shadow[3], mRenderPaint);

            float[] body = {e.getX() - 0.5f + set.getBarSpace(), Math.max(e.getOpen(), e.getClose()),
                    e.getX() + 0.5f - set.getBarSpace(), Math.min(e.getOpen(), e.getClose())};
            trans.pointValuesToPixel(body);
            mRenderPaint.setColor(color);
            mRenderPaint.setStyle(style);
            if (e.getOpen() == e.getClose()) {
                c.drawLine(body[0], body[1], body[2], body[1], mRenderPaint);
            } else {
                c.drawRect(body[0], body[1], body[2], body[3], mRenderPaint);
            }
        }
    }

    /** Each candle's high is written above its wick. */
    @Override
    public void drawValues(Canvas c) {
        CandleData data = mChart.getCandleData();
        if (data == null || !isDrawingValuesAllowed(mChart)) {
            return;
        }
        for (ICandleDataSet set : data.getDataSets()) {
            if (!set.isDrawValuesEnabled() || set.getEntryCount() == 0) {
                continue;
            }
            applyValueTextStyle(set);
            Transformer trans = mChart.getTransformer(set.getAxisDependency());
            int[] range = visibleRange(mChart, set);
            for (int i = range[0]; i <= range[1]; i++) {
                CandleEntry e = set.getEntryForIndex(i);
                float[] pt = {e.getX(), e.getHigh()};
                trans.pointValuesToPixel(pt);
                if (mViewPortHandler.isInBounds(pt[0], pt[1])) {
                    c.drawText(mValueFormat.format(e.getHigh()), pt[0], pt[1] - Utils.convertDpToPixel(4f), mValuePaint);
                }
            }
        }
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        CandleData data = mChart.getCandleData();
        if (data != null) {
            drawHighlights(c, indices, mChart, data, mChart.getData().getDataIndex(data));
        }
    }
}
