/*
 * Fetches a member's self-selected stock list and the real-time data for one stock. Each method
 * builds an OkHttpUtils request and adds the token header only when AppUtil holds one. In
 * parseNetworkResponse, Gson turns the reply body into the response type. onResponse then passes
 * that object to the caller's listener only when its status is 200, and otherwise wraps msg in an
 * Exception for onError. Failures the library reports go straight to the listener's onError, and
 * the class keeps no state between calls.
 */
package com.pelvatia.financeclient.activity.stock.presener

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.pelvatia.financeclient.listener.ResponseListener
import com.pelvatia.financeclient.net.module.ResponseListResp
import com.pelvatia.financeclient.net.module.StockRealData2Resp
import com.pelvatia.financeclient.net.module.req.SelfSelectedStock
import com.pelvatia.financeclient.utils.AppUtil
import com.pelvatia.financeclient.utils.ServerAddressUtil
import com.zhy.http.okhttp.OkHttpUtils
import com.zhy.http.okhttp.callback.Callback
import okhttp3.Call
import okhttp3.Response

class SelftSelectedStockPresener {

    //自选股
    fun selfSelectedStocks(memberId:String,sortKey:String,sortMethod:String,listener: ResponseListener<ResponseListResp<SelfSelectedStock>>){
        // The URL doubles as the tag, so every pending list request to this endpoint can be
        // cancelled together through that tag.
        val builder= OkHttpUtils.post().url(ServerAddressUtil.S_MEMBER_STOCKS_URL).tag(ServerAddressUtil.S_MEMBER_STOCKS_URL)
        if (AppUtil.getInstance().token != null) {
            builder.addHeader("token",AppUtil.getInstance().token)
        }
        // sortKey becomes the field name and sortMethod its value, so key "a" with method "b"
        // sends a=b. An empty key sends no sort field at all.
        if (!TextUtils.isEmpty(sortKey)){
            builder.addParams(sortKey,sortMethod)
        }
        // memberid is sent only when non-empty, so an empty id posts the request without it.
        if(!TextUtils.isEmpty(memberId)){
            builder.addParams("memberid",memberId)
        }
        builder
            .build()
            .execute(object :Callback<ResponseListResp<SelfSelectedStock>>(){
                override fun parseNetworkResponse(response: Response, id: Int): ResponseListResp<SelfSelectedStock> {
                    val json= response.body()!!.string()
                    // A TypeToken subclass keeps the generic argument SelfSelectedStock, which a
                    // class literal would lose to erasure. Gson needs it to build the list items
                    // as that type.
                    var type= object :TypeToken<ResponseListResp<SelfSelectedStock>>(){}.type
                    return Gson().fromJson(json,type)
                }

                override fun onError(call: Call, e: Exception, id: Int) {
                    listener.onError(e)
                    e.printStackTrace()
                }

                override fun onResponse(response: ResponseListResp<SelfSelectedStock>, id: Int) {
                    // status is the code carried inside the JSON body, not the HTTP status. Only
                    // 200 reaches onResponse.
                    if (response.status==200){
                        listener.onResponse(response)
                    }else{
                        listener.onError(java.lang.Exception(response.msg))
                    }
                }
            })
    }
    //股票详情
    fun getStockRealData2(stockcode:String,listener: ResponseListener<StockRealData2Resp>){
        // This is a GET, so the stockcode parameter is appended to the URL as a query string
        // rather than sent as a form body.
        val builder=OkHttpUtils.get().url(ServerAddressUtil.S_STOCK_REALDATA2_URL).tag(ServerAddressUtil.S_STOCK_REALDATA2_URL)
        if (AppUtil.getInstance().token != null) {
            builder.addHeader("token",AppUtil.getInstance().token)
        }
        builder.addParams("stockcode",stockcode)
        builder
            .build()
            .execute(object :Callback<StockRealData2Resp>(){
                override fun parseNetworkResponse(response: Response, id: Int): StockRealData2Resp{
                    var json=response.body()!!.string()
                    // StockRealData2Resp has no generic parameters, so a plain class literal is
                    // enough for Gson here.
                    return Gson().fromJson(json,StockRealData2Resp::class.java)
                }

                override fun onResponse(response: StockRealData2Resp, id: Int) {
                    if (response.status==200){
                        listener.onResponse(response)
                    }else{
                        listener.onError(java.lang.Exception(response.msg))
                    }
                }

                override fun onError(call: Call, e: Exception, id: Int) {
                    listener.onError(e)
                    e.printStackTrace()
                }

            })
    }

}
