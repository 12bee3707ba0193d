/*
 * Public fields describing one stock in a user's list, plus a selection flag.
 */
package com.pelvatia.financeclient.net.module.req;

import java.io.Serializable;

public class SelfSelectedStock implements Serializable {


    public String Chiabbr;
    public String ID;
    public String sort;
    public String chg;
    public String newprice;
    public String stockcode;
    public String hktotalvalue;

    /**
     * Not filled from other fields; it starts false and holds whatever selection state callers
     * set.
     */
    public boolean isSelected;


}
