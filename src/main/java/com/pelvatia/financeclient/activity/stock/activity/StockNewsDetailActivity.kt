/*
 * Loads one news article by id from the server and fills the detail screen with it. configViews
 * takes the id from the intent, and initDatas posts it with the token from AppUtil. Gson turns the
 * reply body into a StockNewsDetailBean, and onResponse writes the title, time, source and body
 * into the views.
 */
package com.pelvatia.financeclient.activity.stock.activity

import android.text.Html
import android.widget.ImageView
import android.widget.TextView
import com.google.gson.Gson
import com.pelvatia.financeclient.R
import com.pelvatia.financeclient.base.BaseActivity
import com.pelvatia.financeclient.net.module.StockNewsDetailBean
import com.pelvatia.financeclient.utils.AppUtil
import com.pelvatia.financeclient.utils.ServerAddressUtil
import com.pelvatia.financeclient.utils.StringUtils
import com.zhy.http.okhttp.OkHttpUtils
import com.zhy.http.okhttp.callback.Callback
import okhttp3.Call
import okhttp3.Response

class StockNewsDetailActivity : BaseActivity() {

    /**
     * Read in configViews and sent in initDatas, so the launcher must pass a "newsId" string
     * extra.
     */
    private lateinit var newsId: String

    override fun configViews() {
        newsId = intent.getStringExtra("newsId")
    }

    override fun initDatas() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }

        OkHttpUtils.post().url(ServerAddressUtil.S_STOCK_NEWSDETAIL_URL)
                .tag(ServerAddressUtil.S_STOCK_NEWSDETAIL_URL)
                .addHeader("token", AppUtil.getInstance().getToken())
                .addParams("id", newsId)
                .build()
                .execute(object : Callback<StockNewsDetailBean>() {
                    // OkHttpUtils runs this off the main thread, so parsing happens here and only
                    // onResponse touches views.
                    override fun parseNetworkResponse(response: Response?, id: Int): StockNewsDetailBean {
                        val string = response!!.body()!!.string()
                        return Gson().fromJson(string, StockNewsDetailBean::class.java)
                    }

                    // Network and parse failures are only logged, so the screen keeps its layout
                    // defaults.
                    override fun onError(call: Call?, e: Exception?, id: Int) {
                        e!!.printStackTrace()
                    }

                    override fun onResponse(response: StockNewsDetailBean?, id: Int) {
                        // Any status other than 200 leaves the views untouched, the same as an
                        // error.
                        if (response!!.status == 200) {
                            findViewById<TextView>(R.id.tv_title).text = response.data.newstitle
                            findViewById<TextView>(R.id.tv_news_title).text = response.data.newstitle
                            findViewById<TextView>(R.id.tv_news_time).text = StringUtils.dateConvert(response.data.updatetime)
                            findViewById<TextView>(R.id.tv_news_chuchu).text = response.data.media
                            // The body is HTML, so it is converted to styled text rather than
                            // shown with raw tags.
                            findViewById<TextView>(R.id.tv_news_content).text = Html.fromHtml(response.data.newscontent)
                        }
                    }
                })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_stock_news_detail
    }

}
