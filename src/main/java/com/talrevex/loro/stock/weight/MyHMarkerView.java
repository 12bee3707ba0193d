/*
 * Fills a detail panel with the date, open, close, high, low and volume of one K-line bar; the
 * chart passes the bar in through setData and then calls refreshContent, which reads only the
 * stored bar and not the entry or highlight.
 */
package com.talrevex.loro.stock.weight;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.pelvatia.financeclient.R;
import com.talrevex.loro.stock.bean.KLineBean;

public class MyHMarkerView extends MarkerView {

    private TextView time;
	private TextView open;
	private TextView close;
	private TextView high;
	private TextView low;
	private TextView lines;
	private TextView amp;
	private TextView volume;
    /**
     * Bar most recently supplied by setData; refreshContent reads it, so it must be set before the
     * first refresh.
     */
    private KLineBean bean;

	public MyHMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
		time = findViewById(R.id.tv_kline_market_time);
		open = findViewById(R.id.tv_kline_market_open);
		close = findViewById(R.id.tv_kline_market_close);
		high = findViewById(R.id.tv_kline_market_high);
		low = findViewById(R.id.tv_kline_market_low);
		lines = findViewById(R.id.tv_kline_market_lines);
		amp = findViewById(R.id.tv_kline_market_amp);
		volume = findViewById(R.id.tv_kline_market_volume);
    }

    public void setData(KLineBean bean) {
		this.bean = bean;
    }

    // 每次高亮更新都会回调这个方法，这个方法相当于activity的onresume方法，会回回调多次。
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
		// Numeric fields are turned into text by string concatenation, so they appear in Java's
		// default number form without extra formatting.
		time.setText(bean.date);
		open.setText(bean.open+"");
		close.setText(bean.close+"");
		high.setText(bean.high+"");
		low.setText(bean.low+"");
		volume.setText(bean.vol+"");
    }
}
