/*
 * Sends two changes to the member's self-selected list: a reorder request as a JSON body and a
 * batch cancel as form fields. Both always attach the token header and parse the reply into
 * BaseResp with Gson. The listener gets onResponse only for status 200; any other status becomes
 * an Exception carrying the server's msg. Library-reported failures are forwarded to onError
 * unchanged.
 */
package com.pelvatia.financeclient.activity.stock.presener

import com.google.gson.Gson
import com.pelvatia.financeclient.activity.stock.activity.StockSortedActivity
import com.pelvatia.financeclient.listener.ResponseListener
import com.pelvatia.financeclient.net.module.BaseResp
import com.pelvatia.financeclient.utils.AppUtil
import com.pelvatia.financeclient.utils.ServerAddressUtil
import com.umeng.socialize.utils.DeviceConfigInternal
import com.zhy.http.okhttp.OkHttpUtils
import com.zhy.http.okhttp.callback.Callback
import okhttp3.Call
import okhttp3.MediaType
import okhttp3.Response
import java.io.IOException

class SortStockPresener {
    /**
     * Gson serializes data whole, so every field of SortTopReqest becomes a key in the posted
     * JSON.
     */
    fun sortTopStock(data: StockSortedActivity.SortTopReqest, listener:ResponseListener<BaseResp>){
         // The request object is sent as a JSON body rather than as form fields, with the token
         // header that tells whose list it is. The id 100 comes back to every callback as id.
         OkHttpUtils.postString().url(ServerAddressUtil.S_SORT_TOP_STOCKS_URL).content(Gson().toJson(data)).mediaType(MediaType.parse("application/json; charset=utf-8")).id(100).tag(DeviceConfigInternal.context)
             .addHeader("token", AppUtil.getInstance().token)
             .build()
             .execute(object :Callback<BaseResp>(){
                 // response is nullable here. A null reply falls into the else branch and produces
                 // an Exception whose message is null.
                 override fun onResponse(response: BaseResp?,id: Int) {
                     if (response!=null&&response.status==200){
                         listener.onResponse(response)
                     }else{
                         listener.onError(Exception(response?.msg))
                     }
                 }

                 // The annotation declares the IOException for Java callers, since string() can
                 // throw it while reading the body.
                 @Throws(IOException::class)
                 override fun parseNetworkResponse(response:Response?,id: Int): BaseResp {
                    // The safe call is followed by !!, so a null Response or body throws a
                    // NullPointerException instead of returning.
                    var json=response?.body()!!.string()
                     return Gson().fromJson(json,BaseResp::class.java)
                 }

                 // e may be null. It is passed to the listener as is, and printStackTrace runs
                 // only when it is present.
                 override fun onError(call: Call, e: Exception?, id: Int) {
                     listener.onError(e)
                     e?.printStackTrace()
                 }

             })
    }

    //批量取消自选股
    fun cancelStock(companyIds:String,listener: ResponseListener<BaseResp>){
         OkHttpUtils.post().url(ServerAddressUtil.S_CANCEL_STOCK_URL)
             .tag(ServerAddressUtil.S_CANCEL_STOCK_URL)
             .addHeader("token", AppUtil.getInstance().token)
             .addParams("stockcodes",companyIds)
             .build()
             .execute(object :Callback<BaseResp>(){
                 override fun parseNetworkResponse(response: Response, id: Int): BaseResp{
                     val json= response.body()!!.string()
                     return Gson().fromJson(json,BaseResp::class.java)
                 }

                 override fun onError(call: Call, e: Exception, id: Int) {
                     listener.onError(e)
                     e.printStackTrace()
                 }

                 override fun onResponse(response: BaseResp, id: Int) {
                     if (response.status==200){
                         listener.onResponse(response)
                     }else{
                         listener.onError(Exception(response.msg))
                     }
                 }
             })
    }
}
