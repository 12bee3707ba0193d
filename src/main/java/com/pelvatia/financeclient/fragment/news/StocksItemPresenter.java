/*
 * Fetches the stock news list page by page, and the banner list, by HTTP POST through OkHttpUtils.
 * Each JSON reply is parsed with Gson. currentPage and newsItems are shared state: reLoading
 * resets to page 1 and clears the items, and loadMoreing moves to the next page. Each successful
 * page is appended, and the whole list goes to the view, followed by onSuccess with a has-more
 * flag and then onComplete. A failed request undoes the page step. Banner requests are separate
 * and hand their result to the caller's listener.
 */
package com.pelvatia.financeclient.fragment.news;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelvatia.financeclient.listener.ResponseListener;
import com.pelvatia.financeclient.mvp.BaseMvpPresenter;
import com.pelvatia.financeclient.mvp.MvpParam;
import com.pelvatia.financeclient.net.module.NewBanner;
import com.pelvatia.financeclient.net.module.NewsBannerResp;
import com.pelvatia.financeclient.net.module.ResponsePageResp;
import com.pelvatia.financeclient.net.module.StockNewsBean;
import com.pelvatia.financeclient.utils.AppUtil;
import com.pelvatia.financeclient.utils.ServerAddressUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class StocksItemPresenter extends BaseMvpPresenter<StocksItemView>{

    /**
     * One-based number of the page most recently requested. It is moved before each request and
     * moved back on failure.
     */
    private int currentPage = 1;
    private final int PAGE_SIZE = 20;
    private String typeId;
    /**
     * Collects items across pages. The same list instance is handed to the view on every
     * successful response.
     */
    private List<StockNewsBean> newsItems = new ArrayList<>();

    public StocksItemPresenter() {
    }

    public void reLoading(){
        currentPage = 1;
        newsItems.clear();
        getStocksList();
    }

    public void loadMoreing(){
        // Incremented before the request so that getStocksList sends the next page number; onError
        // rolls it back.
        currentPage++;
        getStocksList();
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public void getStocksList(){
        OkHttpUtils.post().url(ServerAddressUtil.S_STOCK_NEWS_URL)
                .tag(ServerAddressUtil.S_STOCK_NEWS_URL)
                .addHeader("token", AppUtil.getInstance().getToken())
                .addParams("currentPage", currentPage+"")
                .addParams("pageSize","10")//每页显示的条数
                .build()
                .execute(new Callback<ResponsePageResp<StockNewsBean>>() {

                    @Override
                    public ResponsePageResp<StockNewsBean> parseNetworkResponse(Response response, int id) throws Exception {
                        String string = response.body().string();
                        // A TypeToken keeps the generic StockNewsBean element type, which a plain
                        // Class argument would lose to erasure.
                        Type type = new TypeToken<ResponsePageResp<StockNewsBean>>() {}.getType();
                        ResponsePageResp<StockNewsBean> resp = new Gson().fromJson(string, type);
                        return resp;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Undoes the step from loadMoreing. If page 3 fails, currentPage returns
                        // to 2 and the next load-more asks for 3 again. Page 1 is never lowered
                        // below 1.
                        if (currentPage > 1) {
                            currentPage--;
                        }
                        // The view can be detached by the time the response arrives. A network
                        // failure reaches onError and onComplete, so the indicators stop and
                        // load-more stays on for the page that failed.
                        if (mView != null) {
                            MvpParam param = new MvpParam();
                            param.setMsg(e.getMessage());
                            mView.onError(param);
                            mView.onComplete();
                        }
                    }

                    @Override
                    public void onResponse(ResponsePageResp<StockNewsBean> resp, int id) {
                        if (mView != null) {
                            // Only status 200 appends items and reports has_more. Any other status
                            // skips onSuccess, so the load-more setting stays unchanged, but
                            // onComplete still stops the indicators.
                            if (resp.getStatus() == 200) {
                                // Compares the page just loaded with the server's total: page 2 of
                                // 5 gives true, and page 5 of 5 gives false.
                                boolean has_more = currentPage < resp.getData().getTotalPage();
                                newsItems.addAll(resp.getData().getList());
                                mView.setStocksItem(newsItems);
                                MvpParam param = new MvpParam();
                                param.setMsg("success");
                                param.setHas_more(has_more);
                                mView.onSuccess(param);
                            }
                            mView.onComplete();
                        }
                    }
                });
    }
    /**
     * 获取轮播图数据
     */
    public void getBannerList(int position,final ResponseListener<List<NewBanner>> listener) {
        // Sends the banner slot number as the "position" parameter and passes the parsed data
        // list, which initBanner accepts even when null, to the listener.
        OkHttpUtils.post().url(ServerAddressUtil.S_BANNER_LIST_URL)
                .tag(ServerAddressUtil.S_BANNER_LIST_URL)
                .addHeader("token", AppUtil.getInstance().getToken())
                .addParams("position", position+"")
                .build()
                .execute(new Callback<NewsBannerResp>() {

                    @Override
                    public NewsBannerResp parseNetworkResponse(Response response, int id) throws Exception {
                        String string = response.body().string();
                        NewsBannerResp resp = new Gson().fromJson(string, NewsBannerResp.class);
                        return resp;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        listener.onError(e);
                    }

                    @Override
                    public void onResponse(NewsBannerResp resp, int id) {
                        // A null listener is skipped here, so the parsed response is simply
                        // dropped.
                        if (listener != null) {
                            listener.onResponse(resp.getDataList());
                        }
                    }
                });
    }
}
