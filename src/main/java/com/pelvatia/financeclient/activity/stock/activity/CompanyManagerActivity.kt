/*
 * Shows a read-only list of company managers that arrives whole in the intent extra
 * "StockCompanyManager", so nothing is fetched. configViews turns off refresh and load-more, casts
 * the extra to a list and gives that list to an inline adapter. The adapter fills each item row
 * with the entry's name and position. initDatas is left empty because the data needs no loading.
 */
package com.pelvatia.financeclient.activity.stock.activity

import com.pelvatia.financeclient.R
import com.pelvatia.financeclient.adapter.BaseCommonAdapter
import com.pelvatia.financeclient.adapter.BaseCommonViewHolder
import com.pelvatia.financeclient.base.BaseActivity
import com.pelvatia.financeclient.net.module.StockCompanyManager
import com.pelvatia.financeclient.utils.RecyclerViewUtil
import kotlinx.android.synthetic.main.activity_company_manager.*

class CompanyManagerActivity:BaseActivity(){
    private lateinit var datas:ArrayList<StockCompanyManager>
    private lateinit var adapter: BaseCommonAdapter<StockCompanyManager>
    override fun getLayoutId(): Int {
        return R.layout.activity_company_manager
    }

    override fun configViews() {
        // Both gestures are off because the list is fixed once the screen opens.
        swipeToLoadLayout.setRefreshEnabled(false)
        swipeToLoadLayout.setLoadMoreEnabled(false)
        // The adapter is built on this same list object, so the rows are exactly the entries
        // passed in, in the order they were passed.
        datas=intent.getSerializableExtra("StockCompanyManager") as ArrayList<StockCompanyManager>
        iv_back.setOnClickListener {
            finish()
        }

        adapter = object :BaseCommonAdapter<StockCompanyManager>(this,datas){
            override fun onConvert(holder: BaseCommonViewHolder?, item: StockCompanyManager?) {
                holder?.setText(R.id.tv_name,item?.name)
                holder?.setText(R.id.tv_zhiwu,item?.position)
            }

            override fun onGetLayoutResId(): Int {
                return R.layout.item_company_manager
            }

        }
        RecyclerViewUtil.initRecyclerViewNoDiver(this,swipe_target,adapter)
    }

    override fun initDatas() {
    }
}
