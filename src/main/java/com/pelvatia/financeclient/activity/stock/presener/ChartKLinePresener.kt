/*
 * Loads chart data for one stock from the server. There are two K-line requests that differ only
 * in the endpoint they post to, and a time-share request sent as a GET. The K-line methods build a
 * form with the stock code, the numeric range type, today's date as endtime and, for types 2 to 6,
 * a starttime counted back from today. All three parse the JSON reply with Gson into a generic
 * ResponseListResp and pass it to the listener only when its status field is 200; otherwise they
 * pass an Exception carrying msg.
 */
package com.pelvatia.financeclient.activity.stock.presener

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.pelvatia.financeclient.listener.ResponseListener
import com.pelvatia.financeclient.net.module.ResponseListResp
import com.pelvatia.financeclient.utils.AppUtil
import com.pelvatia.financeclient.utils.ServerAddressUtil
import com.talrevex.loro.stock.bean.StockKLineBean
import com.talrevex.loro.stock.bean.StockTimeShareBean
import com.zhy.http.okhttp.OkHttpUtils
import com.zhy.http.okhttp.builder.GetBuilder
import com.zhy.http.okhttp.builder.PostFormBuilder
import com.zhy.http.okhttp.callback.Callback

import java.lang.reflect.Type
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import okhttp3.Call
import okhttp3.Response

class ChartKLinePresener {

    /**
     * 获取k线图
     */
    fun stockKLine(
        stockcode: String,
        type: Int, listener: ResponseListener<ResponseListResp<StockKLineBean>>
    ) {
        // Both dates use this pattern in the device's default time zone, so endtime is the local
        // calendar day on which the request is built.
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
        // The request is tagged with its own URL, and the token header is read when the method
        // runs, so each request carries whatever token AppUtil holds at that moment.
        val builder: PostFormBuilder = OkHttpUtils.post().url(ServerAddressUtil.S_STOCK_KLINE_URL)
            .tag(ServerAddressUtil.S_STOCK_KLINE_URL)
            .addHeader("token", AppUtil.getInstance().token)
            .addParams("stockcode", stockcode)
            .addParams("type", "" + type)
            .addParams("endtime", simpleDateFormat.format(Date()))
        // Types 2 and 3 both reach back one year, since subtracting 12 months and subtracting 1
        // year land on the same day of the month. A leap day falls back to the end of February in
        // both cases. Types 4, 5 and 6 go back 99 years, and any other type, such as 1, posts only
        // endtime.
        if (type == 2) { // 一年
            val calendar = Calendar.getInstance()
            calendar.add(Calendar.MONTH, -12)
            builder.addParams("starttime", simpleDateFormat.format(calendar.getTime()))
        } else if (type == 3) { // 一年
            val calendar = Calendar.getInstance()
            calendar.add(Calendar.YEAR, -1)
            builder.addParams("starttime", simpleDateFormat.format(calendar.getTime()))
        } else if (type == 4) {
            val calendar = Calendar.getInstance()
            calendar.add(Calendar.YEAR, -99)
            builder.addParams("starttime", simpleDateFormat.format(calendar.getTime()))
        } else if (type == 5) {
            val calendar = Calendar.getInstance()
            calendar.add(Calendar.YEAR, -99)
            builder.addParams("starttime", simpleDateFormat.format(calendar.getTime()))
        } else if (type == 6) {
            val calendar = Calendar.getInstance()
            calendar.add(Calendar.YEAR, -99)
            builder.addParams("starttime", simpleDateFormat.format(calendar.getTime()))
        }
        builder.build()
            .execute(object : Callback<ResponseListResp<StockKLineBean>>() {
                override fun parseNetworkResponse(
                    response: Response,
                    id: Int
                ): ResponseListResp<StockKLineBean> {
                    // The body is read once as a string; a reply with no body fails on the !! with
                    // a NullPointerException.
                    val json = response.body()!!.string()
                    // A TypeToken subclass keeps the type argument StockKLineBean at runtime.
                    // ResponseListResp::class.java alone would leave Gson without it, so the
                    // nested items would not be built as StockKLineBean.
                    val type: Type =
                        object : TypeToken<ResponseListResp<StockKLineBean>>() {}.type
                    val info = Gson().fromJson<ResponseListResp<StockKLineBean>>(json, type)
                    return info
                }

                // The exception is handed to the listener first and only then printed.
                override fun onError(call: Call, e: Exception, id: Int) {
                    listener.onError(e)
                    e.printStackTrace()
                }

                override fun onResponse(response: ResponseListResp<StockKLineBean>, id: Int) {
                    // Success means the JSON status field is 200; anything else is reported as an
                    // error with the server's msg as its message.
                    if (response.status == 200) {
                        listener.onResponse(response)
                    } else {
                        listener.onError(Exception(response.msg))
                    }
                }

            })
    }

