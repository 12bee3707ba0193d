/*
 * Runs every network call for the news detail screen and reports results back to the attached
 * NewsDetailView. Each method builds a NewsImpl with a callback and does nothing when the view is
 * gone. Success reports onSuccess, tagged with an interface type, then onComplete; failure reports
 * onError, then onComplete. Comment paging state lives in currentPage, and comment, like and
 * collection successes reload the list from page 1.
 */
package com.pelvatia.financeclient.fragment.news;

import com.pelvatia.financeclient.mvp.BaseMvpPresenter;
import com.pelvatia.financeclient.mvp.MvpParam;
import com.pelvatia.financeclient.net.dal.IDataCallback;
import com.pelvatia.financeclient.net.dal.impl.NewsImpl;
import com.pelvatia.financeclient.net.module.CommentEntity;
import com.pelvatia.financeclient.net.module.NewsDetail;
import com.pelvatia.financeclient.net.module.Response;
import com.pelvatia.financeclient.net.request.failure.IFailure;

import java.util.HashMap;
import java.util.Map;

public class NewsDetailPresenter extends BaseMvpPresenter<NewsDetailView> {
    /**
     * Set by the activity before any request. Every request map built here reads them.
     */
    String newsId;
    String businesstype;
    /**
     * currentPage starts at 1 and is incremented as pages load. getCommentList(true) restarts from
     * page 1.
     */
    private int currentPage = 1;
    /**
     * Rows asked for per page, sent as "rowPage".
     */
    private int pageCount = 20;

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public void setBusinesstype(String businesstype) {
        this.businesstype = businesstype;
    }

    public void getNewsDetail() {
        new NewsImpl<>(new IDataCallback<Response<NewsDetail>>() {
            @Override
            public void onResponse(Response<NewsDetail> response) {
                if (mView != null) {
                    if (response.isSuccess()) {
                        // The detail reaches the view only on success. onSuccess and onComplete
                        // still follow either way, with no interface type, so the view only stops
                        // its spinners.
                        mView.setNewsDetail(response.getDataMap());
                    }
                    MvpParam mvpParam = new MvpParam();
                    mvpParam.setMsg("success");
                    mView.onSuccess(mvpParam);
                    mView.onComplete();
                }
            }

            @Override
            public void onFailure(IFailure failure) {
                if (mView != null) {
                    MvpParam mvpParam = new MvpParam();
                    mvpParam.setMsg(failure.getMessage());
                    mView.onError(mvpParam);
                    mView.onComplete();
                }
            }
        }).getNewsDetail(newsId, businesstype);
    }

    public void doComment(Map<String, String> map) {
        new NewsImpl<>(new IDataCallback<Response<DoCommentResp>>() {
            @Override
            public void onResponse(Response<DoCommentResp> response) {
                if (mView != null) {
                    if (response.isSuccess()) {
                        MvpParam mvpParam = new MvpParam();
                        mvpParam.setMsg("回复成功");
                        mvpParam.setInterfacesType(MvpParam.INTERFACES_TYPE_REPLY_SUCCESS);
                        // The server's DoCommentResp is passed on as the object; the activity
                        // reads its count.
                        mvpParam.setObj(response.data);
                        mView.onSuccess(mvpParam);
                        // Reloads from page 1 so the new comment shows with the first page.
                        getCommentList(true);
                    }
                    mView.onComplete();
                }
            }

            @Override
            public void onFailure(IFailure failure) {
                if (mView != null) {
                    MvpParam mvpParam = new MvpParam();
                    mvpParam.setMsg(failure.getMessage());
                    mView.onError(mvpParam);
                    mView.onComplete();
                }
            }
        }).doComment(map);
    }

