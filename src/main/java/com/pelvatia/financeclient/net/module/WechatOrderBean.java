/*
 * A read-only set of five Strings (prepayid, partnerid, noncestr, timestamp and sign) passed on as
 * received, so timestamp stays text rather than a number.
 */
package com.pelvatia.financeclient.net.module;

public class WechatOrderBean {

    private String prepayid;
    private String partnerid;
    private String noncestr;
    private String timestamp;
    private String sign;

    public String getPrepayid() {
        return prepayid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
