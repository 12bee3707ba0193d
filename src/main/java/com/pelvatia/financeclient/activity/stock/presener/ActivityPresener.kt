/*
 * Fetches one page of activities matching a keyword. The keyword, page number and page size are
 * posted as form fields, with the saved token in a "token" header. Gson turns the reply into an
 * ActivityListResp in parseNetworkResponse, and the callbacks forward the result or the library's
 * error to the listener.
 */
package com.pelvatia.financeclient.activity.stock.presener

import com.google.gson.Gson
import com.pelvatia.financeclient.listener.ResponseListener
import com.pelvatia.financeclient.net.module.ActivityListResp
import com.pelvatia.financeclient.utils.AppUtil
import com.pelvatia.financeclient.utils.ServerAddressUtil
import com.zhy.http.okhttp.OkHttpUtils
import com.zhy.http.okhttp.callback.Callback

import okhttp3.Call
import okhttp3.Response

class ActivityPresener {
    fun findActivityList(keyword: String, pageIndex: Int, pageSize: Int, listener : ResponseListener<ActivityListResp>) {
        OkHttpUtils.post().url(ServerAddressUtil.S_FINDACTIVITYLIST_URL).tag(ServerAddressUtil.S_FINDACTIVITYLIST_URL)
                .addHeader("token", AppUtil.getInstance().getToken())
                .addParams("keyword",keyword)
                .addParams("currentPage",pageIndex.toString()+"")
                .addParams("pageSize",pageSize.toString()+"")
                .build()
                .execute(object : Callback<ActivityListResp>() {
                    override fun parseNetworkResponse(response: Response, id: Int): ActivityListResp {
                        val json = response.body()!!.string()
                        val info = Gson().fromJson(json, ActivityListResp::class.java)
                        return info
                    }

                    override fun onError(call: Call, e: Exception, id: Int) {
                        listener.onError(e)
                        e.printStackTrace()
                    }

                    override fun onResponse(response: ActivityListResp, id: Int) {
                        // Only a parsed status of 200 counts as success; other statuses reach
                        // onError wrapped in an Exception carrying msg.
                        if(response.status == 200){
                            listener.onResponse(response)
                        }else{
                            listener.onError(Exception(response.msg))
                        }
                    }

                })
    }
}