    public void getCommentList(final boolean isRefresh) {
        if (isRefresh) {
            // A refresh restarts from the first page. A non-refresh call asks for whatever page
            // currentPage now holds.
            currentPage = 1;
        }
        final Map<String, String> map = new HashMap<>();
        map.put("businessid", newsId);
        map.put("businesstype", businesstype);
        // The page number is copied into the map now. Later changes to currentPage do not alter
        // this request.
        map.put("currentPage", "" + currentPage);
        map.put("rowPage", "" + pageCount);
        new NewsImpl<>(new IDataCallback<Response<CommentEntity>>() {
            @Override
            public void onResponse(Response<CommentEntity> response) {
                if (mView != null) {
                    if (response.isSuccess()) {
                        boolean hasMore = false;
                        // With totalPage 3, loading page 1 gives hasMore true and currentPage 2.
                        // Loading page 3 gives false, and currentPage stays 3.
                        if (response.pageBen.getTotalPage() > currentPage) {
                            hasMore = true;
                        }
                        if (hasMore) {
                            currentPage++;
                        }
                        // The view gets the list before the has_more flag, so rows are updated
                        // before load-more is stopped.
                        mView.setCommontList(response.getPageBen(), isRefresh);
                        MvpParam mvpParam = new MvpParam();
                        mvpParam.setInterfacesType(MvpParam.INTERFACES_TYPE_GET_LIST_SUCCESS);
                        mvpParam.setHas_more(hasMore);
                        mvpParam.setMsg("success");
                        mView.onSuccess(mvpParam);
                    }
                    mView.onComplete();
                }
            }

            @Override
            public void onFailure(IFailure failure) {
                if (mView != null) {
                    MvpParam mvpParam = new MvpParam();
                    mvpParam.setMsg(failure.getMessage());
                    mView.onError(mvpParam);
                    mView.onComplete();
                }
            }
        }).getCommentList(map);
    }


    public void doThumbsUp(final Map<String, String> map) {
        new NewsImpl<>(new IDataCallback<Response<CommentEntity>>() {
            @Override
            public void onResponse(Response<CommentEntity> response) {
                if (mView != null) {
                    if (response.isSuccess()) {
                        MvpParam mvpParam = new MvpParam();
                        mvpParam.setInterfacesType(MvpParam.INTERFACES_TYPE_THEMBSUP_SUCCESS);
                        mvpParam.setMsg("success");
                        mView.onSuccess(mvpParam);
                        // Likes, like comments and collections, reload the first comment page on
                        // success.
                        getCommentList(true);
                    }
                    mView.onComplete();
                }
            }

            @Override
            public void onFailure(IFailure failure) {
                if (mView != null) {
                    MvpParam mvpParam = new MvpParam();
                    mvpParam.setMsg(failure.getMessage());
                    mView.onError(mvpParam);
                    mView.onComplete();
                }
            }
        }).doThembsUp(map);
    }

    public void doCollection(final Map<String, String> map) {
        new NewsImpl<>(new IDataCallback<Response<CommentEntity>>() {
            @Override
            public void onResponse(Response<CommentEntity> response) {
                if (mView != null) {
                    if (response.isSuccess()) {
                        MvpParam mvpParam = new MvpParam();
                        mvpParam.setInterfacesType(MvpParam.INTERFACES_TYPE_DOCOLLECTION_SUCCESS);
                        mvpParam.setMsg("success");
                        // The code that was sent ("1" or "2") travels back as the object.
                        mvpParam.setObj(map.get("code"));
                        mView.onSuccess(mvpParam);
                        getCommentList(true);
                    }
                    mView.onComplete();
                }
            }

            @Override
            public void onFailure(IFailure failure) {
                if (mView != null) {
                    MvpParam mvpParam = new MvpParam();
                    mvpParam.setMsg(failure.getMessage());
                    mView.onError(mvpParam);
                    mView.onComplete();
                }
            }
        }).doCollection(map);
    }

    public void doFollow(Map<String, String> map) {
        new NewsImpl<>(new IDataCallback<Response<CommentEntity>>() {
            @Override
            public void onResponse(Response<CommentEntity> response) {
                if (mView != null) {
                    if (response.isSuccess()) {
                        MvpParam mvpParam = new MvpParam();
                        mvpParam.setInterfacesType(MvpParam.INTERFACES_TYPE_DOFOLLOW_SUCCESS);
                        mvpParam.setMsg("success");
                        // Follow success does not reload the comment list.
                        mView.onSuccess(mvpParam);
                    }
                    mView.onComplete();
                }
            }

            @Override
            public void onFailure(IFailure failure) {
                if (mView != null) {
                    MvpParam mvpParam = new MvpParam();
                    mvpParam.setMsg(failure.getMessage());
                    mView.onError(mvpParam);
                    mView.onComplete();
                }
            }
        }).doFollow(map);
    }
}
