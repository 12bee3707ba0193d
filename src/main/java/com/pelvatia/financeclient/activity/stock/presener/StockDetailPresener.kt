/*
 * Sends the stock-detail screen's network requests and hands each result to a caller-supplied
 * ResponseListener. The seven OkHttpUtils methods all follow the same path. Each one builds a GET
 * or POST with the token header from AppUtil.getInstance() and tags it with its own URL. Gson then
 * parses the body in parseNetworkResponse, and onResponse routes the parsed object by its status
 * field. The two comment methods go through NewsImpl and an IDataCallback instead, but they use
 * the same status rule. The class keeps no fields, so calls share no state and can run in any
 * order.
 */
package com.pelvatia.financeclient.activity.stock.presener

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.pelvatia.financeclient.listener.ResponseListener
import com.pelvatia.financeclient.net.dal.IDataCallback
import com.pelvatia.financeclient.net.dal.impl.NewsImpl
import com.pelvatia.financeclient.net.module.BaseResp
import com.pelvatia.financeclient.net.module.CommentEntity
import com.pelvatia.financeclient.net.module.ResponseListResp
import com.pelvatia.financeclient.net.module.ResponseListT
import com.pelvatia.financeclient.net.module.ResponsePageResp
import com.pelvatia.financeclient.net.module.ResponseResp
import com.pelvatia.financeclient.net.module.StockAnnouncementBean
import com.pelvatia.financeclient.net.module.StockCompanyManager
import com.pelvatia.financeclient.net.module.StockDetailResp
import com.pelvatia.financeclient.net.module.StockFenHongBean
import com.pelvatia.financeclient.net.module.StockIntroductionBean
import com.pelvatia.financeclient.net.module.StockNewsBean
import com.pelvatia.financeclient.net.module.StockRankingDataBean
import com.pelvatia.financeclient.net.request.failure.IFailure
import com.pelvatia.financeclient.utils.AppUtil
import com.pelvatia.financeclient.utils.ServerAddressUtil
import com.zhy.http.okhttp.OkHttpUtils
import com.zhy.http.okhttp.callback.Callback
import okhttp3.Call

/**
 * Stateless, so each method can be called on its own and gives its outcome only through the
 * listener passed to it.
 */
class StockDetailPresener {


    /**
     * Posts one stockcode and delivers the whole StockDetailResp on success. The type is not
     * generic, so a plain Class is enough for Gson.
     */
    fun stockDetail(stockcode: String, listener: ResponseListener<StockDetailResp>) {

        // The tag is the endpoint URL string, so every pending request to this endpoint shares one
        // tag value.
        OkHttpUtils.post()
                .url(ServerAddressUtil.S_STOCKS_DETAIL_URL)
                .tag(ServerAddressUtil.S_STOCKS_DETAIL_URL)
                .addHeader("token", AppUtil.getInstance().token)
                .addParams("stockcode", stockcode)
                .build()
                .execute(object : Callback<StockDetailResp>() {

                    override fun parseNetworkResponse(response: okhttp3.Response, id: Int): StockDetailResp {
                        // The body is read once as a string. A missing body fails the !!
                        // assertion, and JSON that does not fit StockDetailResp makes Gson throw,
                        // so both end the call in parseNetworkResponse.
                        return Gson().fromJson(response.body()!!.string(), StockDetailResp::class.java)
                    }

                    // Transport errors reach the caller as the original exception, before the
                    // stack trace is printed.
                    override fun onError(call: Call, e: Exception, id: Int) {
                        listener.onError(e)
                        e.printStackTrace()
                    }

                    override fun onResponse(response: StockDetailResp, id: Int) {
                        // This is the status field inside the parsed JSON, not the HTTP code. A
                        // well-formed reply with status 500 still arrives here and takes the else
                        // branch.
                        if (response.status == 200) {
                            listener.onResponse(response)
                        } else {
                            // Any non-200 status becomes an exception built from the server's msg.
                            // For example, status 401 with msg "expired" gives
                            // onError(Exception("expired")), so the caller sees server rejections
                            // and network failures through the same onError.
                            listener.onError(Exception(response.msg))
                        }

                    }
                })
    }

