/*
 * Loads live-broadcast data: video categories, paged video lists, one video's detail, keyword
 * search results and a calendar list. Each method sends a single GET or POST with the token header
 * from AppUtil. Gson parses the JSON body into a response class, which then goes to the caller's
 * ResponseListener. The class holds no state, so calls are independent and can run in any order.
 * Each request is tagged with an endpoint constant, so callers can cancel it through OkHttpUtils.
 */
package com.pelvatia.financeclient.activity.stock.presener

import com.google.gson.Gson
import com.pelvatia.financeclient.listener.ResponseListener
import com.pelvatia.financeclient.net.module.LiveBroadcastCategoryResp
import com.pelvatia.financeclient.net.module.LiveVideoDetailResp
import com.pelvatia.financeclient.net.module.LiveVideoListResp
import com.pelvatia.financeclient.net.module.SearchVideoResp
import com.pelvatia.financeclient.utils.AppUtil
import com.pelvatia.financeclient.utils.ServerAddressUtil
import com.zhy.http.okhttp.OkHttpUtils
import com.zhy.http.okhttp.callback.Callback
import okhttp3.Call
import okhttp3.Response

class LiveBroadcastPresener {

    fun getVideoTypeList(listener: ResponseListener<LiveBroadcastCategoryResp>) {

        // The request goes to the _2023 address but is tagged with S_NEWS_VIDEOTYPE_URL, so
        // cancelling it by tag must use that constant and not the URL.
        OkHttpUtils.post().url(ServerAddressUtil.S_NEWS_VIDEOTYPE_URL_2023).tag(ServerAddressUtil.S_NEWS_VIDEOTYPE_URL)
                .addHeader("token", AppUtil.getInstance().token)
                .build()
                .execute(object : Callback<LiveBroadcastCategoryResp>() {
                    @Throws(Exception::class)
                    override fun parseNetworkResponse(response: Response, id: Int): LiveBroadcastCategoryResp {
                        // string() reads the whole body into memory and can be called only once,
                        // so the text is captured before Gson parses it.
                        val string = response.body()!!.string()
                        return Gson().fromJson(string, LiveBroadcastCategoryResp::class.java)

                    }

                    override fun onError(call: Call, e: Exception, id: Int) {
                        listener.onError(e)
                        e.printStackTrace()
                    }

                    override fun onResponse(response: LiveBroadcastCategoryResp, id: Int) {
                        // The status checked here is a field in the JSON body, not the HTTP code.
                        // A non-200 value turns the server's msg into an Exception, so callers
                        // handle server-side failures and network errors in the same onError.
                        if (response.status == 200) {
                            listener.onResponse(response)
                        } else {
                            listener.onError(Exception(response.msg))
                        }
                    }
                })
    }

    /**
     * Requests one page of videos for a type and meeting date; the page number is sent as
     * currentPage.
     */
    fun getVideoList(typeId: String, meetingDate: String, pageIndex: Int, pageSize: Int, listener: ResponseListener<LiveVideoListResp>) {

        // addParams takes only strings, so the paging numbers are converted; for example,
        // pageIndex 2 and pageSize 20 are sent as currentPage "2" and pageSize "20".
        val pageIndex1 = pageIndex.toString()
        val pageSize1 = pageSize.toString()
        // bzType is read from AppUtil when the call starts and is sent as zb_type.
        var bzType = AppUtil.getInstance().bzType
        OkHttpUtils.get().url(ServerAddressUtil.S_NEWS_VIDEOLIST_URL).tag(ServerAddressUtil.S_NEWS_VIDEOLIST_URL)
                .addHeader("token", AppUtil.getInstance().token)
                .addParams("typeId", typeId)
                .addParams("meetingDate", meetingDate)
                .addParams("currentPage", pageIndex1)
                .addParams("pageSize", pageSize1)
                .addParams("zb_type", bzType)
                .build()
                .execute(object : Callback<LiveVideoListResp>() {
                    @Throws(Exception::class)
                    override fun parseNetworkResponse(response: Response, id: Int): LiveVideoListResp {
                        val string = response.body()!!.string()
                        return Gson().fromJson(string, LiveVideoListResp::class.java)

                    }

                    override fun onError(call: Call, e: Exception, id: Int) {
                        // The listener is told first; the stack trace is only logged afterward.
                        listener.onError(e)
                        e.printStackTrace()
                    }

                    override fun onResponse(response: LiveVideoListResp, id: Int) {
                        if (response.status == 200) {
                            listener.onResponse(response)
                        } else {
                            listener.onError(Exception(response.msg))
                        }
                    }
                })
    }

