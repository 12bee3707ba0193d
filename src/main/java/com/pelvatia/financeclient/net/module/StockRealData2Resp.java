/*
 * Models a quote response: a status code and message, one DataBean snapshot of the current quote,
 * and a DataListBean list of time-stamped price points. Every type here is a plain holder of
 * private fields and accessors with no logic, filled through setters or by whatever deserializes
 * the response. Only DataListBean implements Serializable, so that type alone can be passed
 * through Java serialization.
 */
package com.pelvatia.financeclient.net.module;

import java.io.Serializable;
import java.util.List;

public class StockRealData2Resp {

    /**
     * An int, so a response that never set it reads as 0.
     */
    private int status;
    /**
     * The current snapshot; it is null until set, so callers must check it before reading its
     * fields.
     */
    private DataBean data;
    private String msg;
    /**
     * The series of points. It is null, not empty, when never set, so callers iterating it must
     * check for null first.
     */
    private List<DataListBean> dataList;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<DataListBean> dataList) {
        this.dataList = dataList;
    }

    /**
     * The snapshot keeps every value, prices and volume included, as a String, so callers must
     * parse text before comparing or computing.
     */
    public static class DataBean {

        /**
         * Several fields start with a capital letter, so their setters assign them directly
         * without this, since the parameter names differ only in case.
         */
        private String High;
        private String Low;
        private String YearHigh;
        private String kaipan;
        private String zhangjia;
        private String Open;
        private String Last;
        private String diejia;
        private String PreClose;
        private String time;
        private String Volume;
        private String change;
        private String chg;
        private String Turnover;
        private String pingjia;

        /**
         * A plain String like the rest; this class does no parsing or checking of its format.
         */
        private String tingpantime;

        public String getOpen() {
            return Open;
        }

        public void setOpen(String open) {
            Open = open;
        }

        public String getLow() {
            return Low;
        }

        public void setLow(String low) {
            Low = low;
        }

        /**
         * Reads YearLow, a field declared further down the class; Java lets methods refer to
         * fields declared later in the body.
         */
        public String getYearLow() {
            return YearLow;
        }

        public void setYearLow(String yearLow) {
            YearLow = yearLow;
        }



        public String getPreClose() {
            return PreClose;
        }

        public void setPreClose(String preClose) {
            PreClose = preClose;
        }



        public String getChange() {
            return change;
        }

        public void setChange(String change) {
            this.change = change;
        }

        public String getVolume() {
            return Volume;
        }

        public void setVolume(String volume) {
            Volume = volume;
        }

        public String getZhangjia() {
            return zhangjia;
        }

        public void setZhangjia(String zhangjia) {
            this.zhangjia = zhangjia;
        }

        /**
         * Declared between methods rather than with the other fields, which changes nothing about
         * how it is stored or accessed.
         */
        private String mystock;

        public String getMystock() {
            return mystock;
        }

        public void setMystock(String mystock) {
            this.mystock = mystock;
        }

        public String getTurnover() {
            return Turnover;
        }

        public void setTurnover(String turnover) {
            Turnover = turnover;
        }

        public String getChg() {
            return chg;
        }

        public void setChg(String chg) {
            this.chg = chg;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getLast() {
            return Last;
        }

        public void setLast(String last) {
            Last = last;
        }

        /**
         * Backs getYearLow and setYearLow above; it sits here only by textual position.
         */
        private String YearLow;

        public String getYearHigh() {
            return YearHigh;
        }

        public void setYearHigh(String yearHigh) {
            YearHigh = yearHigh;
        }

        public String getKaipan() {
            return kaipan;
        }

        public void setKaipan(String kaipan) {
            this.kaipan = kaipan;
        }

        public String getDiejia() {
            return diejia;
        }

        public void setDiejia(String diejia) {
            this.diejia = diejia;
        }



        public String getHigh() {
            return High;
        }

        public void setHigh(String high) {
            High = high;
        }

        public String getPingjia() {
            return pingjia;
        }

        public void setPingjia(String pingjia) {
            this.pingjia = pingjia;
        }

        public String getTingpantime() {
            return tingpantime;
        }

        public void setTingpantime(String tingpantime) {
            this.tingpantime = tingpantime;
        }
    }

    /**
     * One point in the series. Unlike DataBean, its prices and volume are doubles, while Turnover,
     * time and date2 stay text.
     */
    public static class DataListBean implements Serializable {

        /**
         * A double left unset stays 0.0, which cannot be told apart from a real price of zero.
         */
        private double Open;
        private double Last;
        private String time;
        private double Volume;
        /**
         * Kept as a String, unlike Volume, so it is not usable in arithmetic without parsing.
         */
        private String Turnover;
        private double High;
        /**
         * Holds a second date or time string alongside time; both are returned exactly as stored.
         */
        private String date2;
        private double Low;
        private double PreClose;

        public double getLast() {
            return Last;
        }

        public void setLast(double last) {
            Last = last;
        }

        public double getOpen() {
            return Open;
        }

        public void setOpen(double open) {
            Open = open;
        }

        public double getLow() {
            return Low;
        }

        public void setLow(double low) {
            Low = low;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public double getPreClose() {
            return PreClose;
        }

        public void setPreClose(double preClose) {
            PreClose = preClose;
        }

        public double getVolume() {
            return Volume;
        }

        public void setVolume(double volume) {
            Volume = volume;
        }

        public String getTurnover() {
            return Turnover;
        }

        public void setTurnover(String turnover) {
            Turnover = turnover;
        }

        public double getHigh() {
            return High;
        }

        public void setHigh(double high) {
            High = high;
        }

        public String getDate2() {
            return date2;
        }

        public void setDate2(String date2) {
            this.date2 = date2;
        }
    }

}
