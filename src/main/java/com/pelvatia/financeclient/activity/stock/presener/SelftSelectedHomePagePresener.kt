/*
 * Sends three member requests as form POSTs through OkHttpUtils, each with the AppUtil token
 * header and tagged with its own URL. Gson parses each body in parseNetworkResponse. onResponse
 * passes the result to the ResponseListener only when the body's status is 200, and turns any
 * other status into an Exception built from msg. Network failures reach the same listener.onError
 * and are printed. For the comment list, the caller supplies the page number, while the page size
 * is fixed here.
 */
package com.pelvatia.financeclient.activity.stock.presener

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.pelvatia.financeclient.listener.ResponseListener
import com.pelvatia.financeclient.net.module.BaseResp
import com.pelvatia.financeclient.net.module.MemberCommentBean
import com.pelvatia.financeclient.net.module.ResponsePageBeanResp
import com.pelvatia.financeclient.net.module.ResponseResp
import com.pelvatia.financeclient.net.module.UserMemberDetailBean
import com.pelvatia.financeclient.utils.AppUtil
import com.pelvatia.financeclient.utils.ServerAddressUtil
import com.zhy.http.okhttp.OkHttpUtils
import com.zhy.http.okhttp.callback.Callback
import okhttp3.Call
import okhttp3.Response

class SelftSelectedHomePagePresener {
    /**
     * The detail comes back inside the generic ResponseResp wrapper, which is why parsing below
     * needs a TypeToken.
     */
    fun userMemberDetail(memberid: String, listener: ResponseListener<ResponseResp<UserMemberDetailBean>>) {
        OkHttpUtils
            .post()
            .url(ServerAddressUtil.S_USER_MEMBERDETAIL_URL)
            .tag(ServerAddressUtil.S_USER_MEMBERDETAIL_URL)
            .addHeader("token", AppUtil.getInstance().getToken())
            .addParams("memberid", memberid)
            .build()
            .execute(object : Callback<ResponseResp<UserMemberDetailBean>>() {
                override fun onResponse(response: ResponseResp<UserMemberDetailBean>, id: Int) {
                    if (response.status == 200) {
                        listener.onResponse(response)
                    } else {
                        listener.onError(Exception(response.msg))
                    }
                }

                override fun parseNetworkResponse(
                    response: Response,
                    id: Int
                ): ResponseResp<UserMemberDetailBean> {
                    // Without the TypeToken, Gson could not tell that the wrapped data is a
                    // UserMemberDetailBean and would fill it with untyped maps.
                    val type = object : TypeToken<ResponseResp<UserMemberDetailBean>>() {}.type
                    return Gson().fromJson(response.body()!!.string(), type)
                }

                override fun onError(call: Call, e: Exception, id: Int) {
                    listener.onError(e)
                    e.printStackTrace()
                }

            })
    }

    /**
     * Both tomemberid and code are passed through unchanged as form fields.
     */
    fun userFocusMember(tomemberid: String, code: String, listener: ResponseListener<BaseResp>) {
        OkHttpUtils
            .post()
            .url(ServerAddressUtil.S_USER_FOCUSMEMBER_URL)
            .tag(ServerAddressUtil.S_USER_FOCUSMEMBER_URL)
            .addHeader("token", AppUtil.getInstance().getToken())
            .addParams("tomemberid", tomemberid)
            .addParams("code", code)
            .build()
            .execute(object : Callback<BaseResp>() {
                // The overrides here are in a different order from the other methods, but the
                // library still calls parseNetworkResponse first and hands its result to
                // onResponse.
                override fun parseNetworkResponse(response: Response, id: Int): BaseResp {
                    return Gson().fromJson(response.body()!!.string(), BaseResp::class.java)
                }

                override fun onError(call: Call, e: Exception, id: Int) {
                    listener.onError(e)
                    e.printStackTrace()
                }

                override fun onResponse(response: BaseResp, id: Int) {
                    if (response.status == 200) {
                        // On success the listener gets the parsed BaseResp. Its
                        // fields hold the server's values.
                        listener.onResponse(response)
                    } else {
                        // A body status other than 200 is reported as an error carrying the
                        // server's msg, even though the HTTP request itself succeeded.
                        listener.onError(Exception(response.msg))
                    }
                }
            })
    }

    /**
     * Requests one page of a member's comments. The caller keeps track of pageIndex and decides
     * when to fetch the next page.
     */
    fun getMemberCommentList(
        memberid: String,
        pageIndex: Int,
        listener: ResponseListener<ResponsePageBeanResp<MemberCommentBean>>
    ) {
        // Form values are strings, so pageIndex is concatenated onto an empty string: pageIndex 3
        // is sent as "3". Each request asks for a page size of 10.
        OkHttpUtils
            .post()
            .url(ServerAddressUtil.S_USER_MEMBERCOMMENT_URL)
            .tag(ServerAddressUtil.S_USER_MEMBERCOMMENT_URL)
            .addHeader("token", AppUtil.getInstance().getToken())
            .addParams("memberid", memberid)
            .addParams("currentPage", "" + pageIndex)
            .addParams("pageSize", "10")
            .build()
            .execute(object : Callback<ResponsePageBeanResp<MemberCommentBean>>() {
                override fun parseNetworkResponse(
                    response: Response,
                    id: Int
                ): ResponsePageBeanResp<MemberCommentBean> {
                    // The TypeToken keeps MemberCommentBean as the item type of the page wrapper,
                    // so the comments come back typed rather than as maps.
                    val type = object : TypeToken<ResponsePageBeanResp<MemberCommentBean>>() {}.type
                    return Gson().fromJson(response.body()!!.string(), type)
                }

                override fun onResponse(response: ResponsePageBeanResp<MemberCommentBean>, id: Int) {
                    if (response.status == 200) {
                        listener.onResponse(response)
                    } else {
                        listener.onError(Exception(response.msg))
                    }
                }

                // Errors raised before a parsed page exists come here. The listener gets the same
                // exception that is printed.
                override fun onError(call: Call, e: Exception, id: Int) {
                    listener.onError(e)
                    e.printStackTrace()
                }

            })
    }
}