    /**
     * Fetches one page of news for a stock. The page size is fixed at 10, so the caller pages only
     * through currentPage. The stock code is sent under the key "Code".
     */
    fun stockNews(stockcode: String, currentPage: Int, listener: ResponseListener<ResponsePageResp<StockNewsBean>>) {

        OkHttpUtils.post()
                .url(ServerAddressUtil.S_STOCK_NEWS_URL)
                .tag(ServerAddressUtil.S_STOCK_NEWS_URL)
                .addHeader("token", AppUtil.getInstance().token)
                .addParams("currentPage", currentPage.toString()) // 第几页
                .addParams("pageSize", "10")
                .addParams("Code", stockcode)
                .build()
                .execute(object : Callback<ResponsePageResp<StockNewsBean>>() {

                    override fun parseNetworkResponse(response: okhttp3.Response, id: Int): ResponsePageResp<StockNewsBean> {
                        val result = response.body()!!.string()
                        // The anonymous TypeToken subclass keeps the generic argument at runtime.
                        // A plain class literal would lose StockNewsBean to erasure, and Gson
                        // would then fill the page with untyped maps.
                        val type = object : TypeToken<ResponsePageResp<StockNewsBean>>() {}.type
                        return Gson().fromJson(result, type)
                    }

                    override fun onError(call: Call, e: Exception, id: Int) {
                        listener.onError(e)
                        e.printStackTrace()
                    }

                    // Same status rule as stockDetail: only status 200 forwards the page object.
                    override fun onResponse(response: ResponsePageResp<StockNewsBean>, id: Int) {
                        if (response.status == 200) {
                            listener.onResponse(response)
                        } else {
                            listener.onError(Exception(response.msg))
                        }

                    }
                })
    }

    /**
     * Pages through announcements with the same fixed size of 10 as stockNews. The stock code goes
     * under "StockCode", a different key from the news request.
     */
    fun stockAnnouncement(stockcode: String, currentPage: Int, listener: ResponseListener<ResponsePageResp<StockAnnouncementBean>>) {

        OkHttpUtils.post()
                .url(ServerAddressUtil.S_STOCK_ANNOUNCEMENT_URL)
                .tag(ServerAddressUtil.S_STOCK_ANNOUNCEMENT_URL)
                .addHeader("token", AppUtil.getInstance().token)
                .addParams("currentPage", currentPage.toString()) // 第几页
                .addParams("pageSize", "10")
                .addParams("StockCode", stockcode)
                .build()
                .execute(object : Callback<ResponsePageResp<StockAnnouncementBean>>() {

                    override fun parseNetworkResponse(response: okhttp3.Response, id: Int): ResponsePageResp<StockAnnouncementBean> {
                        val result = response.body()!!.string()
                        // TypeToken again keeps StockAnnouncementBean as the element type of the
                        // page wrapper.
                        val type = object : TypeToken<ResponsePageResp<StockAnnouncementBean>>() {}.type
                        return Gson().fromJson(result, type)
                    }

                    override fun onError(call: Call, e: Exception, id: Int) {
                        listener.onError(e)
                        e.printStackTrace()
                    }

                    override fun onResponse(response: ResponsePageResp<StockAnnouncementBean>, id: Int) {
                        if (response.status == 200) {
                            listener.onResponse(response)
                        } else {
                            listener.onError(Exception(response.msg))
                        }

                    }
                })
    }

