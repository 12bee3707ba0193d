/*
 * Pairs a date string with an Integer count; both fields are package-private, and qty stays null
 * until set.
 */
package com.pelvatia.financeclient.net.module;

import java.io.Serializable;

public class LiveCalendar implements Serializable{
    String the_date;
    Integer qty;

    public String getThe_date() {
        return the_date;
    }

    public void setThe_date(String the_date) {
        this.the_date = the_date;
    }

    public Integer getQty() {
        return qty;
    }

    public void setQty(Integer qty) {
        this.qty = qty;
    }
}
