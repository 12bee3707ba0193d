/*
 * Declares the news requests an implementation must issue. Every method returns void, so results
 * reach callers by some path other than the return value. The list and search calls page by
 * currentPage and pageSize, and the comment, like, collection and follow calls take a free-form
 * String map.
 */
package com.pelvatia.financeclient.net.dal;

import java.util.Map;

public interface IApiNews {

    void getNewsCategory();

    void getNewsBanner();

    void getNewslList(String typeId, int currentPage, int pageSize);

    void getNewsDetail(String newsId, String businesstype);

    void doComment(Map<String, String> param);

    void getCommentList(Map<String, String> param);

    void doThembsUp(Map<String, String> param);

    void doCollection(Map<String, String> param);

    void doFollow(Map<String, String> param);

    void doSearch(String keyWord, int currentPage, int pageSize);

    void juBao(String businessid, String businesstype, String content);

    void getShareInfo(String businessid, String businesstype);

    void deleteComment(String commentId);
}
