/*
 * Loads K-line bars for one stock and period and draws three linked charts. onCreate reads the
 * arguments. initBase finds the views, styles the charts and starts the request. A non-empty
 * response goes to showKLine, which parses the bars into a DataParse kept in mData, builds the
 * candle, bar and line sets, and wires gestures and selection across the three charts. refreshMA
 * reads mData, so label updates only happen after a response has been drawn.
 */
package com.pelvatia.financeclient.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.pelvatia.financeclient.R;
import com.pelvatia.financeclient.activity.stock.activity.StockDetailLandActivity;
import com.pelvatia.financeclient.activity.stock.presener.ChartKLinePresener;
import com.pelvatia.financeclient.listener.ResponseListener;
import com.pelvatia.financeclient.net.module.ResponseListResp;
import com.talrevex.loro.stock.bean.DataParse;
import com.talrevex.loro.stock.bean.GainsEntry;
import com.talrevex.loro.stock.bean.StockKLineBean;
import com.talrevex.loro.stock.renderer.MyCombinedChartRenderer;
import com.talrevex.loro.stock.renderer.MyXAxisRenderer;
import com.talrevex.loro.stock.weight.CoupleChartGestureListener;
import com.talrevex.loro.stock.weight.MyBarDataSet;
import com.talrevex.loro.stock.weight.MyBottomMarkerView;
import com.talrevex.loro.stock.weight.MyCombinedChart;
import com.talrevex.loro.stock.weight.MyHMarkerView;
import com.talrevex.loro.stock.weight.MyLeftMarkerView;
import com.talrevex.loro.stock.weight.MyXFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * tab K线：日K、周K、1年、3年、5年。type is passed to the server as is (2 to 6); the charts show
 * candles with MA5/10/30, volume with its MAs, and MACD with DIF and DEA.
 */
public class ChartKLineFragment extends BaseFragment {
    /** Bars in view when the chart opens; the rest is reached by dragging or zooming out. */
    private static final int VISIBLE_BARS = 60;

    /**
     * type goes to the presenter as given, land hides the expand button, kline2 picks the request,
     * and stockcode names the stock.
     */
    private int type;
    private boolean land;
    private boolean kline2;
    private String stockcode;

    private ChartKLinePresener mPresener;
    private MyCombinedChart mChartKline;                                        //K线图表
    private MyCombinedChart mChartVolume;                                       //成交量图表
    private MyCombinedChart mChartMacd;                                         //MACD图表
    /**
     * Holds the K-line, volume and MACD charts in that order, so that one loop can style, couple
     * and highlight all three alike.
     */
    private MyCombinedChart[] mCharts;
    private TextView tvMaL5, tvMaL10, tvMaL30, tvVol, tvMaV5, tvMaV10, tvMacd, tvMaDea, tvMaDif;
    /**
     * mData stays null until the first non-empty response. The selection listener and refreshMA
     * read it, and both are only wired in showKLine after mData is assigned.
     */
    private DataParse mData;

    /**
     * Shorthand that uses the first K-line request, with kline2 set to false.
     */
    public static ChartKLineFragment newInstance(int type, boolean land, String stockcode) {
        return newInstance(type, land, false, stockcode);
    }

