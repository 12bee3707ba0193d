// Stand-in for MPAndroidChart v3.0.x (com.github.mikephil.charting): what charts, data and renderers read from any data set.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;

public interface IDataSet<T extends Entry> {

    float getYMin();

    float getYMax();

    float getXMin();

    float getXMax();

    /** Recomputes the x and y range over all entries. */
    void calcMinMax();

    /** Recomputes the y range over the entries between the two x values only. */
    void calcMinMaxY(float fromX, float toX);

    int getEntryCount();

    T getEntryForIndex(int index);

    /** The entry whose x is closest to xValue (among equal x, the one closest to closestToY unless NaN). */
    T getEntryForXValue(float xValue, float closestToY);

    T getEntryForXValue(float xValue, float closestToY, DataSet.Rounding rounding);

    /** Index of that entry, or -1 when the set is empty. */
    int getEntryIndex(float xValue, float closestToY, DataSet.Rounding rounding);

    YAxis.AxisDependency getAxisDependency();

    int getColor();

    /** The colour of entry number index; the colours repeat when there are fewer of them. */
    int getColor(int index);

    boolean isHighlightEnabled();

    int getHighLightColor();

    float getHighlightLineWidth();

    boolean isVerticalHighlightIndicatorEnabled();

    boolean isHorizontalHighlightIndicatorEnabled();

    boolean isDrawValuesEnabled();

    int getValueTextColor();

    float getValueTextSize();
}
