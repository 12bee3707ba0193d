/*
 * Fetches a member's fans list from a URL the caller supplies and reports it through a
 * ResponseListener. It sends a POST with the session token header and the memberid parameter, and
 * Gson parses the JSON body into ResponseListResp<FansBean>. A body status of 200 goes to
 * onResponse; any other status, or a network failure, goes to onError.
 */
package com.pelvatia.financeclient.activity.stock.presener

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.pelvatia.financeclient.listener.ResponseListener
import com.pelvatia.financeclient.net.module.FansBean
import com.pelvatia.financeclient.net.module.ResponseListResp
import com.pelvatia.financeclient.utils.AppUtil
import com.zhy.http.okhttp.OkHttpUtils
import com.zhy.http.okhttp.callback.Callback
import okhttp3.Call
import okhttp3.Response

class FansPresener {

    fun getFansList(memberid:String,url : String ,listener: ResponseListener<ResponseListResp<FansBean>>) {

        // The URL is also the request tag, so a pending call can be cancelled through OkHttpUtils
        // with the same string.
        OkHttpUtils.post().url(url).tag(url)
                .addHeader("token", AppUtil.getInstance().token)
                .addParams("memberid", memberid)
                .build()
                .execute(object : Callback<ResponseListResp<FansBean>>() {
                    @Throws(Exception::class)
                    override fun parseNetworkResponse(response: Response, id: Int): ResponseListResp<FansBean> {
                        val string = response.body()!!.string()
                        // An anonymous TypeToken subclass keeps the FansBean type argument, which
                        // a plain class literal would lose to erasure, so Gson binds the generic
                        // parameter correctly.
                        val type = object : TypeToken<ResponseListResp<FansBean>>() {

                        }.type
                        return Gson().fromJson(string, type)

                    }

                    override fun onError(call: Call, e: Exception, id: Int) {
                        listener.onError(e)
                        e.printStackTrace()
                    }

                    override fun onResponse(response: ResponseListResp<FansBean>, id: Int) {
                        if (response.status == 200) {
                            listener.onResponse(response)
                        } else {
                            listener.onError(Exception(response.msg))
                        }
                    }
                })
    }

}
