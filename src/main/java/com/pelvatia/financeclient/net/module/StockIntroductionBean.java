/*
 * Holds a stock's introductory profile as plain fields with getters and setters and no logic of
 * its own. It implements Serializable, so a whole instance can go through Java serialization,
 * which succeeds only if every field value is itself serializable.
 */
package com.pelvatia.financeclient.net.module;

import java.io.Serializable;

public class StockIntroductionBean implements Serializable {

    /**
     * Typed Object, like subprc, so whatever value deserialization puts here is kept without
     * conversion to text. Callers must check or cast the runtime type before use, and for Java
     * serialization to work the stored value must be serializable.
     */
    private Object btindnm1;
    /**
     * Every field other than btindnm1 and subprc is a String, so numbers and dates held here stay
     * as text and need parsing by callers.
     */
    private String chiadd;
    private String fname;
    private String hsics;
    private String internet;
    private String listday1;
    private String mix;
    private String phone;
    private String profile;
    private String spok;
    private Object subprc;
    private String superv;

    public Object getBtindnm1() {
        return btindnm1;
    }

    public void setBtindnm1(Object btindnm1) {
        this.btindnm1 = btindnm1;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public Object getSubprc() {
        return subprc;
    }

    public void setSubprc(Object subprc) {
        this.subprc = subprc;
    }

    public String getSuperv() {
        return superv;
    }

    public void setSuperv(String superv) {
        this.superv = superv;
    }

    public String getSpok() {
        return spok;
    }

    public void setSpok(String spok) {
        this.spok = spok;
    }

    public String getHsics() {
        return hsics;
    }

    public void setHsics(String hsics) {
        this.hsics = hsics;
    }

    public String getListday1() {
        return listday1;
    }

    public void setListday1(String listday1) {
        this.listday1 = listday1;
    }

    public String getInternet() {
        return internet;
    }

    public void setInternet(String internet) {
        this.internet = internet;
    }

    public String getMix() {
        return mix;
    }

    public void setMix(String mix) {
        this.mix = mix;
    }

    public String getFname() {
        return fname;
    }

    public void setFname(String fname) {
        this.fname = fname;
    }

    public String getProfile() {
        return profile;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public String getChiadd() {
        return chiadd;
    }

    public void setChiadd(String chiadd) {
        this.chiadd = chiadd;
    }
}
