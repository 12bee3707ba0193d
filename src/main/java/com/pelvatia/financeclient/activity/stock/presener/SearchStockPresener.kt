/*
 * Sends four stock requests as form POSTs through OkHttpUtils, each with the AppUtil token as a
 * header and its endpoint URL also used as the request tag. Every call takes the same path:
 * parseNetworkResponse turns the raw body into a response object with Gson, then onResponse checks
 * the status field inside that body. The caller's ResponseListener gets either the parsed object
 * or an Exception. Network failures and bodies whose status is not 200 both end in
 * listener.onError, so the listener cannot tell them apart by which callback fires. The class
 * keeps no state of its own, so its methods need no set order of calls.
 */
package com.pelvatia.financeclient.activity.stock.presener

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.pelvatia.financeclient.listener.ResponseListener
import com.pelvatia.financeclient.net.module.BaseResp
import com.pelvatia.financeclient.net.module.DefSearchStockBean
import com.pelvatia.financeclient.net.module.ResponseListResp
import com.pelvatia.financeclient.net.module.SearchStockResp
import com.pelvatia.financeclient.utils.AppUtil
import com.pelvatia.financeclient.utils.ServerAddressUtil
import com.zhy.http.okhttp.OkHttpUtils
import com.zhy.http.okhttp.callback.Callback
import okhttp3.Call
import okhttp3.Response

class SearchStockPresener {
    fun searchStock(keyword: String, listener: ResponseListener<SearchStockResp>) {
        // The tag is the same string as the URL, so a pending search can be found by that URL, for
        // example when requests are cancelled by tag.
        OkHttpUtils
            .post()
            .url(ServerAddressUtil.S_SEARCH_STOCK_URL)
            .tag(ServerAddressUtil.S_SEARCH_STOCK_URL)
            .addHeader("token", AppUtil.getInstance().getToken())
            .addParams("keyword", keyword)
            .build()
            .execute(object : Callback<SearchStockResp>() {
                override fun onResponse(response: SearchStockResp, id: Int) {
                    // This is the status field of the JSON body, not the HTTP code. A reply with
                    // HTTP 200 but body status 500 goes to listener.onError with the body's msg as
                    // the message.
                    if (response.status == 200) {
                        listener.onResponse(response)
                    } else {
                        listener.onError(Exception(response.msg))
                    }
                }

                override fun parseNetworkResponse(response: Response, id: Int): SearchStockResp {
                    // The body is read once as a string. A plain class token is enough here
                    // because SearchStockResp has no generic parameter.
                    return Gson().fromJson(response.body()!!.string(), SearchStockResp::class.java)
                }

                override fun onError(call: Call, e: Exception, id: Int) {
                    listener.onError(e)
                    e.printStackTrace()
                }

            })
    }

    /**
     * Follows the searchStock flow, but the result is a bare BaseResp, so only status and msg
     * decide between success and error.
     */
    fun addStock(stockcode: String, listener: ResponseListener<BaseResp>) {
        OkHttpUtils
            .post()
            .url(ServerAddressUtil.S_ADD_STOCK_URL)
            .tag(ServerAddressUtil.S_ADD_STOCK_URL)
            .addHeader("token", AppUtil.getInstance().getToken())
            .addParams("stockcode", stockcode)
            .build()
            .execute(object : Callback<BaseResp>() {
                override fun onResponse(response: BaseResp, id: Int) {
                    if (response.status == 200) {
                        listener.onResponse(response)
                    } else {
                        listener.onError(Exception(response.msg))
                    }
                }

                override fun parseNetworkResponse(response: Response, id: Int): BaseResp {
                    return Gson().fromJson(response.body()!!.string(), BaseResp::class.java)
                }

                override fun onError(call: Call, e: Exception, id: Int) {
                    listener.onError(e)
                    e.printStackTrace()
                }
            })
    }

    /**
     * The single code is sent under the form key stockcodes, and the result goes through the same
     * BaseResp status check as addStock.
     */
    fun cancelStock(stockcode: String, listener: ResponseListener<BaseResp>) {
        OkHttpUtils
            .post()
            .url(ServerAddressUtil.S_CANCEL_STOCK_URL)
            .tag(ServerAddressUtil.S_CANCEL_STOCK_URL)
            .addHeader("token", AppUtil.getInstance().getToken())
            .addParams("stockcodes", stockcode)
            .build()
            .execute(object : Callback<BaseResp>() {
                override fun onResponse(response: BaseResp, id: Int) {
                    if (response.status == 200) {
                        listener.onResponse(response)
                    } else {
                        listener.onError(Exception(response.msg))
                    }
                }

                override fun parseNetworkResponse(response: Response, id: Int): BaseResp {
                    return Gson().fromJson(response.body()!!.string(), BaseResp::class.java)
                }

                override fun onError(call: Call, e: Exception, id: Int) {
                    listener.onError(e)
                    e.printStackTrace()
                }
            })
    }

    /**
     * Sends no form fields, only the token header, and expects a list wrapper of
     * DefSearchStockBean items.
     */
    fun defSearchStock(listener: ResponseListener<ResponseListResp<DefSearchStockBean>>) {
        OkHttpUtils
            .post()
            .url(ServerAddressUtil.S_DEF_SEARCH_STOCK_URL)
            .tag(ServerAddressUtil.S_DEF_SEARCH_STOCK_URL)
            .addHeader("token", AppUtil.getInstance().getToken())
            .build()
            .execute(object : Callback<ResponseListResp<DefSearchStockBean>>() {
                override fun onResponse(response: ResponseListResp<DefSearchStockBean>, id: Int) {
                    if (response.status == 200) {
                        listener.onResponse(response)
                    } else {
                        listener.onError(Exception(response.msg))
                    }
                }

                override fun parseNetworkResponse(
                    response: Response,
                    id: Int
                ): ResponseListResp<DefSearchStockBean> {
                    // The anonymous TypeToken subclass keeps the DefSearchStockBean argument at
                    // runtime. With ResponseListResp::class.java instead, Gson would fill the list
                    // with untyped maps.
                    val type = object : TypeToken<ResponseListResp<DefSearchStockBean>>() {}.type
                    return Gson().fromJson(response.body()!!.string(), type)
                }

                override fun onError(call: Call, e: Exception, id: Int) {
                    listener.onError(e)
                    e.printStackTrace()
                }
            })
    }
}
