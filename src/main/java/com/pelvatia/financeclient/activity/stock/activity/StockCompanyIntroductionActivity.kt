/*
 * Shows a listed company's profile: name, industry, introduction, listing day, chairman,
 * secretary, address, phone and website. All of it comes from a StockIntroductionBean serialized
 * into the intent, and nothing is fetched here. configViews must run before initDatas, because
 * initDatas reads the bean that configViews stores.
 */
package com.pelvatia.financeclient.activity.stock.activity

import android.widget.ImageView
import android.widget.TextView

import com.pelvatia.financeclient.R
import com.pelvatia.financeclient.base.BaseActivity
import com.pelvatia.financeclient.net.module.SearchStockBean
import com.pelvatia.financeclient.net.module.StockIntroductionBean

import java.util.ArrayList

class StockCompanyIntroductionActivity : BaseActivity(){
    lateinit var datas : ArrayList<SearchStockBean>
    lateinit var stockIntroductionBean: StockIntroductionBean

    override fun getLayoutId(): Int {
        return R.layout.activity_stock_company_introduction
    }

    override fun configViews() {
        // The cast throws if the "stockIntroductionBean" extra is missing or has another type, so
        // callers must always supply it.
        stockIntroductionBean = intent.getSerializableExtra("stockIntroductionBean") as StockIntroductionBean
    }

    override fun initDatas() {
        // Each field is copied as-is into its TextView, with no formatting or fallback for missing
        // values.
        findViewById<TextView>(R.id.tv_company_name).text = stockIntroductionBean.fname
        findViewById<TextView>(R.id.tv_belong_industry).text = stockIntroductionBean.hsics
        findViewById<TextView>(R.id.tv_company_intros).text = stockIntroductionBean.profile
        findViewById<TextView>(R.id.tv_timeto_market).text = stockIntroductionBean.listday1
        findViewById<TextView>(R.id.tv_company_chairman).text = stockIntroductionBean.superv
        findViewById<TextView>(R.id.tv_company_dongmi).text = stockIntroductionBean.spok
        findViewById<TextView>(R.id.tv_company_register_address).text = stockIntroductionBean.chiadd
        findViewById<TextView>(R.id.tv_company_phone_no).text = stockIntroductionBean.phone
        findViewById<TextView>(R.id.tv_company_website).text = stockIntroductionBean.internet
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
    }
}
