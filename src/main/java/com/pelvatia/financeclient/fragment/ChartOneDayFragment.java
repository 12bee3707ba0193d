/*
 * Shows one stock's intraday time-share data as three stacked, linked charts: a price chart, a
 * volume chart, and an indicator chart that holds MACD bars with DEA and DIF lines. The points
 * come from one of two places. Either a list handed in through the arguments is converted into
 * StockTimeShareBean, or a ChartKLinePresener request is made for the stock code; either way the
 * points land in list and showList draws them. Drawing first styles each chart and links their
 * gestures and highlights, then parses list into a DataParse whose entry lists feed every chart
 * and the indicator labels. Selecting a point on any chart highlights the same x on the other two
 * and rewrites the labels through refreshMA; clearing the selection resets them to the last point.
 */
package com.pelvatia.financeclient.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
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
import com.github.mikephil.charting.utils.ColorTemplate;
import com.pelvatia.financeclient.R;
import com.pelvatia.financeclient.activity.stock.activity.StockDetailLandActivity;
import com.pelvatia.financeclient.activity.stock.presener.ChartKLinePresener;
import com.pelvatia.financeclient.listener.ResponseListener;
import com.pelvatia.financeclient.net.module.ResponseListResp;
import com.pelvatia.financeclient.net.module.StockRealData2Resp;
import com.talrevex.loro.stock.bean.DataParse;
import com.talrevex.loro.stock.bean.GainsEntry;
import com.talrevex.loro.stock.bean.KLineBean;
import com.talrevex.loro.stock.bean.StockTimeShareBean;
import com.talrevex.loro.stock.renderer.MyCombinedChartRenderer;
import com.talrevex.loro.stock.renderer.MyXAxisRenderer;
import com.talrevex.loro.stock.weight.CoupleChartGestureListener;
import com.talrevex.loro.stock.weight.MyBarDataSet;
import com.talrevex.loro.stock.weight.MyBottomMarkerView;
import com.talrevex.loro.stock.weight.MyCombinedChart;
import com.talrevex.loro.stock.weight.MyHMarkerView;
import com.talrevex.loro.stock.weight.MyLeftMarkerView;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * tab分时
 */
public class ChartOneDayFragment extends BaseFragment {
    /**
     * Points handed in by the second factory. This is null when the first factory was used, and
     * then initBase makes the network request instead.
     */
    private List<StockRealData2Resp.DataListBean> dataListBeans;
    /**
     * Stock code sent with the time-share request and passed on when the expand icon opens the
     * landscape activity.
     */
    private String stockcode;
    /**
     * True when shown in landscape, in which case initBase hides the expand icon.
     */
    private boolean land;

    private ChartKLinePresener mPresener;
    private ImageView mTvZhanKai;                                               //展开图标
    private MyCombinedChart mChartKline;                                        //K线图表
    private MyCombinedChart mChartVolume;                                       //成交量图表
    private MyCombinedChart mChartMa;                                           //ma图表
    /**
     * Time-share points to draw, either converted from dataListBeans or taken from the response.
     * showList draws nothing while it is null or empty.
     */
    List<StockTimeShareBean> list;

    /**
     * Bars parsed from list by DataParse. Its size sets the x-axis span, zoom limits and scroll
     * target of all three charts, and its last index is where the labels return when a selection
     * is cleared.
     */
    private ArrayList<KLineBean> kLineDatas;                                    //实体列表

    private TextView tvMaL5;                                                    //k线图ma5
    private TextView tvMaL10;                                                   //k线图ma10
    private TextView tvMaL30;                                                   //k线图ma30
    private TextView tvVol;                                                     //成交量
    private TextView tvMaV5;                                                    //成交量ma5
    private TextView tvMaV10;                                                   //成交量ma10
    private TextView tvMacd;                                                    //MACD
    private TextView tvMaDea;                                                   //DEA
    private TextView tvMaDif;                                                   //Dif

    /**
     * Chooses the time-share line over candles in the price chart and keeps refreshMA from writing
     * the price MA labels. As initialised to true, the line path is the one drawn.
     */
    private boolean isMH = true;
    /**
     * Parsed form of list, rebuilt on every draw. refreshMA and every chart data method read their
     * entry lists from it, so it must be set before any of them runs.
     */
    private DataParse mData;                                                    //实体类

