/*
 * Sends the news feed, detail, comment, praise, collection, follow, search, juBao and share
 * requests. initCall has Retrofit generate an INewsCall. Each public method forwards its arguments
 * to the matching INewsCall method along with a header map rebuilt from the stored token, then
 * passes the Call to the inherited executeTaskAsync. Methods that take a Map hand it through
 * untouched, so the caller alone decides which query fields those requests carry.
 */
package com.pelvatia.financeclient.net.dal.impl;

import android.text.TextUtils;

import com.pelvatia.financeclient.net.dal.AbsDataBase;
import com.pelvatia.financeclient.net.dal.IApiNews;
import com.pelvatia.financeclient.net.dal.IDataCallback;
import com.pelvatia.financeclient.net.dal.call.INewsCall;
import com.pelvatia.financeclient.utils.AppUtil;

import java.util.HashMap;
import java.util.Map;

public class NewsImpl<T> extends AbsDataBase<T, INewsCall> implements IApiNews {

    /**
     * This class has only the callback constructor; the sibling implementations also offer one
     * that accepts a FragmentManager.
     */
    public NewsImpl(IDataCallback<T> dataCallback) {
        super(dataCallback);
    }

    @Override
    public INewsCall initCall() {
        return mRetrofit.create(INewsCall.class);
    }

    @Override
    public void getNewsCategory() {
        executeTaskAsync(call.getNewsCategory(getRequestMapHeader()));
    }

    @Override
    public void getNewsBanner() {
        executeTaskAsync(call.getNewsBanner(getRequestMapHeader()));
    }

    /**
     * The method here is spelled getNewslList and forwards to INewsCall.getNewsList.
     */
    @Override
    public void getNewslList(String typeId, int currentPage, int pageSize) {
        executeTaskAsync(call.getNewsList(getRequestMapHeader(), typeId, currentPage, pageSize));
    }


    @Override
    public void getNewsDetail(String newsId, String businesstype) {
        executeTaskAsync(call.getNewsDetail(getRequestMapHeader(), newsId, businesstype));
    }

    /**
     * The caller's param map is forwarded unchanged and becomes the full set of query parameters
     * sent to api/comment/addComments.
     */
    @Override
    public void doComment(Map<String, String> param) {
        executeTaskAsync(call.doComment(getRequestMapHeader(), param));
    }

    @Override
    public void getCommentList(Map<String, String> param) {
        executeTaskAsync(call.getCommentList(getRequestMapHeader(), param));
    }

    @Override
    public void doThembsUp(Map<String, String> param) {
        executeTaskAsync(call.doThembsUp(getRequestMapHeader(), param));
    }

    @Override
    public void doCollection(Map<String, String> param) {
        executeTaskAsync(call.doCollection(getRequestMapHeader(), param));
    }

    /**
     * doFollow forwards to the interface method spelled doFlollow, which targets
     * api/news/attendPlat.
     */
    @Override
    public void doFollow(Map<String, String> param) {
        executeTaskAsync(call.doFlollow(getRequestMapHeader(), param));
    }

    @Override
    public void doSearch(String keyWord, int currentPage, int pageSize) {
        executeTaskAsync(call.doSearch(getRequestMapHeader(), keyWord, currentPage, pageSize));
    }

    @Override
    public void juBao(String businessid, String businesstype, String content) {
        executeTaskAsync(call.juBao(getRequestMapHeader(), businessid, businesstype, content));
    }

    @Override
    public void getShareInfo(String businessid, String businesstype) {
        executeTaskAsync(call.getShareInfo(getRequestMapHeader(), businessid, businesstype));
    }


    /**
     * A new map per request means a token saved after this object was created is still sent. A
     * null or empty token leaves the map empty, so the request carries only the fixed Content-Type
     * and Accept headers from INewsCall.
     */
    protected Map<String, String> getRequestMapHeader() {
        Map<String, String> headers = new HashMap<String, String>();
        if (!TextUtils.isEmpty(AppUtil.getInstance().getToken())) {
            headers.put("token", AppUtil.getInstance().getToken());
        }
        return headers;
    }


    @Override
    public void deleteComment(String commentId) {
        executeTaskAsync(call.deleteComment(getRequestMapHeader(), commentId));
    }

}
