/*
 * Holds one advert's image, display time, text, link URL, update time and type, all as Strings
 * with plain accessors.
 */
package com.pelvatia.financeclient.net.module;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape, and
 * adding or removing a field changes it.
 */
public class AdvertBean implements Serializable {

    /**
     * adverttime : 5
     * adverttxt : 
     * updatetime : 2018-04-27T11:21:23
     */

    private String advertimg;
    /**
     * Kept as a String even for numbers such as 5, so callers must parse it themselves.
     */
    private String adverttime;
    private String adverttxt;
    private String adverturl;
    private String updatetime;

    public String getAdvertType() {
        return advertType;
    }

    public void setAdvertType(String advertType) {
        this.advertType = advertType;
    }

    private String advertType;


    public String getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public String getAdvertimg() {
        return advertimg;
    }

    public void setAdvertimg(String advertimg) {
        this.advertimg = advertimg;
    }

    public String getAdverturl() {
        return adverturl;
    }

    public void setAdverturl(String adverturl) {
        this.adverturl = adverturl;
    }

    public String getAdverttime() {
        return adverttime;
    }

    public void setAdverttime(String adverttime) {
        this.adverttime = adverttime;
    }

    public String getAdverttxt() {
        return adverttxt;
    }

    public void setAdverttxt(String adverttxt) {
        this.adverttxt = adverttxt;
    }
}
