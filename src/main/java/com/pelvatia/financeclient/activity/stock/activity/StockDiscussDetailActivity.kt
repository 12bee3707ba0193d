package com.pelvatia.financeclient.activity.stock.activity

import android.text.TextUtils
import android.view.View
import android.widget.EditText
import com.aspsine.swipetoloadlayout.OnLoadMoreListener
import com.aspsine.swipetoloadlayout.OnRefreshListener
import com.google.gson.Gson
import com.pelvatia.financeclient.R
import com.pelvatia.financeclient.activity.stock.presener.StockDetailPresener
import com.pelvatia.financeclient.adapter.BaseCommonAdapter
import com.pelvatia.financeclient.adapter.BaseCommonViewHolder
import com.pelvatia.financeclient.base.BaseActivity
import com.pelvatia.financeclient.listener.ResponseListener
import com.pelvatia.financeclient.net.module.BaseResp
import com.pelvatia.financeclient.net.module.CommentEntity
import com.pelvatia.financeclient.net.module.DiscussDetailResp
import com.pelvatia.financeclient.utils.AppUtil
import com.pelvatia.financeclient.utils.RecyclerViewUtil
import com.pelvatia.financeclient.utils.ServerAddressUtil
import com.pelvatia.financeclient.utils.ToastUtil
import com.pelvatia.financeclient.utils.ViewUtil
import com.pelvatia.financeclient.widget.BottomShareDialog
import com.pelvatia.financeclient.widget.CommentDialog
import com.zhy.http.okhttp.OkHttpUtils
import com.zhy.http.okhttp.callback.Callback
import kotlinx.android.synthetic.main.activity_stock_discuss_detail.*
import okhttp3.Call
import okhttp3.Response
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap

/**
 * Shows one comment passed in through the intent as a header, and pages through its child comments
 * ten at a time into a pull-to-refresh list; it also posts replies to that comment and toggles its
 * praise.
 */
class StockDiscussDetailActivity : BaseActivity() {
    /**
     * This is the single list the adapter is built over in initDatas; getDiscussList clears and
     * appends to it in place, so assigning a new list here would leave the adapter showing the old
     * one.
     */
    private var datas: ArrayList<DiscussDetailResp.PageBenBean.ListBean> = ArrayList()
    private lateinit var adapter: BaseCommonAdapter<DiscussDetailResp.PageBenBean.ListBean>
    lateinit var data: CommentEntity.CommentItem
    /**
     * This is the page the current or next request asks for, starting at 1: refresh resets it to 1
     * and load-more increments it before the request goes out.
     */
    var pageIndex: Int = 1
    /**
     * This holds the last page whose items were appended. Example: pages 1 to 3 are loaded, a
     * refresh sets pageIndex to 1 and fails, and onError restores pageIndex to 3 so the next
     * load-more asks for page 4.
     */
    private var loadedPageIndex: Int = 1

    override fun getLayoutId(): Int = R.layout.activity_stock_discuss_detail


