/*
 * Holds three String values, paixi, chuxi and faname, with plain accessors and no logic.
 */
package com.pelvatia.financeclient.net.module;

import java.io.Serializable;

/**
 * Implements Serializable, so instances can go through Java object serialization; all of its
 * fields are Strings, which are serializable too.
 */
public class StockFenHongBean implements Serializable {
    private String paixi;

    public String getPaixi() {
        return paixi;
    }

    public void setPaixi(String paixi) {
        this.paixi = paixi;
    }

    /**
     * chuxi : 8.51
     * faname : 贵州省
     */

    private String chuxi;
    private String faname;

    public String getChuxi() {
        return chuxi;
    }

    public void setChuxi(String chuxi) {
        this.chuxi = chuxi;
    }

    public String getFaname() {
        return faname;
    }

    public void setFaname(String faname) {
        this.faname = faname;
    }
}
