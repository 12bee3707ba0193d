/*
 * Builds chart series for a stock view in two stages. The parse methods turn bars from a JSON
 * response, K-line beans or intraday ticks into KLineBean objects and append them to kDatas, with
 * one date string per bar appended to xVals. The init methods take a bar list as an argument, not
 * kDatas, and append MPAndroidChart entries for candles, volume bars, close-price lines, moving
 * averages and MACD, using each bar's list index as its x value. No public method empties the
 * lists, so repeated calls keep appending. The getters hand out the live lists themselves.
 */
package com.talrevex.loro.stock.bean;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.talrevex.loro.stock.entity.KMAEntity;
import com.talrevex.loro.stock.entity.MACDEntity;
import com.talrevex.loro.stock.entity.VMAEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Function：数据解析类
 */
public class DataParse{

    /**
     * Holds one date label per parsed bar, appended in the same order as kDatas, so position i
     * labels the bar at position i.
     */
    private ArrayList<String> xVals = new ArrayList<>();
    private ArrayList<Entry> timeSharing = new ArrayList<>();
    private ArrayList<CandleEntry> candleEntries = new ArrayList<>();
    private ArrayList<BarEntry> barEntries = new ArrayList<>();
    private ArrayList<GainsEntry> gainsEntries = new ArrayList<>();
    private ArrayList<KLineBean> kDatas = new ArrayList<>();

    // k线
    private ArrayList<Entry> ma5DataL = new ArrayList<>();
    private ArrayList<Entry> ma10DataL = new ArrayList<>();
    private ArrayList<Entry> ma20DataL = new ArrayList<>();     // 数据未解析
    private ArrayList<Entry> ma30DataL = new ArrayList<>();

    // 成交量
    private ArrayList<Entry> ma5DataV = new ArrayList<>();
    private ArrayList<Entry> ma10DataV = new ArrayList<>();
    private ArrayList<Entry> ma20DataV = new ArrayList<>(); // 数据未解析
    private ArrayList<Entry> ma30DataV = new ArrayList<>();

    // macd指标数据
    private List<BarEntry> macdData = new ArrayList<>();
    private List<Entry> deaData = new ArrayList<>();
    private List<Entry> difData = new ArrayList<>();

    /**
     * Key looked up under "data" in the JSON response; it has no setter, so the JSON parser reads
     * only this one stock's "day" rows.
     */
    private String code = "sz002081";
    /**
     * Filled by initMACD from MACDEntity; they stay 0 until it runs or a setter is called.
     */
    private float eMA12 = 0f, eMA26 = 0f;

    /**
     * Walks data, then the code key, then "day"; if any level is missing, nothing is added.
     */
    public void parseKLine(JSONObject object, String parameter, boolean isSingle) {      // 从接口直接获取K线数据

        List<KLineBean> list = new ArrayList<>();

        JSONObject data = object.optJSONObject("data");
        JSONObject stock = data == null ? null : data.optJSONObject(code);
        JSONArray array = stock == null ? null : stock.optJSONArray("day");
        if (array!=null){
            for (int i = 0; i < array.length(); i++) {
                // Each row is a positional array of date, open, close, high, low and volume, so
                // close comes before high: [d, 10.0, 10.5, 10.8, 9.9, 12000] gives open 10.0,
                // close 10.5, high 10.8, low 9.9, vol 12000. A missing number slot gives NaN
                // through optDouble.
                JSONArray jsonArray = array.optJSONArray(i);
                KLineBean bean = new KLineBean();
                bean.date = jsonArray.optString(0);
                bean.open = (float) jsonArray.optDouble(1);
                bean.close = (float) jsonArray.optDouble(2);
                bean.high = (float) jsonArray.optDouble(3);
                bean.low = (float) jsonArray.optDouble(4);
                bean.vol = (float) jsonArray.optDouble(5);
                list.add(bean);
                xVals.add(bean.date);
            }
        }
        kDatas.addAll(list);
    }

