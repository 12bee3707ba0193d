/*
 * Holds one news article's detail: image, title, content, comment count, update time, ids and
 * source name, plus stock data in two forms, a single String stock and a list of Stock entries.
 * Nothing computes or links those two forms; each is set and read on its own, so filling one
 * leaves the other null.
 */
package com.pelvatia.financeclient.net.module;

import java.util.List;

public class NewsDetail {
    private String newsimg;
    private String newstitle;
    private String newscontent;
    private int commentcount;
    /**
     * A long, so values above the int range fit.
     */
    private long updatetime;
    private String newsid;
    private String platname;
    private String attendnews;
    private String curUrl;

    public String getNewsimg() {
        return newsimg;
    }

    public void setNewsimg(String newsimg) {
        this.newsimg = newsimg;
    }

    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    private String stock;


    public int getCommentcount() {
        return commentcount;
    }

    public void setCommentcount(int commentcount) {
        this.commentcount = commentcount;
    }

    public long getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(long updatetime) {
        this.updatetime = updatetime;
    }

    public String getNewstitle() {
        return newstitle;
    }

    public void setNewstitle(String newstitle) {
        this.newstitle = newstitle;
    }

    public String getCurUrl() {
        return curUrl;
    }

    public void setCurUrl(String curUrl) {
        this.curUrl = curUrl;
    }

    public String getAttendnews() {
        return attendnews;
    }

    public void setAttendnews(String attendnews) {
        this.attendnews = attendnews;
    }

    public String getNewscontent() {
        return newscontent;
    }

    public void setNewscontent(String newscontent) {
        this.newscontent = newscontent;
    }

    public String getNewsid() {
        return newsid;
    }

    public void setNewsid(String newsid) {
        this.newsid = newsid;
    }

    public String getPlatname() {
        return platname;
    }

    public void setPlatname(String platname) {
        this.platname = platname;
    }

    public List<Stock> getStockList() {
        return stockList;
    }

    public void setStockList(List<Stock> stockList) {
        this.stockList = stockList;
    }

    private List<Stock> stockList;

    /**
     * Stock entries keep stockName and add without a private modifier, so classes in this package
     * can read them directly as well as through the getters. add is a String, not a number, so
     * parse it before any arithmetic.
     */
    public static class Stock {
        String stockName;
        String add;

        public String getStockName() {
            return stockName;
        }

        public void setStockName(String stockName) {
            this.stockName = stockName;
        }

        public String getAdd() {
            return add;
        }

        public void setAdd(String add) {
            this.add = add;
        }
    }
}
