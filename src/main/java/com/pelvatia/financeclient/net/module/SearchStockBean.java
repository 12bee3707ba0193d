/*
 * Holds one stock search hit with plain accessors and no logic: two code strings, an int ID, a
 * mystock int and a name field.
 */
package com.pelvatia.financeclient.net.module;

public class SearchStockBean {
    /**
     * stockcode and code are separate fields; nothing here copies one into the other, so each must
     * be set on its own.
     */
    private String stockcode;

    public String getStockcode() {
        return stockcode;
    }

    public void setStockcode(String stockcode) {
        this.stockcode = stockcode;
    }

    /**
     * hktongb : null
     * ID : 5
     * mystock : 0
     * code : CSCO
     * Chiabbr : 思科系统
     */

    private Object hktongb;
    private int ID;
    private int mystock;
    private String code;
    private String Chiabbr;

    /**
     * Typed as Object, so any value type may be stored here; check the runtime type before
     * casting.
     */
    public Object getHktongb() {
        return hktongb;
    }

    public void setHktongb(Object hktongb) {
        this.hktongb = hktongb;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public int getMystock() {
        return mystock;
    }

    public void setMystock(int mystock) {
        this.mystock = mystock;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getChiabbr() {
        return Chiabbr;
    }

    public void setChiabbr(String Chiabbr) {
        this.Chiabbr = Chiabbr;
    }
}
