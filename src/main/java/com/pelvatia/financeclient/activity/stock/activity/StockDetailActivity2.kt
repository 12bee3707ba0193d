/*
 * Shows a detail screen for one stock code taken from the launching Intent. The screen is a
 * RecyclerView fed from the list that buildData fills. Two async presenter calls feed that list:
 * one fetches real-time quote data for the header rows, and one fetches a ranking list for the
 * currently selected tab. Each reply stores its data in a field and calls initDatas, which
 * rebuilds every row and refreshes the adapter. A toggle button adds the stock to or removes it
 * from the self-selected list, and any successful change makes back navigation report RESULT_OK.
 */
package com.pelvatia.financeclient.activity.stock.activity

import android.app.Activity
import android.content.Intent
import android.view.View

import com.pelvatia.financeclient.R
import com.pelvatia.financeclient.activity.stock.presener.SearchStockPresener
import com.pelvatia.financeclient.activity.stock.presener.SelftSelectedStockPresener
import com.pelvatia.financeclient.activity.stock.presener.StockDetailPresener
import com.pelvatia.financeclient.adapter.StockDetailAdatper2
import com.pelvatia.financeclient.base.BaseActivity
import com.pelvatia.financeclient.bean.StockDetailAdapterBean
import com.pelvatia.financeclient.listener.ResponseListener
import com.pelvatia.financeclient.net.module.BaseResp
import com.pelvatia.financeclient.net.module.ResponseListT
import com.pelvatia.financeclient.net.module.StockRankingDataBean
import com.pelvatia.financeclient.net.module.StockRealData2Resp
import com.pelvatia.financeclient.utils.RecyclerViewUtil
import com.pelvatia.financeclient.widget.BottomShareDialog
import com.pelvatia.financeclient.widget.StockMoreHintDialog
import kotlinx.android.synthetic.main.activity_stock_detail1.*

class StockDetailActivity2: BaseActivity() {

