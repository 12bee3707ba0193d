/*
 * Holds quote figures and company data for one stock, and every value is a String, including
 * prices, volumes, ratios and the update time. Nothing is parsed or calculated here, so callers
 * must convert text such as a signed percentage before doing arithmetic and must handle text that
 * is not a number. Each field has a plain getter and setter with no other effect.
 */
package com.pelvatia.financeclient.net.module;

public class StockDetailBean {
    //股票拆细
    private String div;

    public String getDiv() {
        return div;
    }

    public void setDiv(String div) {
        this.div = div;
    }

    //All H Shares
    private String hktotalequity;

    public String getHktotalequity() {
        return hktotalequity;
    }

    public void setHktotalequity(String hktotalequity) {
        this.hktotalequity = hktotalequity;
    }

    //实际派息率  股息与股权的比率 || 股利支付率
    private String divrate;

    public String getDivrate() {
        return divrate;
    }

    public void setDivrate(String divrate) {
        this.divrate = divrate;
    }

    //Total Shares   0.95亿 股
    private String pShares;

    /**
     * Bean-style name for the field pShares: the getter is getpShares with a lowercase p, not
     * getPShares, so code that builds accessor names by capitalising the field name will not find
     * it.
     */
    public String getpShares() {
        return pShares;
    }

    public void setpShares(String pShares) {
        this.pShares = pShares;
    }

    //每手　　100 元
    private String LotSize;

    public String getLotSize() {
        return LotSize;
    }

    /**
     * Assigns through the bare name LotSize, which works only because the parameter lotSize
     * differs in case; naming the parameter LotSize would turn this into a self-assignment.
     */
    public void setLotSize(String lotSize) {
        LotSize = lotSize;
    }

    /**
     * stockcode sits apart from the quote fields below; ID is a separate String, and neither is
     * derived from the other.
     */
    private String stockcode;

    public String getStockcode() {
        return stockcode;
    }

    public void setStockcode(String stockcode) {
        this.stockcode = stockcode;
    }

    /**
     * Open : 13.06
     * Low : 12.7
     * YearLow : 10.67
     * updatetime : 1510903380000
     * PreClose : 13.02
     * Volume : 22305700
     * Turnover : 291525360
     * chg : +0.08%
     * Last : 13.04
     * Close : 13.06
     * YearHigh : 17.73
     * turnoverrate : 0.24%
     * ID : 11816
     * PE : 7.5
     * MarketCap : 1.24亿
     * High : 13.22
     * Chiabbr : *058 和源天地
     */

    private String Open;
    private String Low;
    private String YearLow;
    /**
     * updatetime is a String here, not a long as in NewsDetail, so it needs parsing before any
     * time arithmetic.
     */
    private String updatetime;
    private String PreClose;
    private String Volume;
    private String Turnover;
    /**
     * chg, change and zf are three separate Strings; this class never derives one from another.
     */
    private String chg;
    private String Last;
    private String Close;
    private String YearHigh;
    private String turnoverrate;
    /**
     * ID is a String here while SearchStockBean keeps an int ID, so convert one of them before
     * comparing.
     */
    private String ID;
    private String PE;
    private String MarketCap;
    private String High;
    private String Chiabbr;
    private String change;
    private String zf;
    /**
     * hktotalvalue and hktotalequity are separate fields with separate accessors.
     */
    private String hktotalvalue;

    public String getOpen() {
        return Open;
    }

    public void setOpen(String Open) {
        this.Open = Open;
    }

    public String getLow() {
        return Low;
    }

    public void setLow(String Low) {
        this.Low = Low;
    }

    public String getYearLow() {
        return YearLow;
    }

    public void setYearLow(String YearLow) {
        this.YearLow = YearLow;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public String getPreClose() {
        return PreClose;
    }

    public void setPreClose(String PreClose) {
        this.PreClose = PreClose;
    }

    public String getVolume() {
        return Volume;
    }

    public void setVolume(String Volume) {
        this.Volume = Volume;
    }

    public String getTurnover() {
        return Turnover;
    }

    public void setTurnover(String Turnover) {
        this.Turnover = Turnover;
    }

    public String getChg() {
        return chg;
    }

    public void setChg(String chg) {
        this.chg = chg;
    }

    public String getLast() {
        return Last;
    }

    public void setLast(String Last) {
        this.Last = Last;
    }

    public String getClose() {
        return Close;
    }

    public void setClose(String Close) {
        this.Close = Close;
    }

    public String getYearHigh() {
        return YearHigh;
    }

    public void setYearHigh(String YearHigh) {
        this.YearHigh = YearHigh;
    }

    public String getTurnoverrate() {
        return turnoverrate;
    }

    public void setTurnoverrate(String turnoverrate) {
        this.turnoverrate = turnoverrate;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getPE() {
        return PE;
    }

    public void setPE(String PE) {
        this.PE = PE;
    }

    public String getMarketCap() {
        return MarketCap;
    }

    public void setMarketCap(String MarketCap) {
        this.MarketCap = MarketCap;
    }

    public String getHigh() {
        return High;
    }

    public void setHigh(String High) {
        this.High = High;
    }

    public String getChiabbr() {
        return Chiabbr;
    }

    public void setChiabbr(String Chiabbr) {
        this.Chiabbr = Chiabbr;
    }

    public String getChange() {
        return change;
    }

    public void setChange(String change) {
        this.change = change;
    }

    public String getZf() {
        return zf;
    }

    public void setZf(String zf) {
        this.zf = zf;
    }

    public String getHktotalvalue() {
        return hktotalvalue;
    }

    public void setHktotalvalue(String hktotalvalue) {
        this.hktotalvalue = hktotalvalue;
    }
}
