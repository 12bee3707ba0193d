/*
 * Shows one text label whose content is a time string supplied through setData before each
 * refresh; the chart draws it beneath the plot area under the highlighted point.
 */
package com.talrevex.loro.stock.weight;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.pelvatia.financeclient.R;

public class MyBottomMarkerView extends MarkerView {

    private TextView markerTv;
    //高亮跟随的x轴的值

    private String  time;

    public MyBottomMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        markerTv = findViewById(R.id.marker_tv);
        markerTv.setTextSize(10f);
    }

    public void setData(String time) {
        this.time = time;
    }


    // 每次高亮更新都会回调这个方法，这个方法相当于activity的onresume方法，会回回调多次。
    @Override
    public void refreshContent(Entry e, Highlight highlight) {

        // The entry and highlight arguments are ignored, so the label shows whatever setData last
        // stored, and it must be called before each refresh.
        markerTv.setText(time);
    }
}
