/*
 * Shows a paged list of followed companies loaded over HTTP, with pull-to-refresh and load-more.
 * initDatas builds an adapter over datas, attaches it to the list, sends the first request and
 * sets listeners that change pageIndex before calling getData. getData sends the token, member id,
 * page size and page number. Its callback parses the JSON with Gson, replaces the list for page 1
 * or appends later pages, and records loadedPageIndex. Tapping a row opens a company introduction,
 * and tapping its increase view opens a detail screen.
 */
package com.pelvatia.financeclient.activity.stock.activity

import android.content.Intent
import android.view.View
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.pelvatia.financeclient.R
import com.pelvatia.financeclient.activity.stock.presener.StockDetailPresener
import com.pelvatia.financeclient.adapter.BaseCommonAdapter
import com.pelvatia.financeclient.adapter.BaseCommonViewHolder
import com.pelvatia.financeclient.base.BaseActivity
import com.pelvatia.financeclient.listener.ResponseListener
import com.pelvatia.financeclient.net.module.MySelfSelectFocusResp
import com.pelvatia.financeclient.net.module.ResponseResp
import com.pelvatia.financeclient.net.module.StockIntroductionBean
import com.pelvatia.financeclient.utils.AppUtil
import com.pelvatia.financeclient.utils.RecyclerViewUtil
import com.pelvatia.financeclient.utils.ServerAddressUtil
import com.zhy.http.okhttp.OkHttpUtils
import com.zhy.http.okhttp.callback.Callback
import java.io.Serializable
import kotlinx.android.synthetic.main.activity_my_focus.*
import okhttp3.Call
import okhttp3.Response

class MySelftSelectFocusActivity:BaseActivity() {

    /**
     * Passed to the adapter when it is built. getData changes this list in place and then calls
     * notifyDataSetChanged.
     */
    private lateinit var datas: ArrayList<MySelfSelectFocusResp.ListBean>
    private lateinit var commonAdapter: BaseCommonAdapter<MySelfSelectFocusResp.ListBean>
    private var memberId: String? = null
    private var type: Int = 0
    /**
     * One-based page number that getData sends next. Load-more raises it, refresh resets it, and
     * failures step it back.
     */
    private var pageIndex: Int = 1
    /**
     * Last page whose rows were added to datas.
     */
    private var loadedPageIndex: Int = 1
    private val pageSize: Int = 10

    override fun getLayoutId(): Int = R.layout.activity_my_focus


    override fun configViews() {
    }

