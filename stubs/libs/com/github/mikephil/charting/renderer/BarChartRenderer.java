// Stand-in for MPAndroidChart v3.0.x (com.github.mikephil.charting): draws bar data sets, each bar from zero in its own colour.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class BarChartRenderer extends DataRenderer {

    protected CombinedChart mChart;

    public BarChartRenderer(CombinedChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
    }

    /** The bar of entry e in pixels. */
    protected RectF barRect(IBarDataSet set, BarEntry e, float barWidth) {
        RectF r = new RectF(e.getX() - barWidth / 2f, Math.max(e.getY(), 0f),
                e.getX() + barWidth / 2f, Math.min(e.getY(), 0f));
        mChart.getTransformer(set.getAxisDependency()).rectValueToPixel(r);
        return r;
    }

    @Override
    public void drawData(Canvas c) {
        BarData data = mChart.getBarData();
        if (data == null) {
            return;
        }
        mRenderPaint.setStyle(Paint.Style.FILL);
        for (IBarDataSet set : data.getDataSets()) {
            if (set.getEntryCount() == 0) {
                continue;
            }
            int[] range = visibleRange(mChart, set);
            for (int i = range[0]; i <= range[1]; i++) {
                mRenderPaint.setColor(set.getColor(i));
                // Each bar is drawn at full height from zero; MPAndroidChart scales bars by the
                // animator's y phase and also draws stacks, shadows and borders.
                c.drawRect(barRect(set, set.getEntryForIndex(i), data.getBarWidth()), mRenderPaint);
            }
        }
    }

    @Override
    public void drawValues(Canvas c) {
        BarData data = mChart.getBarData();
        if (data == null || !isDrawingValuesAllowed(mChart)) {
            return;
        }
        for (IBarDataSet set : data.getDataSets()) {
            if (!set.isDrawValuesEnabled() || set.getEntryCount() == 0) {
                continue;
            }
            applyValueTextStyle(set);
            int[] range = visibleRange(mChart, set);
            for (int i = range[0]; i <= range[1]; i++) {
                BarEntry e = set.getEntryForIndex(i);
                RectF r = barRect(set, e, data.getBarWidth());
                if (mViewPortHandler.isInBoundsX(r.centerX())) {
                    // The value always goes above the rect's top, which for a negative bar is the
                    // zero line; MPAndroidChart puts negative values below the bar.
                    c.drawText(mValueFormat.format(e.getY()), r.centerX(), r.top - Utils.convertDpToPixel(4f), mValuePaint);
                }
            }
        }
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        BarData data = mChart.getBarData();
        if (data != null) {
            drawHighlights(c, indices, mChart, data, mChart.getData().getDataIndex(data));
        }
    }
}
