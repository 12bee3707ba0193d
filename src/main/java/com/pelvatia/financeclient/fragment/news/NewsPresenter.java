/*
 * Loads news categories and banners for a NewsView through NewsImpl, and fetches one position's
 * banner list directly over OkHttpUtils with a token header. The two NewsImpl-based methods finish
 * each request the same way. A successful Response pushes its data list into the view, then the
 * view gets onSuccess with message "success" and onComplete; onSuccess fires even when isSuccess()
 * was false. A failure gets onError with the failure's message, then onComplete. getBannerList
 * skips the view and hands the parsed list or the exception to the caller's ResponseListener.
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
import com.pelvatia.financeclient.net.module.NewsCategory;
import com.pelvatia.financeclient.net.module.Response;
import com.pelvatia.financeclient.net.request.failure.IFailure;
import com.pelvatia.financeclient.utils.AppUtil;
import com.pelvatia.financeclient.utils.ServerAddressUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.List;

import okhttp3.Call;

public class NewsPresenter extends BaseMvpPresenter<NewsView>  {
    public void getNewsCategory(){
        new NewsImpl<>(new IDataCallback<Response<List<NewsCategory>>>() {
            @Override
            public void onResponse(Response<List<NewsCategory>> data) {
                // The view may be detached by the time the request returns, so every view call in
                // this callback is guarded by this null check.
                if (mView != null){
                    // Only the category list depends on isSuccess(); onSuccess and onComplete
                    // below run for a failed Response too.
                    if (data.isSuccess()){
                        mView.setCategory(data.getDataList());
                    }
                    MvpParam<String> param = new MvpParam<>();
                    param.setMsg("success");
                    mView.onSuccess(param);
                    mView.onComplete();
                }
            }

            @Override
            public void onFailure(IFailure lastException) {
                // Same guard as onResponse, so a failure after the view is gone is dropped
                // silently.
                if (mView != null){
                    MvpParam<String> param = new MvpParam<>();
                    param.setMsg(lastException.getMessage());
                    mView.onError(param);
                    mView.onComplete();
                }
            }
        }).getNewsCategory();
    }

    public void getNewsBanner(){
        new NewsImpl<>(new IDataCallback<Response<List<NewBanner>>>() {

            @Override
            public void onResponse(Response<List<NewBanner>> data) {
                // As in getNewsCategory, the banner list is set only when isSuccess() holds, but
                // onSuccess and onComplete follow either way.
                if (data.isSuccess()){
                    mView.setBanner(data.getDataList());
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
        }).getNewsBanner();
    }

    /**
     * Posts the position as a string form parameter, e.g. 2 becomes "2", with AppUtil's current
     * token as a header; the request URL also serves as the OkHttpUtils tag.
     */
    public void getBannerList(int positon, final ResponseListener<List<NewBanner>> listener){
        OkHttpUtils.post().url(ServerAddressUtil.S_BANNER_LIST_URL).tag(ServerAddressUtil.S_BANNER_LIST_URL)
                .addHeader("token", AppUtil.getInstance().getToken())
                .addParams("position",positon+"")
                .build().execute(new Callback<NewsBannerResp>() {
            @Override
            public NewsBannerResp parseNetworkResponse(okhttp3.Response response, int id) throws Exception {
                // The body is read once as a string and mapped by Gson onto NewsBannerResp, which
                // onResponse then receives.
                return new Gson().fromJson(response.body().string(), NewsBannerResp.class);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // With a null listener the request still runs, but its result is dropped.
                if (listener != null) {
                    listener.onError(e);
                }
            }

            @Override
            public void onResponse(NewsBannerResp response, int id) {
                if (listener != null) {
                    // Only the data list is passed on, not the rest of NewsBannerResp.
                    listener.onResponse(response.getDataList());
                }
            }
        });

    }
}
