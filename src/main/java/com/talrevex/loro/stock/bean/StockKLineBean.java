package com.talrevex.loro.stock.bean;

/**
 * Holds one K-line row as a plain bean, with prices, volume, traded amount and indicator values
 * such as moving averages, MACD, DIF and DEA. DataParse copies only date, open and close price,
 * high, low and volume into a KLineBean and computes its own moving averages and MACD from those
 * bars.
 */
public class StockKLineBean {

    /**
     * DataParse does not read this; it tells bars apart only by list order.
     */
    private String stockcode;
    /**
     * DataParse draws its average lines from KMAEntity and VMAEntity, not from the ma fields of
     * this bean.
     */
    private double ma5;
    private double diff;
    private String date;
    private double closeprice;
    /**
     * The only whole-number numeric field; every other number here is a double.
     */
    private long amount;
    private double dea;
    private double macd;
    private double ema26;
    private double volume;
    private double ma20;
    private double high;
    private double ma30;
    private double low;
    private double ema12;
    private double openprice;
    private double ma10;

    public String getStockcode() {
        return stockcode;
    }

    public void setStockcode(String stockcode) {
        this.stockcode = stockcode;
    }

    public double getMa5() {
        return ma5;
    }

    public void setMa5(double ma5) {
        this.ma5 = ma5;
    }

    public double getDiff() {
        return diff;
    }

    public void setDiff(double diff) {
        this.diff = diff;
    }

    /**
     * Returned as stored; DataParse turns a null date into the text "null".
     */
    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public double getCloseprice() {
        return closeprice;
    }

    public void setCloseprice(double closeprice) {
        this.closeprice = closeprice;
    }

    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public double getDea() {
        return dea;
    }

    public void setDea(double dea) {
        this.dea = dea;
    }

    public double getMacd() {
        return macd;
    }

    public void setMacd(double macd) {
        this.macd = macd;
    }

    public double getEma26() {
        return ema26;
    }

    public void setEma26(double ema26) {
        this.ema26 = ema26;
    }

    /**
     * Stored as a double but narrowed to float in DataParse, so very large volumes lose their last
     * digits.
     */
    public double getVolume() {
        return volume;
    }

    public void setVolume(double volume) {
        this.volume = volume;
    }

    public double getMa20() {
        return ma20;
    }

    public void setMa20(double ma20) {
        this.ma20 = ma20;
    }

    public double getHigh() {
        return high;
    }

    public void setHigh(double high) {
        this.high = high;
    }

    public double getMa30() {
        return ma30;
    }

    public void setMa30(double ma30) {
        this.ma30 = ma30;
    }

    public double getLow() {
        return low;
    }

    public void setLow(double low) {
        this.low = low;
    }

    public double getEma12() {
        return ema12;
    }

    public void setEma12(double ema12) {
        this.ema12 = ema12;
    }

    public double getOpenprice() {
        return openprice;
    }

    public void setOpenprice(double openprice) {
        this.openprice = openprice;
    }

    public double getMa10() {
        return ma10;
    }

    public void setMa10(double ma10) {
        this.ma10 = ma10;
    }
}