    /**
     * Uses GET rather than POST, and sends the nullable companyId under the key "stockcode". The
     * reply is a single-object ResponseResp rather than a page.
     */
    fun stockIntroduction(companyId: String?, listener: ResponseListener<ResponseResp<StockIntroductionBean>>) {

        OkHttpUtils.get()
                .url(ServerAddressUtil.S_STOCK_INTRODUCTION_URL)
                .tag(ServerAddressUtil.S_STOCK_INTRODUCTION_URL)
                .addHeader("token", AppUtil.getInstance().token)
                .addParams("stockcode", companyId)
                .build()
                .execute(object : Callback<ResponseResp<StockIntroductionBean>>() {

                    override fun parseNetworkResponse(response: okhttp3.Response, id: Int): ResponseResp<StockIntroductionBean> {
                        val result = response.body()!!.string()
                        // The generic wrapper needs a TypeToken for the same erasure reason as the
                        // paged calls.
                        val type = object : TypeToken<ResponseResp<StockIntroductionBean>>() {}.type
                        return Gson().fromJson(result, type)
                    }

                    override fun onError(call: Call, e: Exception, id: Int) {
                        listener.onError(e)
                        e.printStackTrace()
                    }

                    override fun onResponse(response: ResponseResp<StockIntroductionBean>, id: Int) {
                        if (response.status == 200) {
                            listener.onResponse(response)
                        } else {
                            listener.onError(Exception(response.msg))
                        }

                    }
                })
    }

    /**
     * 获取评价列表
     */
    fun getCommentList(stockcode: String, currentPage: Int, flag: Boolean, listener: ResponseListener<CommentEntity>) {
        // Builds the query map that NewsImpl.getCommentList sends. The stock code serves as
        // businessid, and businesstype and pageSize are fixed values.
        val parms = HashMap<String, String>()
        parms.put("businessid", stockcode)
        parms.put("businesstype", "3")
        parms.put("currentPage", currentPage.toString())
        parms.put("pageSize", "10")
        // When flag is false, the key is left out entirely rather than sent as "false".
        if (flag) {
            parms.put("flag", "true")
        }

        // Creates a new NewsImpl around this callback for every call, then starts the request with
        // getCommentList(parms) at the end of the expression.
        NewsImpl(object : IDataCallback<com.pelvatia.financeclient.net.module.Response<CommentEntity>> {
            override fun onResponse(response: com.pelvatia.financeclient.net.module.Response<CommentEntity>) {

                if (response.status == 200) {
                    // Only pageBen is passed on, so the listener gets the CommentEntity without
                    // the outer status and msg.
                    listener.onResponse(response.pageBen)
                } else {
                    listener.onError(Exception(response.msg))
                }
            }

            // NewsImpl failures arrive as IFailure, not as exceptions. Wrapping the message gives
            // the listener the same Exception shape as the OkHttp paths.
            override fun onFailure(error: IFailure) {

                listener.onError(Exception(error.message))
            }
        }).getCommentList(parms)
    }

    /**
     * Passes the caller's parameter map to NewsImpl.doComment unchanged, so the caller must supply
     * every field the endpoint expects.
     */
    fun doComment(parms: Map<String, String>, listener: ResponseListener<BaseResp>) {
        NewsImpl(object : IDataCallback<com.pelvatia.financeclient.net.module.Response<BaseResp>> {
            override fun onResponse(response: com.pelvatia.financeclient.net.module.Response<BaseResp>) {

                if (response.status == 200) {
                    // A newly made BaseResp is delivered on success, not anything from the server
                    // reply. The listener learns only that the comment succeeded.
                    listener.onResponse(BaseResp())
                } else {
                    listener.onError(Exception(response.msg))
                }
            }

            // As in getCommentList, the failure message is wrapped in an Exception for the
            // listener.
            override fun onFailure(error: IFailure) {
                listener.onError(Exception(error.message))
            }
        }).doComment(parms)
    }

