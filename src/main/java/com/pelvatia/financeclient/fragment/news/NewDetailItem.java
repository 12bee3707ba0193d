/*
 * Holds what one news detail row needs: an int tag, the NewsDetail, and a final comment list that
 * setCommentItems grows and clear empties.
 */
package com.pelvatia.financeclient.fragment.news;

import com.pelvatia.financeclient.net.module.CommentEntity;
import com.pelvatia.financeclient.net.module.NewsDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻详情列表的一行：show_type决定是标题、正文、操作、股票还是评论行；评论行按页累积评论
 */
public class NewDetailItem {
    private int show_type;
    private NewsDetail newsDetail;
    /**
     * Final and handed out as is by getCommentItems, so later pages and a caller's own edits show
     * through the same list.
     */
    private final List<CommentEntity.CommentItem> commentItems = new ArrayList<>();

    public int getShow_type() {
        return show_type;
    }

    public void setShow_type(int show_type) {
        this.show_type = show_type;
    }

    public NewsDetail getNewsDetail() {
        return newsDetail;
    }

    public void setNewsDetail(NewsDetail newsDetail) {
        this.newsDetail = newsDetail;
    }

    public List<CommentEntity.CommentItem> getCommentItems() {
        return commentItems;
    }

    /**
     * 追加一页评论
     */
    public void setCommentItems(List<CommentEntity.CommentItem> items) {
        if (items != null) {
            // Items are not deduplicated: two pages of 10 give 20 items, and adding the same page
            // twice repeats its comments.
            commentItems.addAll(items);
        }
    }

    /**
     * Call before reloading from the first page, or the old comments stay ahead of the new ones.
     */
    public void clear() {
        commentItems.clear();
    }
}
