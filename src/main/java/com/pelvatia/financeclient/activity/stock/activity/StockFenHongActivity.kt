/*
 * Shows a fixed, read-only list of dividend records passed in by the launching screen. configViews
 * reads the list from the intent and turns off the swipe layout, then initDatas binds each record
 * to a row and attaches the adapter.
 */
package com.pelvatia.financeclient.activity.stock.activity

import android.support.v7.widget.RecyclerView
import android.widget.ImageView
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout
import com.pelvatia.financeclient.R
import com.pelvatia.financeclient.adapter.BaseCommonAdapter
import com.pelvatia.financeclient.adapter.BaseCommonViewHolder
import com.pelvatia.financeclient.base.BaseActivity
import com.pelvatia.financeclient.net.module.StockFenHongBean
import com.pelvatia.financeclient.utils.RecyclerViewUtil

class StockFenHongActivity : BaseActivity() {

    /**
     * Set only in configViews, from the intent, and read in initDatas, so configViews must run
     * first or this lateinit access throws.
     */
    private lateinit var datas: ArrayList<StockFenHongBean>
    private lateinit var adapter: BaseCommonAdapter<StockFenHongBean>

    override fun configViews() {
        val mSwipeToLoadLayout = findViewById<SwipeToLoadLayout>(R.id.swipeToLoadLayout)
        // Both gestures are off because the whole list arrives with the intent, so there is
        // nothing to refresh or page in.
        mSwipeToLoadLayout.isRefreshEnabled = false
        mSwipeToLoadLayout.isLoadMoreEnabled = false

        // The caller must put an ArrayList of StockFenHongBean under this exact key.
        datas = intent.getSerializableExtra("StockFenHongBean") as ArrayList<StockFenHongBean>
    }

    override fun initDatas() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }

        adapter = object : BaseCommonAdapter<StockFenHongBean>(this, datas) {
            override fun onConvert(holder: BaseCommonViewHolder?, `object`: StockFenHongBean?) {
                holder?.setText(R.id.tv_name, `object`?.faname)
                holder?.setText(R.id.tv_paixi, `object`?.paixi)
                holder?.setText(R.id.tv_chuxi, `object`?.chuxi)
            }

            override fun onGetLayoutResId(): Int {
                return R.layout.item_stock_fenhong
            }
        }

        RecyclerViewUtil.initRecyclerViewNoDiver(this, findViewById<RecyclerView>(R.id.swipe_target), adapter)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_stock_fenhong
    }

}
