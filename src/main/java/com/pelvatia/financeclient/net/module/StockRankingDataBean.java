/*
 * Holds one row of a stock ranking as text fields filled through setters, with no logic.
 */
package com.pelvatia.financeclient.net.module;

public class StockRankingDataBean {

    /**
     * All six fields are Strings, so price and the other values arrive as text and callers must
     * parse them before any arithmetic or sorting.
     */
    private String price;
    private String cjestr;
    private String name;
    private String ftime;
    private String code;
    private String zdfstr;

    /**
     * The only constructor takes no arguments, so each row starts empty and is filled field by
     * field.
     */
    public StockRankingDataBean(){}
    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCjestr() {
        return cjestr;
    }

    public void setCjestr(String cjestr) {
        this.cjestr = cjestr;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFtime() {
        return ftime;
    }

    public void setFtime(String ftime) {
        this.ftime = ftime;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getZdfstr() {
        return zdfstr;
    }

    public void setZdfstr(String zdfstr) {
        this.zdfstr = zdfstr;
    }

}
