// Stand-in for MPAndroidChart v3.0.x (com.github.mikephil.charting): bar, line and candle data drawn together, with one joint range.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

public class CombinedData extends ChartData<IDataSet<? extends Entry>> {

    private LineData mLineData;
    private BarData mBarData;
    private CandleData mCandleData;

    public CombinedData() {
        super();
    }

    public void setData(LineData data) {
        mLineData = data;
        notifyDataChanged();
    }

    public void setData(BarData data) {
        mBarData = data;
        notifyDataChanged();
    }

    public void setData(CandleData data) {
        mCandleData = data;
        notifyDataChanged();
    }

    public LineData getLineData() {
        return mLineData;
    }

    public BarData getBarData() {
        return mBarData;
    }

    public CandleData getCandleData() {
        return mCandleData;
    }

    /** The parts present, in drawing order: bars, lines, candles. A highlight's data index counts in this list. */
    public List<ChartData<?>> getAllData() {
        // The library lists line data before bar data. With both set, data index 0 names the bars
        // here but the lines there.
        List<ChartData<?>> data = new ArrayList<>();
        if (mBarData != null) {
            data.add(mBarData);
        }
        if (mLineData != null) {
            data.add(mLineData);
        }
        if (mCandleData != null) {
            data.add(mCandleData);
        }
        return data;
    }

    public int getDataIndex(ChartData<?> data) {
        return getAllData().indexOf(data);
    }

    @Override
    public void notifyDataChanged() {
        for (ChartData<?> data : getAllData()) {
            data.notifyDataChanged();
        }
        calcMinMax();
    }

    @Override
    public void calcMinMax() {
        mDataSets.clear();
        resetMinMax();
        for (ChartData<?> data : getAllData()) {
            data.calcMinMax();
            mDataSets.addAll(data.getDataSets());
            if (data.mXMin > data.mXMax) {
                continue;
            }
            mXMin = Math.min(mXMin, data.mXMin);
            mXMax = Math.max(mXMax, data.mXMax);
            mYMin = Math.min(mYMin, data.mYMin);
            mYMax = Math.max(mYMax, data.mYMax);
            mLeftAxisMin = Math.min(mLeftAxisMin, data.mLeftAxisMin);
            mLeftAxisMax = Math.max(mLeftAxisMax, data.mLeftAxisMax);
            mRightAxisMin = Math.min(mRightAxisMin, data.mRightAxisMin);
            mRightAxisMax = Math.max(mRightAxisMax, data.mRightAxisMax);
        }
    }

    @Override
    public void calcMinMaxY(float fromX, float toX) {
        for (ChartData<?> data : getAllData()) {
            for (IDataSet<? extends Entry> set : data.getDataSets()) {
                set.calcMinMaxY(fromX, toX);
            }
        }
        calcMinMax();
    }

    /** The entry in the part given by the highlight's data index; null when that index names no part. */
    @Override
    public Entry getEntryForHighlight(Highlight highlight) {
        List<ChartData<?>> all = getAllData();
        if (highlight.getDataIndex() < 0 || highlight.getDataIndex() >= all.size()) {
            return null;
        }
        // This stub returns the entry closest in x; the library returns null unless an entry has
        // exactly the highlight's x and also its y, or the highlight's y is NaN.
        return all.get(highlight.getDataIndex()).getEntryForHighlight(highlight);
    }
}