    /**
     * Builds the fragment with no preloaded points, so it fetches the time-share data for
     * stockcode itself.
     */
    public static ChartOneDayFragment newInstance(String stockcode, boolean land) {

        Bundle args = new Bundle();
        ChartOneDayFragment fragment = new ChartOneDayFragment();
        args.putBoolean("landscape", land);
        args.putString("stockcode", stockcode);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Builds the fragment with points already loaded, which are drawn without a request. The list
     * enters the Bundle through a Serializable cast, so it must be a serializable implementation
     * such as ArrayList, or the cast throws ClassCastException.
     */
    public static ChartOneDayFragment newInstance(String stockcode, boolean land,List<StockRealData2Resp.DataListBean> dataListBeans) {

        Bundle args = new Bundle();
        ChartOneDayFragment fragment = new ChartOneDayFragment();
        args.putBoolean("landscape", land);
        args.putString("stockcode", stockcode);
        args.putSerializable("dataListBeans", (Serializable) dataListBeans);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int setLayoutId() {
        // Layout holding the expand icon, the three charts and the indicator labels that initBase
        // looks up.
        return R.layout.fragment_one_day;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments must be non-null, which holds when the fragment comes from either
        // newInstance. getSerializable yields null for dataListBeans when the first factory was
        // used.
        land = getArguments().getBoolean("landscape");
        stockcode = getArguments().getString("stockcode");
        dataListBeans = (List<StockRealData2Resp.DataListBean>) getArguments().getSerializable("dataListBeans");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initFindId() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void initBase(View view) {
        // Every widget is found before any chart is touched, because showList may run right here
        // in initBase when beans were passed in.
        mPresener = new ChartKLinePresener();
        mTvZhanKai = (ImageView) view.findViewById(R.id.ic_stock_detail_zhankai);
        mChartKline = (MyCombinedChart) view.findViewById(R.id.chart_time_price);
        mChartVolume = (MyCombinedChart) view.findViewById(R.id.chart_time_amount);
        mChartMa = (MyCombinedChart) view.findViewById(R.id.chart_time_ma);

        tvMaL5 = (TextView) view.findViewById(R.id.tv_mal_5);
        tvMaL10 = (TextView) view.findViewById(R.id.tv_mal_10);
        tvMaL30 = (TextView) view.findViewById(R.id.tv_mal_30);
        tvVol = (TextView) view.findViewById(R.id.tv_vol);
        tvMaV5 = (TextView) view.findViewById(R.id.tv_mav_5);
        tvMaV10 = (TextView) view.findViewById(R.id.tv_mav_10);
        tvMacd = (TextView) view.findViewById(R.id.tv_macd);
        tvMaDea = (TextView) view.findViewById(R.id.tv_ma_dea);
        tvMaDif = (TextView) view.findViewById(R.id.tv_ma_dif);
        // The expand icon's only action opens the landscape screen, so it is hidden when already
        // in landscape.
        if (land) {
            mTvZhanKai.setVisibility(View.GONE);
        }
        // Any exception from converting or drawing is printed and swallowed, so the click listener
        // below is still attached.
        try {
            // When beans were passed in, each is converted into a StockTimeShareBean and drawn,
            // and no request is made. The last price is copied into avgPrice, open and preClose as
            // well as last.
            if(dataListBeans!=null){
                list = new ArrayList<>();
                for(StockRealData2Resp.DataListBean dataListBean:dataListBeans){
                    StockTimeShareBean shareBean = new StockTimeShareBean();
                    shareBean.setAvgPrice( (float) dataListBean.getLast());
                    shareBean.setLast( (float) dataListBean.getLast());
                    shareBean.setOpen( (float) dataListBean.getLast());
                    shareBean.setPreClose( (float) dataListBean.getLast());
                    // A failing time conversion only leaves that bean's time unset. The loop keeps
                    // going and still stores its price and volume.
                    try {
                        shareBean.setTime(dataListBean.getTime());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    shareBean.setVolume( (float) dataListBean.getVolume());
                    list.add(shareBean);
                }
                // Draws at once, during initBase, so the views assigned above must already be in
                // place.
                showList();
            }else{
                stockTimeShare();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Opens the landscape detail screen for the same stock. The new activity receives only the
        // code, not the points already loaded here.
        mTvZhanKai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), StockDetailLandActivity.class);
                intent.putExtra("stockcode", stockcode);
                getActivity().startActivity(intent);
            }
        });
    }

    /**
     * Asks the presenter for the time-share points of stockcode and draws them when they arrive.
     * onError does nothing, so the charts stay as they were.
     */
    public void stockTimeShare() {
        mPresener.stockTimeShare(stockcode, new ResponseListener<ResponseListResp<StockTimeShareBean>>() {
            @Override
            public void onResponse(ResponseListResp<StockTimeShareBean> response) {
                // The response can arrive after the fragment has left its activity. Drawing then
                // would call getResources on a detached fragment, which throws
                // IllegalStateException, so it returns early.
                if (!isAdded()) {
                    return;
                }
                // Replaces any earlier points, and showList redraws all three charts from scratch.
                list = response.getData();
                showList();
            }

            @Override
            public void onError(Exception e) {

            }
        });
    }

    /** Draws the three charts from the time-share points in list. */
    private void showList() {
        // A parsing or drawing error is printed instead of crashing the screen, and the charts
        // keep whatever was already set on them.
        try {
            // Nothing is configured for a null or empty list. Otherwise the charts are styled,
            // linked and given listeners first, and only then does initCharData parse and set the
            // data.
            if (list != null && list.size() > 0) {
                initFindId();
                initKLineChart();
                initVolumeChart();
                initMAChart();
                setChartListener();
                setHighLight();
                initCharData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 初始化k线图
     */
    private void initKLineChart() {
        mChartKline.setMinOffset(0);
        mChartKline.setNoDataText("");
        mChartKline.setDrawBorders(true);
        mChartKline.setBorderWidth(1);
        mChartKline.setBorderColor(getResources().getColor(R.color.market_height_color));
        // MyCombinedChartRenderer replaces the library renderer, as it also does on the volume and
        // indicator charts.
        mChartKline.setRenderer(new MyCombinedChartRenderer(mChartKline, mChartKline.getAnimator(), mChartKline.getViewPortHandler()));
        mChartKline.setExtraOffsets(0, 0, 0, 6);
        mChartKline.setDragDecelerationFrictionCoef(0.3f);
        // Fling is off, so a pan stops when the finger lifts. The 0.3 friction only matters if
        // deceleration is turned back on.
        mChartKline.setDragDecelerationEnabled(false);
        // 触摸使能
        mChartKline.setTouchEnabled(true);
        // 拖拽使能
        mChartKline.setDragEnabled(true);
        // 拖拽高亮度
        mChartKline.setHighlightPerDragEnabled(true);
        mChartKline.setDoubleTapToZoomEnabled(false);
        mChartKline.setDrawGridBackground(true);
        mChartKline.setGridBackgroundColor(Color.TRANSPARENT);
        mChartKline.getLegend().setEnabled(false);

        //设置缩放是否可用
        mChartKline.setScaleEnabled(true);
        //设置Y轴的自适应
        mChartKline.setAutoScaleMinMaxEnabled(true);
        //去掉背景标签
        mChartKline.getDescription().setEnabled(false);
        XAxis xAxis = mChartKline.getXAxis();
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1f);
        xAxis.setEnabled(true);
        xAxis.setGridColor(getResources().getColor(R.color.market_height_color));
        // Forces exactly four evenly spaced labels along the bottom axis.
        xAxis.setLabelCount(4, true);
        xAxis.setLabelCount(4, true);
        // Keeps the first and last labels inside the chart instead of centring them over the
        // edges.
        xAxis.setAvoidFirstLastClipping(true);

        xAxis.setDrawAxisLine(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(getResources().getColor(R.color.set_gr_color));
        xAxis.setTextSize(10f);

        // Only the right axis is shown, with labels drawn inside the plot. Every data set here
        // must therefore depend on the RIGHT axis, as createCandleDataSet, setMaLine and setLine
        // all set.
        YAxis axisLeft = mChartKline.getAxisLeft();
        axisLeft.setEnabled(false);

        YAxis axisRight = mChartKline.getAxisRight();
        axisRight.setDrawGridLines(true);
        axisRight.setDrawZeroLine(false);
        axisRight.setDrawAxisLine(false);
        axisRight.enableGridDashedLine(10f, 10f, 0f);
        axisRight.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        // Up to three price labels, not forced. The 10 percent padding above and below keeps the
        // line off the border.
        axisRight.setLabelCount(3, false);
        axisRight.setSpaceTop(10f);
        axisRight.setSpaceBottom(10f);
        axisRight.setTextSize(10f);
        axisRight.setTextColor(getResources().getColor(R.color.set_gr_color));
        // Animates both axes over 500 ms each time showList runs.
        mChartKline.animateXY(500, 500);
    }

    /**
     * 初始化成交量图表
     */
    private void initVolumeChart() {
        // Styled like the price chart but with no visible axes or labels. It stays aligned with
        // the price chart through the shared index span set in setVolumeByChart.
        mChartVolume.setMinOffset(0);
        mChartVolume.setNoDataText("");
        mChartVolume.setDrawBorders(true);
        mChartVolume.setBorderWidth(1);
        mChartVolume.setBorderColor(getResources().getColor(R.color.market_height_color));
        mChartVolume.setRenderer(new MyCombinedChartRenderer(mChartVolume, mChartVolume.getAnimator(), mChartVolume.getViewPortHandler()));
        //拖拽
        mChartVolume.setDragEnabled(true);
        mChartVolume.setDragDecelerationEnabled(false);
        //双击放大
        mChartVolume.setDoubleTapToZoomEnabled(false);
        //拖拽高亮
        mChartVolume.setHighlightPerDragEnabled(true);
        //去掉标准
        mChartVolume.getDescription().setEnabled(false);
        //设置缩放是否可用
        mChartVolume.setScaleEnabled(true);
       //设置Y轴的自适应
        mChartVolume.setAutoScaleMinMaxEnabled(true);
        // The library draws value text only while no more than 50 entries are visible.
        mChartVolume.setMaxVisibleValueCount(50);
        mChartVolume.getLegend().setEnabled(false);
        mChartVolume.getAxisLeft().setEnabled(false);
        //不显示X轴
        mChartVolume.getXAxis().setEnabled(false);
        mChartVolume.getXAxis().setLabelCount(4, true);
        mChartVolume.getXAxis().setAvoidFirstLastClipping(true);
        //设置Y轴
        YAxis rightAxis = mChartVolume.getAxisRight();
        // Bars grow from zero because the axis minimum is fixed at 0 below. The maximum still
        // auto-scales to the visible volumes, with 10 percent head room.
        rightAxis.setSpaceTop(10f);
        rightAxis.setSpaceBottom(10f);
        //去掉X轴的线
        rightAxis.setDrawGridLines(false);
        //去掉Y轴0刻度线
        rightAxis.setDrawZeroLine(false);
        //去掉轴线
        rightAxis.setDrawAxisLine(false);
        //不显示Y轴刻度值
        rightAxis.setDrawLabels(false);
        //Y轴从0开始
        rightAxis.setAxisMinimum(0f);
        mChartVolume.animateXY(500, 500);
    }

    /**
     * 初始化MA图表
     */
    private void initMAChart() {
        // Hosts the MACD bars with DEA and DIF lines. It is styled like the volume chart, with
        // hidden axes and no labels.
        mChartMa.setMinOffset(0);
        mChartMa.setNoDataText("");
        mChartMa.setDrawBorders(true);
        mChartMa.setBorderWidth(1);
        mChartMa.setBorderColor(getResources().getColor(R.color.market_height_color));
        mChartMa.setRenderer(new MyCombinedChartRenderer(mChartMa, mChartMa.getAnimator(), mChartMa.getViewPortHandler()));
        //拖拽高亮
        mChartMa.setHighlightPerDragEnabled(true);
        //触摸滑动生效
        mChartMa.setTouchEnabled(true);
        //拖拽减速
        mChartMa.setDragDecelerationFrictionCoef(0.9f);
        mChartMa.setDragDecelerationEnabled(false);
        mChartMa.setDragEnabled(true);
        //设置缩放是否可用
        mChartMa.setScaleEnabled(true);
        //设置Y轴的自适应
        mChartMa.setAutoScaleMinMaxEnabled(true);
        //双击放大
        mChartMa.setDoubleTapToZoomEnabled(false);
        mChartMa.getLegend().setEnabled(false);
        mChartMa.getDescription().setEnabled(false);
        mChartMa.setMaxVisibleValueCount(50);
        //设置X轴
        XAxis xAxis = mChartMa.getXAxis();
        xAxis.setEnabled(false);
        xAxis.setDrawGridLines(false);
        xAxis.setGridColor(getResources().getColor(R.color.market_height_color));
        xAxis.setLabelCount(4, true);
        xAxis.setAvoidFirstLastClipping(true);
        //设置左侧Y轴
        YAxis axisLeft = mChartMa.getAxisLeft();
        axisLeft.setEnabled(false);
        YAxis rightAxis = mChartMa.getAxisRight();
        rightAxis.setSpaceTop(10f);
        rightAxis.setSpaceBottom(10f);
        //去掉X轴的线
        rightAxis.setDrawGridLines(false);
        //去掉Y轴0刻度线
        rightAxis.setDrawZeroLine(false);
        //去掉轴线
        rightAxis.setDrawAxisLine(false);
        //不显示Y轴刻度值
        rightAxis.setDrawLabels(false);
        mChartMa.animateXY(500, 500);
    }

    /**
     * 图表联动
     */
    private void setChartListener() {
        // Each gesture listener names its own chart as source and the other two as targets, so
        // every chart is linked to both others in both directions. The partner arrays must stay in
        // step if a chart is added or removed.
        mChartKline.setOnChartGestureListener(new CoupleChartGestureListener(mChartKline, new Chart[]{mChartVolume, mChartMa}));
        mChartVolume.setOnChartGestureListener(new CoupleChartGestureListener(mChartVolume, new Chart[]{mChartKline, mChartMa}));
        mChartMa.setOnChartGestureListener(new CoupleChartGestureListener(mChartMa, new Chart[]{mChartKline, mChartVolume}));
    }

    /**
     * 显示高亮
     */
    private void setHighLight() {

        //显示高亮
        mChartKline.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // The highlight's x is the point index. The cast truncates it, so refreshMA reads
                // every list at that whole index.
                int position = (int) h.getX();
                refreshMA(position);
                // While a point is selected, dragging on any chart moves the highlight instead of
                // panning, until onNothingSelected restores panning.
                mChartKline.setDragEnabled(false);
                mChartVolume.setDragEnabled(false);
                mChartMa.setDragEnabled(false);
                mChartKline.setHighlightPerDragEnabled(true);
                mChartVolume.setHighlightPerDragEnabled(true);
                mChartMa.setHighlightPerDragEnabled(true);
                // A fresh Highlight with the same x, data-set index and stack index is pushed to
                // the other two charts so their crosshairs sit at the same point; the touched
                // chart already shows its own.
                Highlight highlight = new Highlight(h.getX(), h.getDataSetIndex(), h.getStackIndex());
                mChartVolume.highlightValues(new Highlight[]{highlight});
                mChartMa.highlightValues(new Highlight[]{highlight});
            }

            @Override
            public void onNothingSelected() {
                // Clearing a selection shows the labels for the newest point, turns panning back
                // on and highlight-on-drag off, and removes the crosshair from all three charts.
                refreshMA(kLineDatas.size() - 1);
                mChartKline.setDragEnabled(true);
                mChartVolume.setDragEnabled(true);
                mChartMa.setDragEnabled(true);
                mChartKline.setHighlightPerDragEnabled(false);
                mChartVolume.setHighlightPerDragEnabled(false);
                mChartMa.setHighlightPerDragEnabled(false);
                mChartKline.highlightValues(null);
                mChartVolume.highlightValues(null);
                mChartMa.highlightValues(null);
            }
        });
        //显示高亮
        mChartVolume.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                int position = (int) h.getX();
                refreshMA(position);
                mChartKline.setDragEnabled(false);
                mChartVolume.setDragEnabled(false);
                mChartMa.setDragEnabled(false);
                mChartKline.setHighlightPerDragEnabled(true);
                mChartVolume.setHighlightPerDragEnabled(true);
                mChartMa.setHighlightPerDragEnabled(true);
                // Same steps as the price chart's listener, with the highlight copied to the price
                // and indicator charts instead.
                Highlight highlight = new Highlight(h.getX(), h.getDataSetIndex(), h.getStackIndex());
                mChartKline.highlightValues(new Highlight[]{highlight});
                mChartMa.highlightValues(new Highlight[]{highlight});
            }

            @Override
            public void onNothingSelected() {
                refreshMA(kLineDatas.size() - 1);
                mChartKline.setDragEnabled(true);
                mChartVolume.setDragEnabled(true);
                mChartMa.setDragEnabled(true);
                mChartKline.setHighlightPerDragEnabled(false);
                mChartVolume.setHighlightPerDragEnabled(false);
                mChartMa.setHighlightPerDragEnabled(false);
                mChartKline.highlightValues(null);
                mChartVolume.highlightValues(null);
                mChartMa.highlightValues(null);
            }
        });
        //显示高亮
        mChartMa.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                int position = (int) h.getX();
                refreshMA(position);
                mChartKline.setDragEnabled(false);
                mChartVolume.setDragEnabled(false);
                mChartMa.setDragEnabled(false);
                mChartKline.setHighlightPerDragEnabled(true);
                mChartVolume.setHighlightPerDragEnabled(true);
                mChartMa.setHighlightPerDragEnabled(true);
                // Same steps again, copying the highlight to the price and volume charts.
                Highlight highlight = new Highlight(h.getX(), h.getDataSetIndex(), h.getStackIndex());
                mChartKline.highlightValues(new Highlight[]{highlight});
                mChartVolume.highlightValues(new Highlight[]{highlight});
            }

            @Override
            public void onNothingSelected() {
                refreshMA(kLineDatas.size() - 1);
                mChartKline.setDragEnabled(true);
                mChartVolume.setDragEnabled(true);
                mChartMa.setDragEnabled(true);
                mChartKline.setHighlightPerDragEnabled(false);
                mChartVolume.setHighlightPerDragEnabled(false);
                mChartMa.setHighlightPerDragEnabled(false);
                mChartKline.highlightValues(null);
                mChartVolume.highlightValues(null);
                mChartMa.highlightValues(null);
            }
        });
    }

    /**
     * Fills the indicator labels for one point index. Each price moving-average list starts N
     * points later than the bars, so point p maps to index p - N (p = 7 gives MA5 index 2); the
     * volume lists start one point earlier, at N - 1. Below N the label keeps its previous text.
     */
    private void refreshMA(int position) {

        // With position 12, the MA5 volume label reads index 8 and the MA10 volume label reads
        // index 3, while the MA30 label keeps its previous text.
        if (position >= 5) {
            // Price MA labels change only on the candle path. With isMH true they keep their
            // previous text.
            if (!isMH) {
                tvMaL5.setText("MA5:" + mData.getMa5DataL().get(position - 5).getY());
            }
            tvMaV5.setText("MA5:" + mData.getMa5DataV().get(position - 4).getY());
        }
        if (position >= 10) {
            if (!isMH) {
                tvMaL10.setText("MA10:" + mData.getMa10DataL().get(position - 10).getY());
            }
            tvMaV10.setText("MA10:" + mData.getMa10DataV().get(position - 9).getY());
        }
        if (position >= 30) {
            if (!isMH) {
                tvMaL30.setText("MA30:" + mData.getMa30DataL().get(position - 30).getY());
            }
        }
        // Volume, MACD, DIF and DEA are indexed one-to-one with points, so position must be below
        // each list's size, or get throws IndexOutOfBoundsException.
        tvVol.setText("VOL:" + mData.getBarEntries().get(position).getY());
        tvMacd.setText("MACD:" + mData.getMacdData().get(position).getY());
        tvMaDif.setText("DIF:" + mData.getDifData().get(position).getY());
        tvMaDea.setText("DEA:" + mData.getDeaData().get(position).getY());

    }

    private void initCharData() {
        // Order matters here. getOffLineData creates mData, setKLineDatas fills kLineDatas from
        // it, and each later step reads both; the markers also receive mData before the price
        // chart's data is set.
        getOffLineData();
        setKLineDatas();
        //MarkerView名称初始化
        setMarkerViewBottom(mData, mChartKline);
        setKLineByChart(mChartKline);
        //设置成交量
        setVolumeByChart(mChartVolume);
        //MACD数据初始化
        setMACDByChart(mChartMa);
    }

    /**
     * 解析分时数据
     */
    private void getOffLineData() {
        mData = new DataParse();
        // parseTimeKLine fills the new DataParse from the time-share points. Later getters such as
        // getKLineDatas and getTimeSharing read what it built.
        mData.parseTimeKLine(list);
    }

    private void setKLineDatas() {
        // kLineDatas keeps the bars returned by mData, and initLineDatas runs on them before any
        // chart reads mData's entry lists.
        kLineDatas = mData.getKLineDatas();
        mData.initLineDatas(kLineDatas);
    }

    /**
     * 绘制K线图
     *
     * @param combinedChart
     */
    private void setKLineByChart(CombinedChart combinedChart) {
        // set is created only on the candle path, so it stays null when the time-share line is
        // drawn.
        CandleDataSet set = null;
        //设置数据 加载数据
        if(isMH){
            CombinedData combinedData = new CombinedData();
            LineData lineData = new LineData();
            LineDataSet lineDataSet = setLine(0,mData.getTimeSharing());
            lineData.addDataSet(lineDataSet);
            combinedData.setData(lineData);
            combinedChart.setData(combinedData);
            if(lineDataSet!=null){
                combinedChart.setXAxisRenderer(new MyXAxisRenderer(combinedChart.getViewPortHandler(), combinedChart.getXAxis(), combinedChart.getTransformer(lineDataSet.getAxisDependency())));
            }
        }else{
            // On the candle path, the price MAs are computed first, then candles and each
            // non-empty MA5, MA10 and MA30 line are added. The chart keeps its old data if none of
            // them has entries.
            mData.initKLineMA(kLineDatas);
            CombinedData combinedData = new CombinedData();
            CandleData candleData = null;
            LineData lineData = null;
            // Candles are added only when there are candle entries. Otherwise set stays null and
            // the axis renderer below is not replaced.
            if (mData.getCandleEntries().size() > 0) {
                set = createCandleDataSet(mData.getCandleEntries());
                candleData = new CandleData(set);
            }
            ArrayList<ILineDataSet> lineDataSets = new ArrayList<>();
            List<Entry> entryL5 = mData.getMa5DataL();
            if (entryL5.size() > 0) {
                lineDataSets.add(setMaLine(5, entryL5));
            }
            List<Entry> entryL10 = mData.getMa10DataL();
            if (entryL10.size() > 0) {
                lineDataSets.add(setMaLine(10, entryL10));
            }
            List<Entry> entryL30 = mData.getMa30DataL();
            if (entryL30.size() > 0) {
                lineDataSets.add(setMaLine(30, entryL30));
            }
            if (lineDataSets.size() > 0) {
                lineData = new LineData(lineDataSets);
            }
            //k线图
            if (lineData != null) {
                combinedData.setData(lineData);
            }
            if (candleData != null) {
                combinedData.setData(candleData);
            }
            if (combinedData.getDataSets() != null && combinedData.getDataSets().size() > 0) {
                combinedChart.setData(combinedData);
            }
            //设置绘制坐标轴
            if (set != null) {
                combinedChart.setXAxisRenderer(new MyXAxisRenderer(combinedChart.getViewPortHandler(), combinedChart.getXAxis(), combinedChart.getTransformer(set.getAxisDependency())));
            }
        }
        // Zoom is bounded between 25 points fully zoomed in and 240 points fully zoomed out, or
        // every point when there are more than 240. For example, 300 points gives 25 to 300, and
        // 100 points gives 25 to 240, so all 100 fit.
        if (kLineDatas != null && kLineDatas.size() > 240) {
            combinedChart.setVisibleXRange(kLineDatas.size(),25);
        } else {
            combinedChart.setVisibleXRange(240,25);
        }
        XAxis xAxis = combinedChart.getXAxis();
        // Half a unit of padding on each side gives every index a full unit centred on it, so edge
        // entries are not cut; 240 points span -0.5 to 239.5.
        xAxis.setAxisMinimum(-0.5f);
        xAxis.setAxisMaximum(kLineDatas.size() - 0.5f);
        //滑动图表
        if (kLineDatas != null && kLineDatas.size() > 0) {
            // More than 50 points scrolls to the newest index (size - 1). Otherwise the view
            // starts at index 0.
            if (kLineDatas.size() > 50) {
                combinedChart.moveViewToX(kLineDatas.size() - 1);
            } else {
                combinedChart.moveViewToX(0);
            }
        }
    }

    /**
     * 定义K线图Set
     *
     * @param yVals
     * @return CandleDataSet
     */
    private CandleDataSet createCandleDataSet(List<CandleEntry> yVals) {
        // Candles use the right axis like every other set. Up and neutral candles share one
        // colour, down candles take another, and shadows follow the candle colour.
        CandleDataSet set = new CandleDataSet(yVals, "K线");
        set.setAxisDependency(YAxis.AxisDependency.RIGHT);
        set.setDrawValues(true);
        //设置十字线
        set.setHighlightEnabled(true);
        set.setHighlightLineWidth(0.3f);
        set.setHighLightColor(Color.parseColor("#CCD5DA"));
        set.setShadowWidth(1f);
        // 设置下降状态的K线颜色
        set.setDecreasingColor(getResources().getColor(R.color.trading_orange_color));
        // 设置下降状态的K线填充模式
        set.setDecreasingPaintStyle(Paint.Style.FILL);
        // 设置非下降或上涨状态的K线颜色
        set.setIncreasingColor(getResources().getColor(R.color.set_soudn_color));
        // 设置上涨状态的K线填充模式
        set.setIncreasingPaintStyle(Paint.Style.FILL);
        set.setNeutralColor(getResources().getColor(R.color.set_soudn_color));
        set.setShadowColorSameAsCandle(true);
        set.setValueTextColor(Color.parseColor("#CCD5DA"));
        set.setValueTextSize(10f);
        return set;
    }

    /**
     * 设置MA线条
     *
     * @param ma
     * @param data
     * @return LineDataSet
     */
    private LineDataSet setMaLine(int ma, List<Entry> data) {
        // Returns null for an empty list. Every caller checks the size first, so no null reaches a
        // LineData.
        if (data.size() <= 0) {
            return null;
        }
        LineDataSet lineDataSet = new LineDataSet(data, "ma" + ma);
        lineDataSet.setHighlightEnabled(false);
        lineDataSet.setDrawValues(false);
        lineDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
        // MA5, MA10 and MA20 have their own colours. Any other period, 30 included, falls through
        // to R.color.ma5.
        if (ma == 5) {
            lineDataSet.setColor(getResources().getColor(R.color.possible_result_points));
        } else if (ma == 10) {
            lineDataSet.setColor(getResources().getColor(R.color.trading_fg_greeno_color));
        } else if (ma == 20) {
            lineDataSet.setColor(getResources().getColor(R.color.ma20));
        } else {
            lineDataSet.setColor(getResources().getColor(R.color.ma5));
        }
        lineDataSet.setDrawHorizontalHighlightIndicator(false);
        lineDataSet.setLineWidth(1f);
        lineDataSet.setDrawCircles(false);
        lineDataSet.setHighLightColor(Color.parseColor("#CCD5DA"));
        return lineDataSet;
    }

    /**
     * 设置分时
     */
    private LineDataSet setLine(int ma, ArrayList<Entry> data) {
        // ma only feeds the label, which becomes TimeSharing0 for the one caller.
        LineDataSet lineDataSet = new LineDataSet(data, "TimeSharing"+ma);
        lineDataSet.setLineWidth(1f);
        lineDataSet.setDrawCircles(false);
        lineDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
        lineDataSet.setDrawValues(false);
        // 是否开启高亮
        lineDataSet.setHighlightEnabled(true);
        // 设置线性高亮宽度
        lineDataSet.setHighlightLineWidth(0.3f);
        // 线性高亮颜色
        lineDataSet.setHighLightColor(Color.parseColor("#CCD5DA"));
        lineDataSet.setColor(getResources().getColor(R.color.experience_text_color));
        // The fade_blue drawable fills the area under the line, because setDrawFilled is turned on
        // below.
        lineDataSet.setFillDrawable(getResources().getDrawable(R.drawable.fade_blue));
        // 开启密封模式 轴线颜色填充
        lineDataSet.setDrawFilled(true);

        return lineDataSet;
    }

    /**
     * 底部markview赋值
     *
     * @param dataParse
     * @param chartKline
     */
    private void setMarkerViewBottom(DataParse dataParse, MyCombinedChart chartKline) {
        // The left and bottom markers use the mymarkerview layout and the horizontal one uses
        // highl_market_view. MyCombinedChart.setMarker receives all three together with the parsed
        // data.
        final MyLeftMarkerView mv = new MyLeftMarkerView(getActivity(), R.layout.mymarkerview);
        final MyHMarkerView hMarkerView = new MyHMarkerView(getActivity(), R.layout.highl_market_view);
        final MyBottomMarkerView myBottomMarkerView = new MyBottomMarkerView(getActivity(), R.layout.mymarkerview);
        chartKline.setMarker(mv, myBottomMarkerView, hMarkerView, dataParse);
    }

    /**
     * 设置成交量
     *
     * @param volumeChart
     */
    private void setVolumeByChart(CombinedChart volumeChart) {
        // Volume MAs must be computed before their lists are read. Each non-empty MA5, MA10 and
        // MA30 line then joins the volume bars in one combined data set.
        mData.initVlumeMA(kLineDatas);
        ArrayList<ILineDataSet> lineDataSets = new ArrayList<>();
        //加载MA
        if (mData.getMa5DataV().size() > 0) {
            lineDataSets.add(setMaLine(5, mData.getMa5DataV()));
        }
        if (mData.getMa10DataV().size() > 0) {
            lineDataSets.add(setMaLine(10, mData.getMa10DataV()));
        }
        if (mData.getMa30DataV().size() > 0) {
            lineDataSets.add(setMaLine(30, mData.getMa30DataV()));
        }
        LineData lineData = null;
        BarData barData;
        if (lineDataSets.size() > 0) {
            lineData = new LineData(lineDataSets);
        }
        CombinedData combinedData = new CombinedData();
        if (lineData != null) {
            combinedData.setData(lineData);
        }
        //加载成交量
        if (mData.getBarEntries().size() > 0) {
            // Volume bars go through MyBarDataSet, which also receives the gains entry list from
            // mData.
            barData = new BarData();
            BarDataSet set = createBarDataSet(mData.getBarEntries(), "Volume", mData.getGainsEntries());
            barData.addDataSet(set);
            combinedData.setData(barData);
        }
        // The chart keeps its previous data when neither lines nor bars have entries.
        if (combinedData.getDataSets() != null && combinedData.getDataSets().size() > 0) {
            volumeChart.setData(combinedData);
        }
        // Same zoom limits, axis padding and scroll target as the price chart, so the three charts
        // cover the same index span and stay aligned.
        if (kLineDatas != null && kLineDatas.size() > 240) {
            volumeChart.setVisibleXRange(kLineDatas.size(),25);
        } else {
            volumeChart.setVisibleXRange(240,25);
        }
        XAxis xAxis = volumeChart.getXAxis();
        xAxis.setAxisMinimum(-0.5f);
        xAxis.setAxisMaximum(kLineDatas.size() - 0.5f);
        //滑动图表
        if (kLineDatas != null && kLineDatas.size() > 0) {
            if (kLineDatas.size() > 50) {
                volumeChart.moveViewToX(kLineDatas.size() - 1);
            } else {
                volumeChart.moveViewToX(0);
            }
        }
    }

    /**
     * 定义组图
     *
     * @param value
     * @param label
     * @param gainsEntries
     * @return BarDataSet
     */
    private BarDataSet createBarDataSet(List<BarEntry> value, String label, List<GainsEntry> gainsEntries) {
        // MyBarDataSet receives gainsEntries, which is null for the MACD bars. The later setColors
        // call replaces the material palette with two colours: set_soudn_color first, then
        // trading_orange_color.
        MyBarDataSet set = new MyBarDataSet(value, label, gainsEntries);
        set.setColors(ColorTemplate.MATERIAL_COLORS);
        set.setAxisDependency(YAxis.AxisDependency.RIGHT);
        set.setHighlightEnabled(true);
        set.setDrawValues(false);
        List<Integer> mColors = new ArrayList<>();
        mColors.add(getResources().getColor(R.color.set_soudn_color));
        mColors.add(getResources().getColor(R.color.trading_orange_color));
        set.setColors(mColors);
        return set;
    }

    /**
     * 初始化MACD图表
     *
     * @param macd
     */
    private void setMACDByChart(CombinedChart macd) {
        // MACD, DEA and DIF are computed from the bars before their lists are read. The bars are
        // added first, then the DEA and DIF lines.
        mData.initMACD(kLineDatas);
        CombinedData combinedData = new CombinedData();
        BarData barData;
        LineData lineData = null;
        if (mData.getMacdData().size() > 0) {
            //加载柱状MACD
            barData = new BarData();
            BarDataSet set0 = createBarDataSet(mData.getMacdData(), "Indicators", null);
            barData.addDataSet(set0);
            combinedData.setData(barData);
        }
        ArrayList<ILineDataSet> lineDataSets = new ArrayList<>();
        if (mData.getDeaData().size() > 0) {
            // The casts need DataParse to hold these lists as ArrayList; any other list type
            // throws ClassCastException here.
            lineDataSets.add(setMACDMaLine(0, (ArrayList<Entry>) mData.getDeaData()));
        }
        if (mData.getDifData().size() > 0) {
            lineDataSets.add(setMACDMaLine(1, (ArrayList<Entry>) mData.getDifData()));
        }
        if (lineDataSets.size() > 0) {
            lineData = new LineData(lineDataSets);
        }
        if (lineData != null) {
            combinedData.setData(lineData);
        }
        if (combinedData.getDataSets() != null && combinedData.getDataSets().size() > 0) {
            macd.setData(combinedData);
        }
        //设置显示范围
        if (kLineDatas != null && kLineDatas.size() > 240) {
            macd.setVisibleXRange(kLineDatas.size(), 25);
        } else {
            macd.setVisibleXRange(240, 25);
        }
        XAxis xAxis = macd.getXAxis();
        xAxis.setAxisMinimum(-0.5f);
        xAxis.setAxisMaximum(kLineDatas.size() - 0.5f);
        //滑动图表
        if (kLineDatas != null && kLineDatas.size() > 0) {
            if (kLineDatas.size() > 50) {
                macd.moveViewToX(kLineDatas.size() - 1);
            } else {
                macd.moveViewToX(0);
            }
        }
    }

    /**
     * 绘制Macd均线
     *
     * @param ma
     * @param data
     * @return LineDataSet
     */
    private LineDataSet setMACDMaLine(int ma, ArrayList<Entry> data) {
        LineDataSet lineDataSet = new LineDataSet(data, "ma" + ma);
        lineDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
        lineDataSet.setHighlightEnabled(false);
        lineDataSet.setDrawValues(false);
        // Index 0, used for DEA, draws in R.color.ma5, and any other index, such as the 1 used for
        // DIF, draws in trading_fg_greeno_color.
        if (ma == 0) {
            lineDataSet.setColor(getResources().getColor(R.color.ma5));
        } else {
            lineDataSet.setColor(getResources().getColor(R.color.trading_fg_greeno_color));
        }
        lineDataSet.setDrawHorizontalHighlightIndicator(false);
        lineDataSet.setLineWidth(1f);
        lineDataSet.setDrawCircles(false);
        lineDataSet.setHighLightColor(Color.parseColor("#CCD5DA"));
        return lineDataSet;
    }

    /**
     * 控制滑动
     *
     * @param combinedChart
     */
    private void setHandler(CombinedChart combinedChart) {
        // With fewer than 50 x values the touch matrix is left unscaled.
        if (mData.getXVals().size() < 50) {
            return;
        }
        // Stretches the view horizontally by the count over 50, rounded to a whole number, times
        // 0.95, plus 0.5. For 120 values, 2.4 rounds to 2, giving 2.4; for 125, 2.5 rounds up to
        // 3, giving 3.35. The vertical scale stays 1.
        combinedChart.getViewPortHandler().getMatrixTouch()
                .postScale(mData.getXVals().size() < 50 ? 1f
                        : (float) (postScale(mData.getXVals().size(), 50, 0) * 0.95 + 0.5), 1f);
    }

    /**
     * Divides a by b to scale decimal places, rounding half up, and returns the result as a
     * double. A negative scale throws IllegalArgumentException.
     */
    public double postScale(double a, double b, int scale) {

        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
        // Going through Double.toString builds each BigDecimal from the shortest decimal text of
        // the double, so 0.1 stays 0.1 instead of its exact binary expansion.
        BigDecimal b1 = new BigDecimal(Double.toString(a));
        BigDecimal b2 = new BigDecimal(Double.toString(b));
        // divide throws ArithmeticException when b is zero.
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
