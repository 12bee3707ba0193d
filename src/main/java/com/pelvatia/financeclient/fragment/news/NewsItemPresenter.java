/*
 * Loads news pages for one type id and delivers them to a NewsItemView, keeping every entry loaded
 * so far in one growing list. getNewsList requests currentPage, appends the returned entries,
 * advances the page only when more pages exist, and then reports success and completion. reLoading
 * resets to page one and empties the list first. setTypeId must be called before the first
 * request. Two banner loaders are also offered, one reporting through the view and one through a
 * caller's listener.
 */
package com.pelvatia.financeclient.fragment.news;

import com.google.gson.Gson;
import com.pelvatia.financeclient.listener.ResponseListener;
import com.pelvatia.financeclient.mvp.BaseMvpPresenter;
import com.pelvatia.financeclient.mvp.MvpParam;
import com.pelvatia.financeclient.net.dal.IDataCallback;
import com.pelvatia.financeclient.net.dal.impl.NewsImpl;
import com.pelvatia.financeclient.net.module.NewBanner;
import com.pelvatia.financeclient.net.module.NewsBannerResp;
import com.pelvatia.financeclient.net.module.NewsItem;
import com.pelvatia.financeclient.net.module.Response;
import com.pelvatia.financeclient.net.request.failure.IFailure;
import com.pelvatia.financeclient.utils.AppUtil;
import com.pelvatia.financeclient.utils.ServerAddressUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class NewsItemPresenter extends BaseMvpPresenter<NewsItemView> {

    /**
     * Page to request next; starts at 1 and only grows while pages remain.
     */
    private int currentPage = 1;    //当前加载数据的页.
    private final int PAGE_SIZE = 20;    //每页加载数据量.
    private String typeId;
    /**
     * Passed to the view by reference on each success, so the adapter reads this same list object.
     */
    private List<NewsItem.NewEntity> newsItems = new ArrayList<>();

    public void reLoading() {
        currentPage = 1;
        // Clearing before the request makes the first page replace, rather than extend, what was
        // shown.
        newsItems.clear();
        getNewsList();
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public void getNewsList() {
        new NewsImpl<Response<NewsItem>>(new IDataCallback<Response<NewsItem>>() {
            @Override
            public void onResponse(Response<NewsItem> response) {
                // Responses that arrive after the view has been detached are ignored.
                if (mView != null) {
                    if (response.isSuccess()) {
                        // For example, with 3 total pages, pages 1 and 2 set hasMore and step the
                        // page on; page 3 gives false and currentPage stays 3.
                        boolean hasMore = currentPage < response.getPageBean().getTotalPage();
                        if (hasMore) {
                            currentPage++;
                        }
                        newsItems.addAll(response.getPageBean().getList());
                        mView.setNewsItem(newsItems);
                        //请求成功
                        MvpParam param = new MvpParam();
                        param.setMsg("success");
                        param.setHas_more(hasMore);
                        mView.onSuccess(param);
                    }
                    //请求完成
                    mView.onComplete();
                }
            }

            @Override
            public void onFailure(IFailure failure) {
                if (mView != null) {
                    MvpParam param = new MvpParam();
                    // The failure's message goes to the view through onError, followed by
                    // onComplete.
                    param.setMsg(failure.getMessage());
                    mView.onError(param);
                    mView.onComplete();
                }
            }
        }).getNewslList(typeId, currentPage, PAGE_SIZE);
    }

    /**
     * 获取Banner数据.
     */
    public void getNewsBanner() {
        // Calls setBanner only on success, but reports onSuccess and onComplete whether or not the
        // response succeeded.
        new NewsImpl<Response<List<NewBanner>>>(new IDataCallback<Response<List<NewBanner>>>() {
            @Override
            public void onResponse(Response<List<NewBanner>> response) {
                if (response.isSuccess()) {
                    mView.setBanner(response.getDataList());
                }
                //请求成功
                MvpParam param = new MvpParam();
                param.setMsg("success");
                mView.onSuccess(param);
                //请求完成
                mView.onComplete();
            }

            @Override
            public void onFailure(IFailure failure) {
                MvpParam param = new MvpParam();
                param.setMsg(failure.getMessage());
                mView.onError(param);
                mView.onComplete();
            }
        }).getNewsBanner();
    }

    /**
     * Posts the position, with the stored token as a header, to the banner list address and parses
     * the body with Gson into NewsBannerResp. Results go to the given listener instead of the
     * view, and the request is tagged with its own URL.
     */
    public void getBannerList(int position, final ResponseListener<List<NewBanner>> listener) {
        OkHttpUtils.post()
                .url(ServerAddressUtil.S_BANNER_LIST_URL)
                .tag(ServerAddressUtil.S_BANNER_LIST_URL)
                .addHeader("token", AppUtil.getInstance().getToken())
                .addParams("position", position + "").build().execute(new Callback<NewsBannerResp>() {
            @Override
            public NewsBannerResp parseNetworkResponse(okhttp3.Response response, int id) throws Exception {
                // The body is read and parsed here, so onResponse receives a ready NewsBannerResp.
                String json = response.body().string();
                return new Gson().fromJson(json, NewsBannerResp.class);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                listener.onError(e);
            }

            @Override
            public void onResponse(NewsBannerResp response, int id) {
                if (listener != null) {
                    listener.onResponse(response.getDataList());
                }
            }
        });
    }
}
