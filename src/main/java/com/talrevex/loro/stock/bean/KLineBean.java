package com.talrevex.loro.stock.bean;

/**
 * One price bar with public fields, filled by the DataParse parse methods.
 */
public class KLineBean {
    public String date;

    public float close;
    public float open;
    public float vol;
    public float high;
    public float low;

}
