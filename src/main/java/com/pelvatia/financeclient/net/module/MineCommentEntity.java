/*
 * Holds one page of comment records: paging counters plus a list of MienComment items, each with
 * the commenter, the comment text, counts and several stock quote fields. The counters are plain
 * ints that read 0 when unset, and list stays null until set, so callers check it before
 * iterating. Unlike LiveVideoListResp, the paging fields sit directly on this class rather than in
 * a nested page object.
 */
package com.pelvatia.financeclient.net.module;

import java.util.List;

public class MineCommentEntity {
    private int currentPage;
    private int pageSize;
    private int totalCount;
    private int totalPage;
    private int index;
    private List<MienComment> list;

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public List<MienComment> getList() {
        return list;
    }

    public void setList(List<MienComment> list) {
        this.list = list;
    }

    /**
     * Each item keeps its fields private behind getters and setters. Some fields (newstitle,
     * newprice, praise) are declared between accessors; that placement has no effect in Java.
     */
    public static class MienComment {
        private String nickname;
        private String headportrait;
        private String content;
        /**
         * createtime is a String here, whereas LiveVideoListResp stores it as a long, so shared
         * time formatting needs a conversion first.
         */
        private String createtime;

        private String businessid;
        private String hktotalvalue;
        /**
         * change is an int while chg is a String; they are separate values and neither is derived
         * from the other in this class.
         */
        private int change;
        private String platname;
        private String chg;
        private String commentid;
        /**
         * commentcount is an int but newscommentcount is a String; parse the latter before
         * comparing or adding the two.
         */
        private int commentcount;
        /**
         * Capitalised field name, reached through getChiabbr and setChiabbr.
         */
        private String Chiabbr;
        private String stockcode;

        public String getNewstitle() {
            return newstitle;
        }

        public void setNewstitle(String newstitle) {
            this.newstitle = newstitle;
        }

        private String newstitle;
        /**
         * praisecount and praise are two independent ints with separate accessors; setting one
         * never changes the other.
         */
        private int praisecount;
        private int businesstype;
        private String newscommentcount;

        public int getCommentcount() {
            return commentcount;
        }

        public void setCommentcount(int commentcount) {
            this.commentcount = commentcount;
        }

        private String newprice;

        public int getPraise() {
            return praise;
        }

        public void setPraise(int praise) {
            this.praise = praise;
        }

        private int praise;


        public String getCommentid() {
            return commentid;
        }

        public void setCommentid(String commentid) {
            this.commentid = commentid;
        }

        public String getStockcode() {
            return stockcode;
        }

        public void setStockcode(String stockcode) {
            this.stockcode = stockcode;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public int getChange() {
            return change;
        }

        public void setChange(int change) {
            this.change = change;
        }

        public String getHeadportrait() {
            return headportrait;
        }

        public void setHeadportrait(String headportrait) {
            this.headportrait = headportrait;
        }

        public int getBusinesstype() {
            return businesstype;
        }

        public void setBusinesstype(int businesstype) {
            this.businesstype = businesstype;
        }

        public String getNewscommentcount() {
            return newscommentcount;
        }

        public void setNewscommentcount(String newscommentcount) {
            this.newscommentcount = newscommentcount;
        }

        public String getChg() {
            return chg;
        }

        public void setChg(String chg) {
            this.chg = chg;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public String getBusinessid() {
            return businessid;
        }

        public void setBusinessid(String businessid) {
            this.businessid = businessid;
        }

        public String getHktotalvalue() {
            return hktotalvalue;
        }

        public void setHktotalvalue(String hktotalvalue) {
            this.hktotalvalue = hktotalvalue;
        }

        public int getPraisecount() {
            return praisecount;
        }

        public void setPraisecount(int praisecount) {
            this.praisecount = praisecount;
        }

        public String getNewprice() {
            return newprice;
        }

        public void setNewprice(String newprice) {
            this.newprice = newprice;
        }


        public String getPlatname() {
            return platname;
        }

        public void setPlatname(String platname) {
            this.platname = platname;
        }

        public String getChiabbr() {
            return Chiabbr;
        }

        /**
         * Assigns through the bare name Chiabbr, which works only because the parameter chiabbr
         * differs in case; naming the parameter Chiabbr would turn this into a self-assignment and
         * drop the value.
         */
        public void setChiabbr(String chiabbr) {
            Chiabbr = chiabbr;
        }
    }
}