    override fun initDatas() {
        findViewById<View>(R.id.iv_back).setOnClickListener { finish() }

        datas = ArrayList()
        // Binds each row and its two click targets.
        commonAdapter = object : BaseCommonAdapter<MySelfSelectFocusResp.ListBean>(this, datas) {
            override fun onConvert(holder: BaseCommonViewHolder?, t: MySelfSelectFocusResp.ListBean?) {
                holder?.setText(R.id.tv_stock_name, t?.companyName)
                holder?.setText(R.id.tv_stock_code, t?.stockCode)
                // Collects the codes of every row in mDatas at click time, so the detail screen
                // gets the whole list in order. For example, with rows A, B and C, tapping B sends
                // stockcode B and stockcodes [A, B, C].
                holder?.getView<View>(R.id.tv_stock_increase)?.setOnClickListener {
                    val intent:Intent = Intent(mContext,StockDetailActivity1::class.java)
                    intent.putExtra("stockcode",t?.stockCode)
                    val stocks = ArrayList<String?>()
                    mDatas.forEach {
                        stocks.add(it.stockCode)
                    }
                    intent.putExtra("companyId",t?.rsCompanyId)
                    intent.putExtra("stockcodes",stocks)
                    mContext.startActivity(intent)

                }
                // Each tap makes a new presenter and requests the introduction. The screen opens
                // only when data is non-null, and errors are ignored.
                holder?.itemView?.setOnClickListener {
                    val presener = StockDetailPresener()
                    presener.stockIntroduction(t?.stockCode, object : ResponseListener<ResponseResp<StockIntroductionBean>> {
                        override fun onResponse(response: ResponseResp<StockIntroductionBean>?) {
                            if (response?.data != null) {
                                val intent = Intent(mContext, StockCompanyIntroductionActivity::class.java)
                                // The cast selects the Serializable overload of putExtra.
                                intent.putExtra("stockIntroductionBean",response?.data as Serializable)
                                mContext.startActivity(intent)
                            }
                        }

                        override fun onError(error: java.lang.Exception?) {
                        }

                    })

                }
            }

            override fun onGetLayoutResId(): Int {
                return R.layout.item_selft_select_focus
            }

        }
        swipeToLoadLayout.isLoadMoreEnabled = true
        swipeToLoadLayout.isRefreshEnabled = true
        // The list is attached before the first getData, so the first page has somewhere to show.
        RecyclerViewUtil.initRecyclerViewV(this@MySelftSelectFocusActivity, swipe_target, commonAdapter)
        getData()
        swipeToLoadLayout.setOnLoadMoreListener {
            // Raised before the request because getData reads pageIndex when it builds the
            // parameters.
            pageIndex++
            getData()
        }
        swipeToLoadLayout.setOnRefreshListener {
            // Resetting to 1 makes onResponse clear the old rows before adding the new ones.
            pageIndex = 1
            getData()
        }

    }

    fun getData() {
        OkHttpUtils.get()
            .url(ServerAddressUtil.S_ROADSHOW_COMPANY_FOLLOW_URL)
            .tag(ServerAddressUtil.S_ROADSHOW_COMPANY_FOLLOW_URL)
            .addHeader("token", AppUtil.getInstance().token)
            .addParams("memberid", AppUtil.getInstance().user.memberid)
            .addParams("pageSize", "" + pageSize)
            .addParams("currentPage", "" + pageIndex)
            .build()
            .execute(object : Callback<MySelfSelectFocusResp>() {
                @Throws(Exception::class)
                override fun parseNetworkResponse(response: Response, id: Int): MySelfSelectFocusResp {
                    // A missing body throws, because this method must return a parsed object.
                    val string: String = response.body()?.string() ?: throw NullPointerException()
                    // The TypeToken supplies the full type that Gson parses into.
                    val type = object : TypeToken<MySelfSelectFocusResp>() {}.type
                    return Gson().fromJson<MySelfSelectFocusResp>(string, type)
                }

                // Example: a load-more from page 2 asks for page 3. If it fails, pageIndex returns
                // to 2 and the next load-more asks for 3 again.
                override fun onError(call: Call, e: Exception, id: Int) {
                    e.printStackTrace()
                    // Both flags are cleared because this one callback serves both refresh and
                    // load-more.
                    swipeToLoadLayout.isLoadingMore = false
                    swipeToLoadLayout.isRefreshing = false
                    // A failed refresh goes back to the last page loaded, since the list still holds it.
                    if (pageIndex > 1) pageIndex-- else pageIndex = loadedPageIndex
                }

                override fun onResponse(response: MySelfSelectFocusResp, id: Int) {
                    swipeToLoadLayout.isLoadingMore = false
                    swipeToLoadLayout.isRefreshing = false
                    // Success is judged by the status field in the body, not by the HTTP code.
                    // After a refresh, page 1 leaves 10 rows, and a page 2 that comes next brings
                    // the total to 20.
                    if (response.status == 200) {
                        if (pageIndex == 1) datas.clear()
                        datas.addAll(response.dataList.list)
                        commonAdapter.notifyDataSetChanged()
                        loadedPageIndex = pageIndex
                    } else if (pageIndex > 1) {
                        // A rejected later page steps back so that it will be requested again.
                        pageIndex--
                    }
                }
            })
    }
}