    /**
     * 获取k线图2
     */
    fun stockKLine2(
        stockcode: String,
        type: Int,
        listener: ResponseListener<ResponseListResp<StockKLineBean>>
    ) {
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
        // This method uses the same range rules, parsing and status check as stockKLine; only the
        // endpoint and tag differ, so any change to one method's date logic must be repeated here.
        val builder: PostFormBuilder = OkHttpUtils.post().url(ServerAddressUtil.S_STOCK_KLINE2_URL)
            .tag(ServerAddressUtil.S_STOCK_KLINE2_URL)
            .addHeader("token", AppUtil.getInstance().token)
            .addParams("stockcode", stockcode)
            .addParams("type", "" + type)
            .addParams("endtime", simpleDateFormat.format(Date()))
        // Type 2 subtracts 12 months and type 3 subtracts one year, types 4 to 6 go back 99 years,
        // and other types post only endtime.
        if (type == 2) { // 一年
            val calendar = Calendar.getInstance()
            calendar.add(Calendar.MONTH, -12)
            builder.addParams("starttime", simpleDateFormat.format(calendar.getTime()))
        } else if (type == 3) { // 一年
            val calendar = Calendar.getInstance()
            calendar.add(Calendar.YEAR, -1)
            builder.addParams("starttime", simpleDateFormat.format(calendar.getTime()))
        } else if (type == 4) {
            val calendar = Calendar.getInstance()
            calendar.add(Calendar.YEAR, -99)
            builder.addParams("starttime", simpleDateFormat.format(calendar.getTime()))
        } else if (type == 5) {
            val calendar = Calendar.getInstance()
            calendar.add(Calendar.YEAR, -99)
            builder.addParams("starttime", simpleDateFormat.format(calendar.getTime()))
        } else if (type == 6) {
            val calendar = Calendar.getInstance()
            calendar.add(Calendar.YEAR, -99)
            builder.addParams("starttime", simpleDateFormat.format(calendar.getTime()))
        }
        builder.build()
            .execute(object : Callback<ResponseListResp<StockKLineBean>>() {
                override fun parseNetworkResponse(
                    response: Response,
                    id: Int
                ): ResponseListResp<StockKLineBean> {
                    val json = response.body()!!.string()
                    // The TypeToken is used for the same reason as in stockKLine, keeping
                    // StockKLineBean as the type argument.
                    val type: Type =
                        object : TypeToken<ResponseListResp<StockKLineBean>>() {}.type
                    val info = Gson().fromJson<ResponseListResp<StockKLineBean>>(json, type)
                    return info
                }

                override fun onError(call: Call, e: Exception, id: Int) {
                    listener.onError(e)
                    e.printStackTrace()
                }

                override fun onResponse(response: ResponseListResp<StockKLineBean>, id: Int) {
                    if (response.status == 200) {
                        listener.onResponse(response)
                    } else {
                        listener.onError(Exception(response.msg))
                    }
                }

            })
    }

    /**
     * 获取分时图图
     */
    fun stockTimeShare(
            stockcode: String,
            listener: ResponseListener<ResponseListResp<StockTimeShareBean>>
    ) {
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
        // Unlike the K-line calls, this is a GET, so stockcode travels as a query parameter and no
        // date range is sent.
        val builder: GetBuilder = OkHttpUtils.get().url(ServerAddressUtil.S_STOCK_TIMESHARE_URL)
                .tag(ServerAddressUtil.S_STOCK_TIMESHARE_URL)
                .addHeader("token", AppUtil.getInstance().token)
                .addParams("stockcode", stockcode)
        builder.build()
                .execute(object : Callback<ResponseListResp<StockTimeShareBean>>() {
                    override fun parseNetworkResponse(
                            response: Response,
                            id: Int
                    ): ResponseListResp<StockTimeShareBean> {
                        val json = response.body()!!.string()
                        // The TypeToken here names StockTimeShareBean, so the reply is read as
                        // time-share items rather than K-line bars.
                        val type: Type =
                                object : TypeToken<ResponseListResp<StockTimeShareBean>>() {}.type
                        val info = Gson().fromJson<ResponseListResp<StockTimeShareBean>>(json, type)
                        return info
                    }

                    override fun onError(call: Call, e: Exception, id: Int) {
                        listener.onError(e)
                        e.printStackTrace()
                    }

                    override fun onResponse(response: ResponseListResp<StockTimeShareBean>, id: Int) {
                        if (response.status == 200) {
                            listener.onResponse(response)
                        } else {
                            listener.onError(Exception(response.msg))
                        }
                    }

                })
    }
}