    lateinit var stockcode: String
    // True means the next tap on the toggle button removes the stock; false means it adds it. It
    // starts as true, so the first tap calls cancelStock.
    var isAdd = true
    lateinit var mPresenter: StockDetailPresener
    // Sort key sent with the ranking request. It starts as "zf", which pairs with the default
    // parentType 7.
    private var sort = "zf"
    // Set after any successful add or cancel, and read on back navigation to choose the result
    // code.
    var isModify = false
    private lateinit var adapterBeans: ArrayList<StockDetailAdapterBean>
    private lateinit var stockAdapter: StockDetailAdatper2
    // The selected tab position, reused as the adapter row type for every ranking row.
    private var parentType = 7
    private val stockRankingDataBeans = ArrayList<StockRankingDataBean>()
    lateinit var searchPresener: SearchStockPresener
    lateinit var selfSelectStockPresener: SelftSelectedStockPresener
    // Stays null until the first quote reply arrives; until then the header rows are built with
    // null data.
    private var stockRealData2Resp: StockRealData2Resp? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_stock_detail1
    }

    override fun configViews() {
        mPresenter = StockDetailPresener()
        searchPresener = SearchStockPresener()
        selfSelectStockPresener = SelftSelectedStockPresener()
        // The launching Intent must carry a "stockcode" extra. A missing extra returns null, which
        // cannot be assigned to this non-null lateinit property.
        stockcode = intent.getStringExtra("stockcode")
        et_comment.visibility = View.INVISIBLE
        iv_switch_left_stock.visibility = View.GONE
        iv_switch_right_stock.visibility = View.GONE
        initListener()
        // The list and adapter must exist before the fetches below start, because their callbacks
        // call initDatas, which uses both.
        adapterBeans = ArrayList()
        stockAdapter = StockDetailAdatper2(this, adapterBeans, stockcode)
        RecyclerViewUtil.initRecyclerViewNoDiver(this, swipe_target, stockAdapter)
        swipeToLoadLayout.setRefreshEnabled(false)
        stockAdapter.setOnTabClickListener(object : StockDetailAdatper2.OnTabClickListener{
            override fun clickTab(position: Int) {
                // Any position is stored, but only positions 7, 8 and 9 trigger a rebuild and a
                // new fetch.
                parentType = position
                // The tab type picks the ranking sort order
                when (position) {
                    7 -> {
                        sort = "zf"
                        // Rebuilds at once so the existing ranking rows are retyped to the new tab
                        // while the new sort is being fetched.
                        initDatas()
                        stockRankingData()
                    }

                    8 -> {
                        sort = "df"
                        initDatas()
                        stockRankingData()
                    }

                    9 -> {
                        sort = "cje"
                        initDatas()
                        stockRankingData()
                    }

                }
            }

        })

        tv_add_self_selected.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Each branch flips isAdd only in its success callback, so a failed request leaves
                // the button state unchanged and only closes the progress dialog.
                if (isAdd) {
                    showDialog("cancelStock")
                    searchPresener.cancelStock(stockcode, object : ResponseListener<BaseResp> {

                        override fun onResponse(response: BaseResp?) {
                            dismissDialog("cancelStock")
                            isAdd = false
                            isModify = true
                            tv_add_self_selected.text = "加自选"
                        }

                        override fun onError(error: Exception?) {
                            dismissDialog("cancelStock")
                        }
                    })
                } else {
                    showDialog("addStock")
                    searchPresener.addStock(stockcode, object : ResponseListener<BaseResp> {

                        override fun onResponse(response: BaseResp?) {
                            dismissDialog("addStock")
                            isAdd = true
                            isModify = true
                            tv_add_self_selected.text = "已添加"
                            val stockMoreHintDialog = StockMoreHintDialog(mContext)
                            stockMoreHintDialog.setHint2Str("已成功添加到自选股")
                            stockMoreHintDialog.configDialog(false, null)
                            stockMoreHintDialog.show()
                        }

                        override fun onError(error: Exception?) {
                            dismissDialog("addStock")
                        }
                    })
                }
            }
        })
        tv_stock_detail_share.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val share = BottomShareDialog(this@StockDetailActivity2)
                // The stock code is passed as the share item id, together with business type "3".
                share.setBusinesstype("3")
                share.setNewsId(stockcode)
                share.setTitle("股票分析")
                share.setDescription("股票分析")
                share.configDialog(null)
                share.show()
            }

        })
        getStockRealData2(stockcode)
        // Both requests start in parallel. Whichever reply arrives second triggers the rebuild
        // that shows both sets of data.
        stockRankingData()
    }

    private fun initListener() {
        iv_back.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (isModify) {
                    setResult(Activity.RESULT_OK)
                } else {
                    setResult(Activity.RESULT_CANCELED)
                }
                finish()
            }
        })
        tv_search_company_panel.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent(this@StockDetailActivity2, SearchStockActivity::class.java)
                // This activity finishes without calling setResult, so the caller receives the
                // default RESULT_CANCELED even if isModify is set.
                intent.putExtra("fromdetail", true)
                startActivity(intent)
                finish()
            }
        })
    }

    // Mirrors the back-icon handler, so the hardware back button and the toolbar back icon report
    // the same result.
    override fun onBackPressed() {
        if (isModify) {
            setResult(Activity.RESULT_OK)
        } else {
            setResult(Activity.RESULT_CANCELED)
        }
        finish()
    }


    fun stockRankingData() {
        // The sort is captured at request time so the reply can be checked against the sort
        // current when it arrives. Example: tap tab 8 ("df") and then tab 9 ("cje"); if the "df"
        // reply arrives afterwards, it is dropped.
        val requestSort = sort
        mPresenter.stockRankingData(stockcode, requestSort, object : ResponseListener<ResponseListT<List<StockRankingDataBean>>> {

            override fun onResponse(response: ResponseListT<List<StockRankingDataBean>>?) {
                if (requestSort != sort) {
                    return
                }
                stockRankingDataBeans.clear()
                // A null response throws here. On error the previous ranking rows are kept as they
                // are.
                stockRankingDataBeans.addAll(response!!.dataList)
                initDatas()

            }

            override fun onError(error: Exception?) {
            }
        })
    }

    // The single refresh point: it rebuilds the whole row list and notifies the adapter of a full
    // change.
    override fun initDatas() {
        buildData()
        stockAdapter.notifyDataSetChanged()
    }

     // Returns a fixed display name for the three codes checked here, and an empty string for any
     // other code.
     fun getStockName(stockcode: String): String {
        if (stockcode.equals("HSI")) {
            return "恒生指数"
        }
        if (stockcode.equals("HSCEI")) {
            return "国企指数"
        }
        if (stockcode.equals("HSCCI")) {
            return "红筹指数"
        }
        return ""

    }


    fun buildData() {

        // The title and code labels are filled only once quote data exists, and they are rewritten
        // on every rebuild after that.
        if (stockRealData2Resp != null) {
            tv_company_name.text = getStockName(stockcode)
            tv_company_stock_code.text = stockcode
        }
        // The rows are always fully rebuilt in this order: type 4 and type 5 rows carrying the
        // quote data, a type 6 row with no data, then one row per ranking entry. For example, 10
        // ranking entries give 13 rows.
        adapterBeans.clear()
        var adapterBean = StockDetailAdapterBean()
        adapterBean.type = 4
        adapterBean.stockRealData2Resp = stockRealData2Resp
        adapterBeans.add(adapterBean)
        adapterBean = StockDetailAdapterBean()
        adapterBean.type = 5
        adapterBean.stockRealData2Resp = stockRealData2Resp
        adapterBeans.add(adapterBean)
        adapterBean = StockDetailAdapterBean()
        adapterBean.type = 6
        adapterBeans.add(adapterBean)
        for (stockRankingDataBean in stockRankingDataBeans) {
            adapterBean = StockDetailAdapterBean()
            // The row type follows the current tab (7, 8 or 9), so the adapter can show the
            // ranking rows for that tab.
            adapterBean.type = parentType
            adapterBean.stockRankingDataBean = stockRankingDataBean
            adapterBeans.add(adapterBean)
        }
    }

    fun getStockRealData2(stockcodeZhiShu: String) {
        selfSelectStockPresener.getStockRealData2(stockcodeZhiShu,
            object : ResponseListener<StockRealData2Resp> {

                override fun onResponse(response: StockRealData2Resp) {

                    // Errors are ignored, so on failure the header rows keep whatever quote data
                    // they had before, or null.
                    stockRealData2Resp = response
                    initDatas()
                }

                override fun onError(error: Exception) {
                }
            })
    }

}
