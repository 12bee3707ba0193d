/*
 * Asks the server for a member's sign-up record for one activity. The two ids are posted as form
 * fields, with the saved token in a "token" header. Gson turns the reply body into an
 * ActivityApplyResp inside parseNetworkResponse, and onResponse then routes it to the caller's
 * listener. Failures that the HTTP library reports through onError are passed to the listener, and
 * then their stack trace is printed.
 */
package com.pelvatia.financeclient.activity.stock.presener

import com.google.gson.Gson
import com.pelvatia.financeclient.listener.ResponseListener
import com.pelvatia.financeclient.net.module.ActivityApplyResp
import com.pelvatia.financeclient.utils.AppUtil
import com.pelvatia.financeclient.utils.ServerAddressUtil
import com.zhy.http.okhttp.OkHttpUtils
import com.zhy.http.okhttp.callback.Callback

import okhttp3.Call
import okhttp3.Response

/**
 * 查看我的活动报名信息
 *
 */
class ActivityApplyPresener {
    fun getMyDtActivityApply(activity_sid: String, member_sid: String, listener : ResponseListener<ActivityApplyResp>) {
        OkHttpUtils.post().url(ServerAddressUtil.S_GETMYDTACTIVITYAPPLY_URL).tag(ServerAddressUtil.S_GETMYDTACTIVITYAPPLY_URL)
                .addHeader("token", AppUtil.getInstance().getToken())
                .addParams("activity_sid",activity_sid)
                .addParams("member_sid",member_sid)
                .build()
                .execute(object : Callback<ActivityApplyResp>() {
                    override fun parseNetworkResponse(response: Response, id: Int): ActivityApplyResp {
                        val json = response.body()!!.string()
                        val info = Gson().fromJson(json, ActivityApplyResp::class.java)
                        return info
                    }

                    override fun onError(call: Call, e: Exception, id: Int) {
                        listener.onError(e)
                        e.printStackTrace()
                    }

                    override fun onResponse(response: ActivityApplyResp, id: Int) {
                        // The status checked here is the field in the parsed JSON, not the HTTP
                        // code. Any other value becomes an Exception whose message is the server's
                        // msg, so callers see onResponse only for status 200.
                        if(response.status == 200){
                            listener.onResponse(response)
                        }else{
                            listener.onError(Exception(response.msg))
                        }
                    }

                })
    }
}