    /**
     * @param kline2 true loads the bars from the second K-line address (stockKLine2)
     */
    public static ChartKLineFragment newInstance(int type, boolean land, boolean kline2, String stockcode) {
        // Arguments survive the system re-creating the fragment, and onCreate reads these same
        // four keys back.
        Bundle args = new Bundle();
        ChartKLineFragment fragment = new ChartKLineFragment();
        args.putInt("type", type);
        args.putBoolean("landscape", land);
        args.putBoolean("kline2", kline2);
        args.putString("stockcode", stockcode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_one_day;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is non-null for fragments made by newInstance, and each key read here must
        // match one written there.
        type = getArguments().getInt("type");
        land = getArguments().getBoolean("landscape");
        kline2 = getArguments().getBoolean("kline2");
        stockcode = getArguments().getString("stockcode");
    }

    @Override
    public void initBase(View view) {
        mPresener = new ChartKLinePresener();
        // The layout is the one-day chart's; its price, amount and MA chart views hold the K-line,
        // volume and MACD charts here.
        ImageView mTvZhanKai = (ImageView) view.findViewById(R.id.ic_stock_detail_zhankai);
        mChartKline = (MyCombinedChart) view.findViewById(R.id.chart_time_price);
        mChartVolume = (MyCombinedChart) view.findViewById(R.id.chart_time_amount);
        mChartMacd = (MyCombinedChart) view.findViewById(R.id.chart_time_ma);
        mCharts = new MyCombinedChart[]{mChartKline, mChartVolume, mChartMacd};
        tvMaL5 = (TextView) view.findViewById(R.id.tv_mal_5);
        tvMaL10 = (TextView) view.findViewById(R.id.tv_mal_10);
        tvMaL30 = (TextView) view.findViewById(R.id.tv_mal_30);
        tvVol = (TextView) view.findViewById(R.id.tv_vol);
        tvMaV5 = (TextView) view.findViewById(R.id.tv_mav_5);
        tvMaV10 = (TextView) view.findViewById(R.id.tv_mav_10);
        tvMacd = (TextView) view.findViewById(R.id.tv_macd);
        tvMaDea = (TextView) view.findViewById(R.id.tv_ma_dea);
        tvMaDif = (TextView) view.findViewById(R.id.tv_ma_dif);
        // When land is true the expand button is hidden. Otherwise a tap opens
        // StockDetailLandActivity with this stockcode.
        if (land) {
            mTvZhanKai.setVisibility(View.GONE);
        } else {
            mTvZhanKai.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), StockDetailLandActivity.class);
                    intent.putExtra("stockcode", stockcode);
                    getActivity().startActivity(intent);
                }
            });
        }
        for (MyCombinedChart chart : mCharts) {
            // The reference comparison picks out the K-line chart, the only chart whose axes get
            // labels.
            initChart(chart, chart == mChartKline);
        }
        // Volume is never negative, so the right axis is pinned at zero. Auto-scaling then only
        // moves the top of the range.
        mChartVolume.getAxisRight().setAxisMinimum(0f);
        // The request starts only after every chart is styled, so a response is never drawn onto
        // an unstyled chart.
        stockKLine();
    }

    private void stockKLine() {
        ResponseListener<ResponseListResp<StockKLineBean>> listener = new ResponseListener<ResponseListResp<StockKLineBean>>() {
            @Override
            public void onResponse(ResponseListResp<StockKLineBean> response) {
                // A late response after the fragment left its activity is dropped; an empty list
                // leaves the charts blank.
                if (!isAdded() || response.getData() == null || response.getData().isEmpty()) {
                    return;
                }
                showKLine(response.getData());
            }

            @Override
            public void onError(Exception e) {
            }
        };
        // kline2 chooses stockKLine2 over stockKLine; both calls take the same code, type and
        // listener.
        if (kline2) {
            mPresener.stockKLine2(stockcode, type, listener);
        } else {
            mPresener.stockKLine(stockcode, type, listener);
        }
    }

    /**
     * 图表样式：only the K-line chart shows the x axis (dates) and the price labels.
     */
    private void initChart(MyCombinedChart chart, boolean labels) {
        // A zero minimum offset removes the padding around each chart's content area.
        chart.setMinOffset(0);
        chart.setNoDataText("");
        chart.setDrawBorders(true);
        chart.setBorderWidth(1);
        chart.setBorderColor(getResources().getColor(R.color.market_height_color));
        chart.setRenderer(new MyCombinedChartRenderer(chart, chart.getAnimator(), chart.getViewPortHandler()));
        // Drag deceleration and double-tap zoom are off. Drag-highlighting stays off until a value
        // is picked, when SelectedListener turns it on.
        chart.setDragDecelerationEnabled(false);
        chart.setDoubleTapToZoomEnabled(false);
        chart.setHighlightPerDragEnabled(false);
        chart.setScaleEnabled(true);
        // Auto-scaling refits the y range to the bars in view after every scroll or zoom.
        chart.setAutoScaleMinMaxEnabled(true);
        chart.getLegend().setEnabled(false);
        chart.getDescription().setEnabled(false);
        // Only the right axis is used: every data set built in this class depends on RIGHT.
        chart.getAxisLeft().setEnabled(false);
        XAxis xAxis = chart.getXAxis();
        xAxis.setEnabled(labels);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Exactly four evenly spaced x labels are forced, and the clipping option keeps the first
        // and last labels inside the chart.
        xAxis.setLabelCount(4, true);
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setTextColor(getResources().getColor(R.color.set_gr_color));
        xAxis.setTextSize(10f);
        YAxis axisRight = chart.getAxisRight();
        axisRight.setDrawGridLines(labels);
        axisRight.enableGridDashedLine(10f, 10f, 0f);
        axisRight.setDrawZeroLine(false);
        axisRight.setDrawAxisLine(false);
        axisRight.setDrawLabels(labels);
        axisRight.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        axisRight.setLabelCount(3, false);
        // Space top and bottom are percents of the y range, so 10 leaves a tenth of the range
        // clear at each end.
        axisRight.setSpaceTop(10f);
        axisRight.setSpaceBottom(10f);
        axisRight.setTextSize(10f);
        axisRight.setTextColor(getResources().getColor(R.color.set_gr_color));
    }

    private void showKLine(List<StockKLineBean> list) {
        // A fresh DataParse is built for each response. The init calls fill its MA, volume MA and
        // MACD lists from the parsed bars, so they must come after parseKLine.
        mData = new DataParse();
        mData.parseKLine(list);
        mData.initLineDatas(mData.getKLineDatas());
        mData.initKLineMA(mData.getKLineDatas());
        mData.initVlumeMA(mData.getKLineDatas());
        mData.initMACD(mData.getKLineDatas());

        //K线：蜡烛 + MA
        CombinedData kData = new CombinedData();
        CandleDataSet candleSet = createCandleDataSet(mData.getCandleEntries());
        kData.setData(new CandleData(candleSet));
        setLines(kData, mData.getMa5DataL(), mData.getMa10DataL(), mData.getMa30DataL());
        mChartKline.setData(kData);
        // The x axis renderer uses the candle set's transformer, which is why it is set after
        // setData. MyXFormatter takes the x labels from getXVals.
        mChartKline.setXAxisRenderer(new MyXAxisRenderer(mChartKline.getViewPortHandler(), mChartKline.getXAxis(), mChartKline.getTransformer(candleSet.getAxisDependency())));
        mChartKline.getXAxis().setValueFormatter(new MyXFormatter(mData.getXVals()));
        mChartKline.setMarker(new MyLeftMarkerView(getActivity(), R.layout.mymarkerview),
                new MyBottomMarkerView(getActivity(), R.layout.mymarkerview),
                new MyHMarkerView(getActivity(), R.layout.highl_market_view), mData);

        //成交量：柱 + MA
        CombinedData volData = new CombinedData();
        BarData volBars = new BarData();
        // The volume bars are given the gains entries along with the two colors from
        // createBarDataSet; the MACD bars get null in their place.
        volBars.addDataSet(createBarDataSet(mData.getBarEntries(), "Volume", mData.getGainsEntries()));
        volData.setData(volBars);
        setLines(volData, mData.getMa5DataV(), mData.getMa10DataV(), mData.getMa30DataV());
        mChartVolume.setData(volData);

        //MACD：柱 + DIF、DEA
        CombinedData macdData = new CombinedData();
        BarData macdBars = new BarData();
        macdBars.addDataSet(createBarDataSet(mData.getMacdData(), "MACD", null));
        macdData.setData(macdBars);
        // MACD passes two lines, so only colors 0 and 1 of setLines are used here.
        setLines(macdData, mData.getDifData(), mData.getDeaData());
        mChartMacd.setData(macdData);

        // size is the number of parsed bars, and it sets the x range, the zoom and the starting
        // position.
        int size = mData.getKLineDatas().size();
        // A single listener is shared by all three charts, so a pick in any of them drives the
        // same highlight and labels.
        OnChartValueSelectedListener selectedListener = new SelectedListener();
        for (MyCombinedChart chart : mCharts) {
            // Each chart's gesture listener is given that chart and the other two, as returned by
            // others.
            chart.setOnChartGestureListener(new CoupleChartGestureListener(chart, others(chart)));
            chart.setOnChartValueSelectedListener(selectedListener);
            // Half a slot of room on each side keeps the first and last bars whole.
            chart.getXAxis().setAxisMinimum(-0.5f);
            // For example, 100 bars give an x range from -0.5 to 99.5.
            chart.getXAxis().setAxisMaximum(size - 0.5f);
            // The maximum visible range is the larger of size and VISIBLE_BARS, so zooming out can
            // show every bar. The minimum is the smaller of size and 20. For 100 bars that gives a
            // maximum of 100 and a minimum of 20; for 10 bars it gives 60 and 10.
            chart.setVisibleXRange(Math.max(size, VISIBLE_BARS), Math.min(size, 20));
            // Opens on the newest VISIBLE_BARS bars.
            if (size > VISIBLE_BARS) {
                // Scaling the touch matrix by size / VISIBLE_BARS zooms in until about 60 bars
                // fill the width; for example, 240 bars are scaled by 4. With 60 or fewer bars
                // nothing is scaled and every bar shows.
                chart.getViewPortHandler().getMatrixTouch().postScale(size / (float) VISIBLE_BARS, 1f);
            }
            // Moving to the last index scrolls to the right end, bounded by the axis maximum, so
            // the newest bars are in view.
            chart.moveViewToX(size - 1);
        }
        // The labels open showing the newest bar's values.
        refreshMA(size - 1);
    }

    /**
     * Returns every chart in mCharts except the given one, compared by reference; for the volume
     * chart it returns the K-line and MACD charts.
     */
    private Chart[] others(MyCombinedChart chart) {
        List<Chart> others = new ArrayList<>();
        for (MyCombinedChart other : mCharts) {
            if (other != chart) {
                others.add(other);
            }
        }
        return others.toArray(new Chart[0]);
    }

    /**
     * A value picked in one chart is highlighted in all three and its figures fill the labels;
     * while a value is picked a drag moves the pick instead of scrolling.
     */
    private class SelectedListener implements OnChartValueSelectedListener {
        @Override
        public void onValueSelected(Entry e, Highlight h) {
            // h.getX() is the bar's x index, the same position that valueAt counts from.
            refreshMA((int) h.getX());
            // The new highlight is built from x and the set and stack indices only, leaving out
            // the picked chart's y and pixel position, so it can be applied to every chart.
            Highlight highlight = new Highlight(h.getX(), h.getDataSetIndex(), h.getStackIndex());
            for (MyCombinedChart chart : mCharts) {
                // onNothingSelected sets these two flags back.
                chart.setDragEnabled(false);
                chart.setHighlightPerDragEnabled(true);
                chart.highlightValues(new Highlight[]{highlight});
            }
        }

        @Override
        public void onNothingSelected() {
            // Clearing the pick puts the labels back on the newest bar.
            refreshMA(mData.getKLineDatas().size() - 1);
            for (MyCombinedChart chart : mCharts) {
                chart.setDragEnabled(true);
                chart.setHighlightPerDragEnabled(false);
                chart.highlightValues(null);
            }
        }
    }

    /**
     * Each label reads its own list through valueAt, so a list that starts later or ends sooner
     * shows "--" at that position.
     */
    private void refreshMA(int position) {
        tvMaL5.setText("MA5:" + valueAt(mData.getMa5DataL(), position));
        tvMaL10.setText("MA10:" + valueAt(mData.getMa10DataL(), position));
        tvMaL30.setText("MA30:" + valueAt(mData.getMa30DataL(), position));
        tvVol.setText("VOL:" + valueAt(mData.getBarEntries(), position));
        tvMaV5.setText("MA5:" + valueAt(mData.getMa5DataV(), position));
        tvMaV10.setText("MA10:" + valueAt(mData.getMa10DataV(), position));
        tvMacd.setText("MACD:" + valueAt(mData.getMacdData(), position));
        tvMaDif.setText("DIF:" + valueAt(mData.getDifData(), position));
        tvMaDea.setText("DEA:" + valueAt(mData.getDeaData(), position));
    }

    /**
     * The value at bar position; the MA lists begin some bars later than the bars, so the index
     * is counted from their first x. "--" where a list has no value there.
     */
    private String valueAt(List<? extends Entry> entries, int position) {
        // If a list's first x is 4, position 10 gives index 6, and position 2 gives -2, which
        // shows "--". An empty list always gives "--".
        int index = entries.isEmpty() ? -1 : position - (int) entries.get(0).getX();
        return index >= 0 && index < entries.size() ? String.valueOf(entries.get(index).getY()) : "--";
    }

    @SafeVarargs
    private final void setLines(CombinedData combinedData, List<Entry>... lines) {
        ArrayList<ILineDataSet> lineDataSets = new ArrayList<>();
        // Color i goes to line i, so callers pass at most three lines.
        int[] colors = {R.color.possible_result_points, R.color.trading_fg_greeno_color, R.color.ma5};
        for (int i = 0; i < lines.length; i++) {
            // An empty list is skipped but keeps its index. With an empty MA5, the MA10 and MA30
            // lines still get colors 1 and 2 and the labels ma1 and ma2.
            if (lines[i].isEmpty()) {
                continue;
            }
            LineDataSet lineDataSet = new LineDataSet(lines[i], "ma" + i);
            lineDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
            lineDataSet.setHighlightEnabled(false);
            lineDataSet.setDrawValues(false);
            lineDataSet.setColor(getResources().getColor(colors[i]));
            lineDataSet.setLineWidth(1f);
            lineDataSet.setDrawCircles(false);
            lineDataSets.add(lineDataSet);
        }
        // When every line is empty, no LineData is set and only the candles or bars are drawn.
        if (lineDataSets.size() > 0) {
            combinedData.setData(new LineData(lineDataSets));
        }
    }

    private CandleDataSet createCandleDataSet(List<CandleEntry> yVals) {
        CandleDataSet set = new CandleDataSet(yVals, "K线");
        set.setAxisDependency(YAxis.AxisDependency.RIGHT);
        set.setDrawValues(false);
        set.setHighlightLineWidth(0.3f);
        set.setHighLightColor(Color.parseColor("#CCD5DA"));
        set.setShadowWidth(1f);
        set.setDecreasingColor(getResources().getColor(R.color.trading_orange_color));
        set.setDecreasingPaintStyle(Paint.Style.FILL);
        set.setIncreasingColor(getResources().getColor(R.color.set_soudn_color));
        set.setIncreasingPaintStyle(Paint.Style.FILL);
        set.setNeutralColor(getResources().getColor(R.color.set_soudn_color));
        set.setShadowColorSameAsCandle(true);
        return set;
    }

    private MyBarDataSet createBarDataSet(List<BarEntry> value, String label, List<GainsEntry> gainsEntries) {
        MyBarDataSet set = new MyBarDataSet(value, label, gainsEntries);
        set.setAxisDependency(YAxis.AxisDependency.RIGHT);
        set.setDrawValues(false);
        set.setHighLightColor(Color.parseColor("#CCD5DA"));
        // The two bar colors, set_soudn_color and then trading_orange_color, are the same pair
        // that createCandleDataSet uses for rising and falling candles.
        List<Integer> mColors = new ArrayList<>();
        mColors.add(getResources().getColor(R.color.set_soudn_color));
        mColors.add(getResources().getColor(R.color.trading_orange_color));
        set.setColors(mColors);
        return set;
    }
}
