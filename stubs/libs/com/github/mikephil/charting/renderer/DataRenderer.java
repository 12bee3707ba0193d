// Stand-in for MPAndroidChart v3.0.x (com.github.mikephil.charting): base of the renderers that draw data, values and highlights.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

public abstract class DataRenderer extends Renderer {

    protected ChartAnimator mAnimator;
    protected Paint mRenderPaint;
    protected Paint mHighlightPaint;
    protected Paint mValuePaint;
    protected DecimalFormat mValueFormat = new DecimalFormat("###,###,##0.00");

    public DataRenderer(ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(viewPortHandler);
        mAnimator = animator;
        mRenderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mHighlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mHighlightPaint.setStyle(Paint.Style.STROKE);
        mValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mValuePaint.setTextAlign(Paint.Align.CENTER);
    }

    public abstract void drawData(Canvas c);

    public abstract void drawValues(Canvas c);

    public abstract void drawHighlighted(Canvas c, Highlight[] indices);

    /**
     * First and last index of the entries to draw: those in view (plus one on each side), cut
     * to the share the build-up animation has reached.
     */
    protected int[] visibleRange(BarLineChartBase<?> chart, IDataSet<?> set) {
        int from = set.getEntryIndex(chart.getLowestVisibleX(), Float.NaN, DataSet.Rounding.DOWN);
        int to = set.getEntryIndex(chart.getHighestVisibleX(), Float.NaN, DataSet.Rounding.UP);
        to = from + Math.round(Math.max(0, to - from) * mAnimator.getPhaseX());
        return new int[]{from, to};
    }

    /** Values are written only while fewer entries than the chart's limit (times the zoom) are shown. */
    protected boolean isDrawingValuesAllowed(BarLineChartBase<?> chart) {
        return chart.getData().getEntryCount() < chart.getMaxVisibleCount() * mViewPortHandler.getScaleX();
    }

    protected void applyValueTextStyle(IDataSet<?> set) {
        mValuePaint.setColor(set.getValueTextColor());
        mValuePaint.setTextSize(set.getValueTextSize());
    }

    /**
     * Draws the highlights that belong to this part of the chart (data index -1 belongs to every
     * part): a vertical and a horizontal line through the highlighted entry, whose pixel position
     * is stored in the highlight.
     */
    protected void drawHighlights(Canvas c, Highlight[] indices, BarLineChartBase<?> chart,
                                  ChartData<?> data, int dataIndex) {
        for (Highlight h : indices) {
            if (h == null || (h.getDataIndex() != -1 && h.getDataIndex() != dataIndex)) {
                continue;
            }
            IDataSet<?> set = data.getDataSetByIndex(h.getDataSetIndex());
            if (set == null || !set.isHighlightEnabled()) {
                continue;
            }
            Entry e = set.getEntryForXValue(h.getX(), h.getY());
            if (e == null) {
                continue;
            }
            YAxis.AxisDependency axis = set.getAxisDependency();
            float[] pts = {e.getX(), e.getY()};
            chart.getTransformer(axis).pointValuesToPixel(pts);
            h.setDraw(pts[0], pts[1]);
            mHighlightPaint.setColor(set.getHighLightColor());
            mHighlightPaint.setStrokeWidth(set.getHighlightLineWidth());
            if (set.isVerticalHighlightIndicatorEnabled()) {
                c.drawLine(pts[0], mViewPortHandler.contentTop(), pts[0], mViewPortHandler.contentBottom(), mHighlightPaint);
            }
            if (set.isHorizontalHighlightIndicatorEnabled()) {
                c.drawLine(mViewPortHandler.contentLeft(), pts[1], mViewPortHandler.contentRight(), pts[1], mHighlightPaint);
            }
        }
    }
}
