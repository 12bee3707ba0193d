/*
 * Runs a paged keyword search through NewsImpl for a NewsSearchView, keeping the keyword and page
 * number as presenter state. Callers set the keyword first, then call doSearch or reLoading; each
 * request uses whatever keyword and page are current at that moment. Results reach the view
 * through setNewsItem followed by onSuccess and onComplete, or through onError and onComplete on
 * failure.
 */
package com.pelvatia.financeclient.fragment.news;

import com.pelvatia.financeclient.mvp.BaseMvpPresenter;
import com.pelvatia.financeclient.mvp.MvpParam;
import com.pelvatia.financeclient.net.dal.IDataCallback;
import com.pelvatia.financeclient.net.dal.impl.NewsImpl;
import com.pelvatia.financeclient.net.module.Response;
import com.pelvatia.financeclient.net.module.SearchResultItem;
import com.pelvatia.financeclient.net.request.failure.IFailure;

import java.util.List;

public class NewsSearchPresenter extends BaseMvpPresenter<NewsSearchView> {

    /**
     * Null until setKeyword is called; doSearch sends it as it stands.
     */
    private String keyword;
    /**
     * Starts at 1, and only reLoading sets it back to 1; nothing in this class advances it.
     */
    private int currentPage = 1;
    /**
     * Every search asks for pages of 20 items.
     */
    private final int PAGE_SIZE = 20;

    /**
     * Restarts from page 1 with the keyword already stored.
     */
    public void reLoading(){
        currentPage = 1;
        doSearch();
    }
    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
    public void doSearch(){
        new NewsImpl<>(new IDataCallback<Response<List<SearchResultItem>>>() {
            @Override
            public void onResponse(Response<List<SearchResultItem>> data) {
                if (data.isSuccess()){
                    mView.setNewsItem(data.getDataList());
                }
                MvpParam<String> param = new MvpParam<>();
                param.setMsg("success");
                mView.onSuccess(param);
                mView.onComplete();
            }

            @Override
            public void onFailure(IFailure lastException) {
                MvpParam<String> param = new MvpParam<>();
                param.setMsg(lastException.getMessage());
                mView.onError(param);
                mView.onComplete();
            }
        }).doSearch(keyword,currentPage,PAGE_SIZE);
    }
}