    fun getVideoDetail(videoId: String, listener: ResponseListener<LiveVideoDetailResp>) {

        OkHttpUtils.post().url(ServerAddressUtil.S_NEWS_VIDEODETAIL_URL).tag(ServerAddressUtil.S_NEWS_VIDEODETAIL_URL)
                .addHeader("token", AppUtil.getInstance().token)
                .addParams("newsid", videoId)
                .build()
                .execute(object : Callback<LiveVideoDetailResp>() {
                    @Throws(Exception::class)
                    override fun parseNetworkResponse(response: Response, id: Int): LiveVideoDetailResp {
                        val string = response.body()!!.string()
                        return Gson().fromJson(string, LiveVideoDetailResp::class.java)

                    }

                    override fun onError(call: Call, e: Exception, id: Int) {
                        listener.onError(e)
                        e.printStackTrace()
                    }

                    override fun onResponse(response: LiveVideoDetailResp, id: Int) {
                        if (response.status == 200) {
                            listener.onResponse(response)
                        } else {
                            listener.onError(Exception(response.msg))
                        }
                    }
                })
    }

    //搜索视频
    fun searchVideo(keyword: String, listener: ResponseListener<SearchVideoResp>) {

        // Sends the same zb_type value that getVideoList sends, read from AppUtil when the search
        // starts.
        val bzType = AppUtil.getInstance().bzType
        OkHttpUtils.get().url(ServerAddressUtil.S_NEWS_SEARCHVIDEO_URL).tag(ServerAddressUtil.S_NEWS_SEARCHVIDEO_URL)
                .addHeader("token", AppUtil.getInstance().token)
                .addParams("keyword", keyword)
                .addParams("zb_type", bzType)
                .build()
                .execute(object : Callback<SearchVideoResp>() {
                    @Throws(Exception::class)
                    override fun parseNetworkResponse(response: Response, id: Int): SearchVideoResp {
                        val string = response.body()!!.string()
                        return Gson().fromJson(string, SearchVideoResp::class.java)

                    }

                    override fun onError(call: Call, e: Exception, id: Int) {
                        listener.onError(e)
                        e.printStackTrace()
                    }

                    override fun onResponse(response: SearchVideoResp, id: Int) {
                        if (response.status == 200) {
                            listener.onResponse(response)
                        } else {
                            listener.onError(Exception(response.msg))
                        }
                    }
                })
    }


     /**
      * Parses into LiveVideoListResp, so calendar results arrive in the same shape as getVideoList
      * results. Unlike getVideoList, it sends no paging or zb_type parameters, only month and
      * date.
      */
     fun getCalendarVideoList(month: String,date: String, listener: ResponseListener<LiveVideoListResp>) {
        OkHttpUtils.get().url(ServerAddressUtil.S_GETLIVECALENDAR2023_LIST_URL).tag(ServerAddressUtil.S_GETLIVECALENDAR2023_LIST_URL)
            .addHeader("token", AppUtil.getInstance().token)
            .addParams("month", month)
            .addParams("date", date)
            .build()
            .execute(object : Callback<LiveVideoListResp>() {
                @Throws(Exception::class)
                override fun parseNetworkResponse(response: Response, id: Int): LiveVideoListResp {
                    val string = response.body()!!.string()
                    return Gson().fromJson(string, LiveVideoListResp::class.java)
                }

                override fun onError(call: Call, e: Exception, id: Int) {
                    listener.onError(e)
                    e.printStackTrace()
                }

                override fun onResponse(response: LiveVideoListResp, id: Int) {
                    if (response.status == 200) {
                        listener.onResponse(response)
                    } else {
                        listener.onError(Exception(response.msg))
                    }
                }
            })
    }

}
