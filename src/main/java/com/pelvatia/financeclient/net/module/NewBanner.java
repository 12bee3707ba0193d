/*
 * One banner entry: news id, title, image, an int btype and an rsInfoId, all read-only. btype is
 * an int whose values this class does not interpret.
 */
package com.pelvatia.financeclient.net.module;

public class NewBanner {

    private String newsid;
    private String newstitle;
    private String newsimg;
    private int btype;
    private String rsInfoId;

    public String getNewsid() {
        return newsid;
    }

    public String getNewstitle() {
        return newstitle;
    }

    public String getNewsimg() {
        return newsimg;
    }

    public int getBtype() {
        return btype;
    }

    public String getRsInfoId() {
        return rsInfoId;
    }
}
