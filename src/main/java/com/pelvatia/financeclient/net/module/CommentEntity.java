/*
 * Holds one page of comments as a list plus a page total, and each CommentItem nests its replies
 * as ReplyComment objects. Only CommentItem has setters, so a loaded comment can be edited in
 * place while the page and its replies stay read-only.
 */
package com.pelvatia.financeclient.net.module;

import java.io.Serializable;
import java.util.List;

/**
 * One page of comments, the payload of Response<CommentEntity>.
 */
public class CommentEntity {

    /**
     * The list is null until filled, so callers check it before reading items.
     */
    private List<CommentItem> list;
    /**
     * The page count for the whole result, not the size of list.
     */
    private int totalPage;

    public List<CommentItem> getList() {
        return list;
    }

    public int getTotalPage() {
        return totalPage;
    }

    /**
     * Implements Serializable, which needs ReplyComment to be Serializable too because
     * childCommentList holds them, and any new field type must follow the same rule.
     */
    public static class CommentItem implements Serializable {

        private String commentid;
        private String businessid;
        private int businesstype;
        private String memberid;
        private String membername;
        private String headportrait;
        private String content;
        private String createtime;
        /**
         * ispraise is a String, not a boolean, so callers compare its text rather than testing it
         * as a flag.
         */
        private String ispraise;
        /**
         * Kept as a separate int beside ispraise, and setIspraise does not change it, so a caller
         * who toggles one must update the other.
         */
        private int praisecount;
        private int mycomment;
        /**
         * There is no setter, so the replies change only when the whole item is rebuilt, and the
         * getter returns the list itself, which is null when not set.
         */
        private List<ReplyComment> childCommentList;

        public String getCommentid() {
            return commentid;
        }

        public void setCommentid(String commentid) {
            this.commentid = commentid;
        }

        public String getBusinessid() {
            return businessid;
        }

        public void setBusinessid(String businessid) {
            this.businessid = businessid;
        }

        public void setBusinesstype(int businesstype) {
            this.businesstype = businesstype;
        }

        public String getMemberid() {
            return memberid;
        }

        public String getMembername() {
            return membername;
        }

        public void setMembername(String membername) {
            this.membername = membername;
        }

        public String getHeadportrait() {
            return headportrait;
        }

        public void setHeadportrait(String headportrait) {
            this.headportrait = headportrait;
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

        public String getIspraise() {
            return ispraise;
        }

        public void setIspraise(String ispraise) {
            this.ispraise = ispraise;
        }

        public int getPraisecount() {
            return praisecount;
        }

        public void setPraisecount(int praisecount) {
            this.praisecount = praisecount;
        }

        public int getMycomment() {
            return mycomment;
        }

        public void setMycomment(int mycomment) {
            this.mycomment = mycomment;
        }

        public List<ReplyComment> getChildCommentList() {
            return childCommentList;
        }
    }

    /**
     * Serializable so it can travel inside a serialized CommentItem, and it holds only who replied
     * and the text.
     */
    public static class ReplyComment implements Serializable {

        private String membername;
        private String content;

        public String getMembername() {
            return membername;
        }

        public String getContent() {
            return content;
        }
    }
}