    /**
     * 请求分红数据
     */
    fun stockFenHong(stockcode: String, listener: ResponseListener<ResponseListResp<StockFenHongBean>>) {

        // GETs the dividend records for one stock. The reply is a list wrapper with no paging
        // parameters.
        OkHttpUtils.get()
                .url(ServerAddressUtil.S_STOCK_FENHONG_URL)
                .tag(ServerAddressUtil.S_STOCK_FENHONG_URL)
                .addHeader("token", AppUtil.getInstance().token)
                .addParams("stockcode", stockcode)
                .build()
                .execute(object : Callback<ResponseListResp<StockFenHongBean>>() {

                    override fun parseNetworkResponse(response: okhttp3.Response, id: Int): ResponseListResp<StockFenHongBean> {
                        val result = response.body()!!.string()
                        // The TypeToken keeps StockFenHongBean as the list element type.
                        val type = object : TypeToken<ResponseListResp<StockFenHongBean>>() {}.type
                        return Gson().fromJson(result, type)
                    }

                    override fun onError(call: Call, e: Exception, id: Int) {
                        listener.onError(e)
                        e.printStackTrace()
                    }

                    // Forwards the list only when the JSON status is 200. Otherwise the server msg
                    // becomes the error.
                    override fun onResponse(response: ResponseListResp<StockFenHongBean>, id: Int) {
                        if (response.status == 200) {
                            listener.onResponse(response)
                        } else {
                            listener.onError(Exception(response.msg))
                        }

                    }
                })
    }

    /**
     * 公司信息-高管信息
     */
    fun stockCompanyManager(stockcode: String, listener: ResponseListener<ResponseListResp<StockCompanyManager>>) {

        // GETs the executive list for one stock in the same list-wrapper shape as stockFenHong.
        OkHttpUtils.get()
                .url(ServerAddressUtil.S_STOCK_COMPANYMANAGER_URL)
                .tag(ServerAddressUtil.S_STOCK_COMPANYMANAGER_URL)
                .addHeader("token", AppUtil.getInstance().token)
                .addParams("stockcode", stockcode)
                .build()
                .execute(object : Callback<ResponseListResp<StockCompanyManager>>() {

                    override fun parseNetworkResponse(response: okhttp3.Response, id: Int): ResponseListResp<StockCompanyManager> {
                        val result = response.body()!!.string()
                        // The TypeToken keeps StockCompanyManager as the element type.
                        val type = object : TypeToken<ResponseListResp<StockCompanyManager>>() {}.type
                        return Gson().fromJson(result, type)
                    }

                    override fun onError(call: Call, e: Exception, id: Int) {
                        listener.onError(e)
                        e.printStackTrace()
                    }

                    override fun onResponse(response: ResponseListResp<StockCompanyManager>, id: Int) {
                        if (response.status == 200) {
                            listener.onResponse(response)
                        } else {
                            listener.onError(Exception(response.msg))
                        }

                    }
                })
    }

    /**
     * 获取排名数据
     */
    fun stockRankingData(
            stockcode: String, sort: String,
            listener: ResponseListener<ResponseListT<List<StockRankingDataBean>>>
    ) {

        // The first argument is sent under the "type" key, not "stockcode". The sort string is
        // passed through unchanged, and nothing here checks either value.
        OkHttpUtils.get()
                .url(ServerAddressUtil.S_STOCK_RANKINGDATA_URL)
                .tag(ServerAddressUtil.S_STOCK_RANKINGDATA_URL)
                .addHeader("token", AppUtil.getInstance().token)
                .addParams("type", stockcode)
                .addParams("sort", sort)
                .build()
                .execute(object : Callback<ResponseListT<List<StockRankingDataBean>>>() {

                    override fun parseNetworkResponse(response: okhttp3.Response, id: Int): ResponseListT<List<StockRankingDataBean>> {
                        val result = response.body()!!.string()
                        // The TypeToken carries a nested generic, List of StockRankingDataBean
                        // inside ResponseListT, so both levels keep their types when parsed.
                        val type = object : TypeToken<ResponseListT<List<StockRankingDataBean>>>() {}.type
                        return Gson().fromJson(result, type)
                    }

                    override fun onError(call: Call, e: Exception, id: Int) {
                        listener.onError(e)
                        e.printStackTrace()
                    }

                    override fun onResponse(response: ResponseListT<List<StockRankingDataBean>>, id: Int) {
                        // Same status check as the other endpoints. A non-200 reply reaches the
                        // caller only as an Exception with the server msg.
                        if (response.status == 200) {
                            listener.onResponse(response)
                        } else {
                            listener.onError(Exception(response.msg))
                        }

                    }
                })
    }
}
