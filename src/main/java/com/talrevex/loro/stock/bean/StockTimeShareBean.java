package com.talrevex.loro.stock.bean;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Holds one intraday tick: time text, previous close, open, volume, average price and last price;
 * DataParse reads only the time, last price and volume.
 */
public class StockTimeShareBean {

    private String time;
    private double PreClose;
    private double Open;
    private double Volume;
    private double avgPrice;
    private double Last;

    /**
     * Parses the stored text as "yyyy-MM-dd HH:mm:ss" on each call; a null or differently laid out
     * value is caught, its trace printed, and the current time returned instead.
     */
    public Date getTime() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = format.parse(time);
            return date;
        } catch (Exception e) {
            e.printStackTrace();
            return new Date();
        }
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

    public double getOpen() {
        return Open;
    }

    public void setOpen(double open) {
        Open = open;
    }

    public double getVolume() {
        return Volume;
    }

    public void setVolume(double volume) {
        Volume = volume;
    }

    public double getAvgPrice() {
        return avgPrice;
    }

    public void setAvgPrice(double avgPrice) {
        this.avgPrice = avgPrice;
    }

    public double getLast() {
        return Last;
    }

    public void setLast(double last) {
        Last = last;
    }
}