    /**
     * Converts each intraday tick into a KLineBean, appended after any bars already held; a null
     * list adds nothing.
     */
    public void parseTimeKLine(List<StockTimeShareBean> data) {      // 更新分时数据

        List<KLineBean> list = new ArrayList<>();
        if (data!=null){
            for (int i = 0; i < data.size(); i++) {
                StockTimeShareBean bean1 = data.get(i);
                KLineBean bean = new KLineBean();
                // Concatenating a Date yields Date.toString() text, not the "yyyy-MM-dd HH:mm:ss"
                // layout the tick was parsed from; a tick whose time fails to parse gets the
                // current time instead.
                bean.date = bean1.getTime() + "";
                // A tick carries only one price, so open, close, high and low all take the last
                // price, giving a flat bar with no body or wick.
                bean.open = (float) bean1.getLast();
                bean.close = (float) bean1.getLast();
                bean.high = (float) bean1.getLast();
                bean.low = (float) bean1.getLast();
                bean.vol = (float) bean1.getVolume();
                list.add(bean);
                xVals.add(bean.date);
            }
        }
        kDatas.addAll(list);
    }



    /**
     * Maps each StockKLineBean onto a KLineBean field by field; a null list adds nothing, and the
     * bean's precomputed indicators are not copied.
     */
    public void parseKLine(List<StockKLineBean> data) {      // 从接口直获取K线数据

        List<KLineBean> list = new ArrayList<>();
        if (data!=null){
            for (int i = 0; i < data.size(); i++) {
                StockKLineBean bean1 = data.get(i);
                KLineBean bean = new KLineBean();
                // Appending "" turns a null date into the text "null" rather than throwing.
                bean.date = bean1.getDate() + "";
                bean.open = (float) bean1.getOpenprice();
                bean.close = (float) bean1.getCloseprice();
                bean.high = (float) bean1.getHigh();
                bean.low = (float) bean1.getLow();
                // The double-to-float casts keep about seven significant digits, so a volume of
                // 123456789 becomes 123456792.
                bean.vol = (float) bean1.getVolume();
                list.add(bean);
                xVals.add(bean.date);
            }
        }
        kDatas.addAll(list);
    }


    /**
     * 初始化各类图标的Data
     **/
    public void initLineDatas(ArrayList<KLineBean> list) {
        if (list == null) {
            return;
        }
        // All four lists grow in lockstep with x = i, so entry i of the bar, gains, candle and
        // time-sharing series describes the same bar; CandleEntry takes high, low, open, close in
        // that order.
        for (int i = 0; i < list.size(); i++) {
            barEntries.add(new BarEntry(i, list.get(i).vol));
            gainsEntries.add(new GainsEntry(list.get(i).open, list.get(i).close));
            candleEntries.add(new CandleEntry(i, list.get(i).high, list.get(i).low, list.get(i).open, list.get(i).close));
            timeSharing.add(new Entry(i, list.get(i).close));
        }
    }

    /**
     * k线Data
     **/
    public void initKLineMA(ArrayList<KLineBean> list) {
        if (list == null) {
            return;
        }
        // Each KMAEntity computes moving averages of the bars for its period; the loop below walks
        // Ma5's value list and reads Ma10 and Ma30 at the same index.
        KMAEntity Ma5 = new KMAEntity(list, 5);
        KMAEntity Ma10 = new KMAEntity(list, 10);
        KMAEntity Ma30 = new KMAEntity(list, 30);

        // 从第5个数据开始计算
        for (int m = 0; m < Ma5.getMAs().size(); m++) {
            // Each line's first entry sits at x = period, so lower indices are skipped; with 40
            // values per list, ma5DataL gets 35 entries, ma10DataL 30 and ma30DataL 10.
            if (m >= 5) {
                ma5DataL.add(new Entry(m, Ma5.getMAs().get(m)));
            }
            if (m >= 10) {
                ma10DataL.add(new Entry(m, Ma10.getMAs().get(m)));
            }
            if (m >= 30) {
                ma30DataL.add(new Entry(m, Ma30.getMAs().get(m)));
            }
        }
    }

    /**
     * 成交量Data
     **/
    public void initVlumeMA(ArrayList<KLineBean> list) {
        if (list == null) {
            return;
        }

        VMAEntity Ma5 = new VMAEntity(list, 5);
        VMAEntity Ma10 = new VMAEntity(list, 10);
        VMAEntity Ma30 = new VMAEntity(list, 30);

        // Volume lines start at x = period - 1: with 40 bars, ma5DataV gets 36 entries (4 to 39),
        // ma10DataV 31 and ma30DataV 11, and fewer than 5 bars adds nothing.
        for (int i = 4; i < list.size(); i++) {
            ma5DataV.add(new Entry(i, Ma5.getMAs().get(i)));
            if (i >= 9) {
                ma10DataV.add(new Entry(i, Ma10.getMAs().get(i)));
            }
            if (i >= 29) {
                ma30DataV.add(new Entry(i, Ma30.getMAs().get(i)));
            }
        }
    }

