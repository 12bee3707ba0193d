/*
 * A read-only row joining a member's comment (avatar, nickname, time, text) with stockcode,
 * chiabbr and price fields, plus comment and praise counts.
 */
package com.pelvatia.financeclient.net.module;

public class MemberCommentBean {

    private String headportrait;
    private String nickname;
    private String createtime;
    private String content;
    /**
     * Price, change and count fields are all Strings, so arithmetic or sorting needs parsing first
     * and must cope with text that is not a number.
     */
    private String newprice;
    private String change;
    private String chg;
    private String chiabbr;
    private String stockcode;
    private String commentcount;
    private String praisecount;

    public String getHeadportrait() {
        return headportrait;
    }

    public String getNickname() {
        return nickname;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getContent() {
        return content;
    }

    public String getNewprice() {
        return newprice;
    }

    public String getChange() {
        return change;
    }

    public String getChg() {
        return chg;
    }

    public String getChiabbr() {
        return chiabbr;
    }

    public String getStockcode() {
        return stockcode;
    }

    public String getCommentcount() {
        return commentcount;
    }

    public String getPraisecount() {
        return praisecount;
    }
}
