package com.talrevex.loro.stock.weight;

import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.talrevex.loro.stock.bean.GainsEntry;

import java.util.List;

/**
 * Bar set that colours each bar by its direction: colour 0 for a rising bar, colour 1 for a
 * falling one. With gains entries (volume) a bar rises when its close is not below its open;
 * without them (MACD) when its value is not below zero.
 */
public class MyBarDataSet extends BarDataSet {

    private List<GainsEntry> gainsEntries;

    public MyBarDataSet(List<BarEntry> yVals, String label, List<GainsEntry> gainsEntries) {
        super(yVals, label);
        this.gainsEntries = gainsEntries;
    }

    @Override
    public int getColor(int index) {
        if (mColors.size() < 2 || index >= getEntryCount()) {
            return super.getColor(index);
        }
        boolean rising;
        if (gainsEntries != null && index < gainsEntries.size()) {
            GainsEntry gains = gainsEntries.get(index);
            rising = gains.getmClose() >= gains.getmOpen();
        } else {
            rising = getEntryForIndex(index).getY() >= 0;
        }
        return rising ? mColors.get(0) : mColors.get(1);
    }
}