    /**
     * macd指标数据 Data
     **/
    public void initMACD(ArrayList<KLineBean> list) {
        // MACDEntity computes the series from the bars; its EMA12 and EMA26 values are copied into
        // the fields.
        MACDEntity macd = new MACDEntity(list);

        eMA12 = macd.getEMA12();
        eMA26 = macd.getEMA26();

        // Unlike the other init methods, this replaces the three lists instead of appending, so a
        // list fetched earlier from a getter keeps the old values; MACD, DEA and DIF are read at
        // the same index i, which becomes the x value.
        macdData = new ArrayList<>();
        deaData = new ArrayList<>();
        difData = new ArrayList<>();

        for (int i = 0; i < macd.getMACD().size(); i++) {
            macdData.add(new BarEntry(i, macd.getMACD().get(i)));
            deaData.add(new Entry(i, macd.getDEA().get(i)));
            difData.add(new Entry(i, macd.getDIF().get(i)));
        }
    }


    /**
     * The getters return the internal lists, so a caller that adds to or clears one changes this
     * object's data.
     */
    public ArrayList<String> getXVals() {
        return xVals;
    }

    public ArrayList<Entry> getTimeSharing() {
        return timeSharing;
    }

    public ArrayList<CandleEntry> getCandleEntries() {
        return candleEntries;
    }

    public ArrayList<KLineBean> getKLineDatas() {
        return kDatas;
    }

    public ArrayList<BarEntry> getBarEntries() {
        return barEntries;
    }

    public ArrayList<GainsEntry> getGainsEntries() {
        return gainsEntries;
    }

    public ArrayList<Entry> getMa5DataL() {
        return ma5DataL;
    }

    public ArrayList<Entry> getMa10DataL() {
        return ma10DataL;
    }

    public ArrayList<Entry> getMa20DataL() {
        return ma20DataL;
    }

    public ArrayList<Entry> getMa30DataL() {
        return ma30DataL;
    }

    public ArrayList<Entry> getMa5DataV() {
        return ma5DataV;
    }

    public ArrayList<Entry> getMa10DataV() {
        return ma10DataV;
    }

    public ArrayList<Entry> getMa20DataV() {
        return ma20DataV;
    }

    public ArrayList<Entry> getMa30DataV() {
        return ma30DataV;
    }

    public List<BarEntry> getMacdData() {
        return macdData;
    }

    public List<Entry> getDeaData() {
        return deaData;
    }

    public List<Entry> getDifData() {
        return difData;
    }

    /**
     * Function：时间戳转换为具体时间
     */
    public String timeStamp2Date(String seconds, String format) {
        // Null, empty or the literal text "null" yields "" instead of a parse error.
        if (seconds == null || seconds.isEmpty() || seconds.equals("null")) {
            return "";
        }

        if (format == null || format.isEmpty()) {
            format = "yyyy-MM-dd HH:mm:ss";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        // Seconds become milliseconds by appending three zeros, so "1500000000" turns into
        // 1500000000000; text that is not digits makes Long.valueOf throw NumberFormatException.
        return sdf.format(new Date(Long.valueOf(seconds + "000")));
    }

    /**
     * Kept only for callers through its getter and setter; nothing else in the class reads it.
     */
    private String lastTime;

    public String getLastTime() {
        return lastTime;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    public float geteMA12() {
        return eMA12;
    }

    public void seteMA12(float eMA12) {
        this.eMA12 = eMA12;
    }

    public float geteMA26() {
        return eMA26;
    }

    public void seteMA26(float eMA26) {
        this.eMA26 = eMA26;
    }

    //清除DataParse类数据
    private void clearData() {
        // Resets the parsed bars, labels and chart series so a later parse starts from empty; the
        // MACD lists and eMA values are left as they are.
        kDatas.clear();
        xVals.clear();
        timeSharing.clear();
        candleEntries.clear();
        barEntries.clear();
        gainsEntries.clear();
        ma5DataL.clear();
        ma10DataL.clear();
        ma30DataL.clear();
        ma5DataV.clear();
        ma10DataV.clear();
        ma30DataV.clear();
    }

}
