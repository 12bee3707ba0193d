/*
 * Shows one numeric value in a small text label; the chart computes the value, stores it with
 * setData, and refreshContent then writes it out, ignoring the entry and highlight it receives.
 */
package com.talrevex.loro.stock.weight;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.pelvatia.financeclient.R;

import java.text.DecimalFormat;

public class MyLeftMarkerView extends MarkerView {

    private TextView markerTv;
   private DecimalFormat mFormat;
    //点击事件触发的值
    private float num;

    public MyLeftMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        markerTv = findViewById(R.id.marker_tv);
        markerTv.setTextSize(10f);
    }

    public void setData(float num) {
        this.num = num;
    }


    // 每次高亮更新都会回调这个方法，这个方法相当于activity的onresume方法，会回回调多次。
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // Prints the float through string concatenation, so 12.0 shows as "12.0" with no rounding
        // or grouping.
        markerTv.setText(num+"");
    }
}