    override fun configViews() {
        // Every later step reads data, so it is taken first; the cast throws if the intent carries
        // no CommentEntity.CommentItem under "data".
        data = intent.getSerializableExtra("data") as CommentEntity.CommentItem
        swipeToLoadLayout.setRefreshEnabled(true)
        swipeToLoadLayout.setLoadMoreEnabled(true)
        swipeToLoadLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh() {
                // Page 1 makes onResponse clear the list and turn load-more back on.
                pageIndex = 1
                getDiscussList()
            }
        })

        swipeToLoadLayout.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore() {
                // The increment comes before the request; onError and an unsuccessful onResponse
                // take it back.
                pageIndex++
                getDiscussList()
            }
        })



        // The header is filled once from the passed comment; doPraise later changes only the
        // praise icon and count.
        tv_stock_comment_praise_num.text = "" + data.praisecount
        ViewUtil.loadImage(iv_avatar, data.headportrait)
        tv_discuss_name.text = data.membername
        tv_discuss_time.text = data.createtime
        tv_discuss_content.text = data.content
        // Only the praised icon is set here; any other ispraise value keeps the layout's default
        // image.
        if ("1" == data.ispraise) {
            iv_stock_comment_praise.setImageResource(R.drawable.ic_stock_detail_praised)
        }


        et_comment.setOnClickListener {

            doComment()
        }

        ll_praise_panel.setOnClickListener {
            doPraise()
        }
        // When memberid is empty the share icon is hidden, though its click listener below is
        // still attached.
        if (TextUtils.isEmpty(data.memberid)){
            iv_stock_comment_share.visibility = View.GONE
        }
        iv_stock_comment_share.setOnClickListener {
//            分享
            val dialog = BottomShareDialog(this@StockDiscussDetailActivity)
            // The share dialog gets the comment's business id, its content as the title and its
            // author's member id, with a fixed business type and an empty description.
            dialog.setBusinesstype("3")
            dialog.setNewsId(data.businessid)
            dialog.setTitle(data.content)
            dialog.setMemberId(data.memberid)
            dialog.setDescription("")
            dialog.configDialog(null)
            dialog.show()
        }

        // The response handler uses adapter, which initDatas creates, so initDatas must have run
        // by the time this first request completes.
        getDiscussList()
    }


    override fun initDatas() {
        iv_back.setOnClickListener { finish() }
        // The adapter holds datas by reference, so notifyDataSetChanged after changing datas is
        // enough to redraw.
        adapter = object : BaseCommonAdapter<DiscussDetailResp.PageBenBean.ListBean>(this, datas) {
            override fun onConvert(holder: BaseCommonViewHolder?, item: DiscussDetailResp.PageBenBean.ListBean?) {
                ViewUtil.loadImage(holder?.getView(R.id.iv_avatar), item?.headportrait)
                holder?.setText(R.id.tv_discuss_name, item?.membername)
                // Child times show as month-day hour:minute with no year, built from createtime in
                // milliseconds, while the header shows its createtime string unchanged.
                val format = SimpleDateFormat("MM-dd HH:mm")
                val instance = Calendar.getInstance()
                // item!! throws if the adapter ever passes a null item.
                instance.setTimeInMillis(item!!.createtime)
                holder?.setText(R.id.tv_discuss_time, format.format(instance.getTime()))
                holder?.setText(R.id.tv_discuss_content, item.content)
            }

            override fun onGetLayoutResId(): Int = R.layout.item_discuss_child_comment

        }

        // swipe_target is the list that swipeToLoadLayout refreshes and loads more from.
        RecyclerViewUtil.initRecyclerViewNoDiver(this, swipe_target, adapter)
    }


    /**
     * Requests page pageIndex of the children of data.commentid, ten per page, sending the user
     * token. The callbacks below decide whether the result replaces the list, extends it, or rolls
     * pageIndex back.
     */
    fun getDiscussList() {

        OkHttpUtils.get()
                .url(ServerAddressUtil.S_COMMENT_CHILDCOMMENT_URL)
                .tag(ServerAddressUtil.S_COMMENT_CHILDCOMMENT_URL)
                .addHeader("token", AppUtil.getInstance().token)
                .addParams("parentid",data.commentid)
                .addParams("currentPage", "" + pageIndex)
                .addParams("pageSize", "10")
                .build()
                .execute(object : Callback<DiscussDetailResp>() {
                    override fun parseNetworkResponse(response: Response, id: Int): DiscussDetailResp {
                        // A response without a body throws at body()!!.
                        val json = response.body()!!.string()
                        val resp = Gson().fromJson(json, DiscussDetailResp::class.java)
                        return resp
                    }

                    override fun onError(call: Call, e: Exception, id: Int) {
                        swipeToLoadLayout.setRefreshing(false)
                        swipeToLoadLayout.setLoadingMore(false)

                        // A failed load undoes the increment made before a load-more, so a retry
                        // asks for the same page. A failed refresh goes back to the last page
                        // loaded, since the list still holds it.
                        if (pageIndex == 1) pageIndex = loadedPageIndex else pageIndex--
                        if (pageIndex < 1) {
                            pageIndex = 1
                        }
                    }

                    override fun onResponse(response: DiscussDetailResp, id: Int) {
                        swipeToLoadLayout.setRefreshing(false)
                        swipeToLoadLayout.setLoadingMore(false)
                        // A non-200 status or a missing list leaves the list as it is and undoes
                        // a load-more's increment.
                        if (response.pageBen != null && response.pageBen!!.list != null && response.status == 200) {
                            if (pageIndex == 1) {
                                datas.clear()
                                swipeToLoadLayout.setLoadMoreEnabled(true)
                            }
                            // The shown count is the server's totalCount, not the number of items
                            // loaded so far.
                            tv_stock_comment_num.text = "" + response.pageBen!!.totalCount
                            datas.addAll(response.pageBen!!.list!!)
                            adapter.notifyDataSetChanged()
                            loadedPageIndex = pageIndex
                            // Example: with totalPage 3, load-more turns off once page 3 arrives
                            // and stays off until a refresh reaches page 1 again. With totalPage 0
                            // it never equals pageIndex, so load-more stays on.
                            if (pageIndex == response.pageBen!!.totalPage) {
                                swipeToLoadLayout.setLoadMoreEnabled(false)
                            }
                        } else if (pageIndex > 1) {
                            pageIndex--
                        }
                    }

                })
    }

    /**
     * Opens the reply dialog. An empty reply shows a toast and returns without sending anything.
     */
    fun doComment() {

        val dialog = CommentDialog(this)
        dialog.show()
        dialog.setOnCommitListener(object : CommentDialog.OnCommitListener {
            override fun onCommit(et: EditText, dialog: View) {
                val comment = et.text.toString()
                if (TextUtils.isEmpty(comment)) {
                    //提示
                    ToastUtil.showLong(this@StockDiscussDetailActivity, "评论内容不能为空")
                    return
                }
                // The reply goes to the parent comment's author, is linked to it through parid,
                // and uses the same business id and fixed type as the share dialog.
                val map = HashMap<String, String>()
                map.put("businessid", data.businessid)
                map.put("businesstype", "3")
                map.put("content", comment)
                map.put("topersonid", data.memberid)
                map.put("parid",data.commentid)
                StockDetailPresener().doComment(map, object : ResponseListener<BaseResp> {
                    override fun onResponse(response: BaseResp) {
                        ToastUtil.showShort(this@StockDiscussDetailActivity, "评论成功!")
                        // After a successful reply the list reloads from page 1, so the new reply
                        // appears and the count updates.
                        pageIndex = 1
                        getDiscussList()
                    }

                    override fun onError(error: Exception) {
                        ToastUtil.showShort(this@StockDiscussDetailActivity, "评论失败!")
                    }
                })
            }
        })
    }

    /**
     * Toggles praise on the parent comment. It sends code "2" when ispraise is "1" and "1"
     * otherwise, and changes local state only after a 200 response.
     */
    fun doPraise() {
        //点赞
        var code: String = "1"
        if ("1" == data.ispraise) {
            code = "2"
        }

        OkHttpUtils.post().url(ServerAddressUtil.S_PRAISE_UPDATEPRAISE_URL)
                .tag(ServerAddressUtil.S_PRAISE_UPDATEPRAISE_URL)
                .addHeader("token", AppUtil.getInstance().token)
                .addParams("parid", data.commentid)
                .addParams("code", code)
                .build()
                .execute(object : Callback<BaseResp>() {
                    override fun parseNetworkResponse(response: Response, id: Int): BaseResp {
                        val json = response.body()!!.string()
                        val resp = Gson().fromJson(json, BaseResp::class.java)
                        return resp
                    }

                    override fun onResponse(response: BaseResp, id: Int) {
                        // A non-200 status or a network error leaves the icon and count as they
                        // were.
                        if (response.status == 200) {
                            //父评论状态更新


                            if ("1" == data.ispraise) {
                                data.ispraise = "2"
                                iv_stock_comment_praise.setImageResource(R.drawable.ic_stock_discuss_praise)
                                data.praisecount -= 1
                                // The count is kept at zero or above. For example, ispraise "1"
                                // with praisecount 0 ends at 0, not -1.
                                if (data.praisecount <= 0) {
                                    data.praisecount = 0
                                }
                            } else {
                                // Any ispraise value other than "1" counts as not praised, so it
                                // becomes "1" and the count goes up, for example from 4 to 5.
                                data.ispraise = "1"
                                data.praisecount += 1
                                iv_stock_comment_praise.setImageResource(R.drawable.ic_stock_detail_praised)
                            }
                            tv_stock_comment_praise_num.text = "" + data.praisecount
                        }
                    }

                    override fun onError(call: Call, e: Exception, id: Int) {

                    }

                })
    }
}
