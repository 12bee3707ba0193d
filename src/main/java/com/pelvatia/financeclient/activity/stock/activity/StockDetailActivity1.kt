/*
 * Builds a stock detail screen as one RecyclerView whose rows are StockDetailAdapterBean items,
 * rebuilt from cached response data. configViews reads the codes from the Intent, wires the
 * listeners and starts the first two requests. Each presenter callback stores its data in a field
 * and calls initDatas, which rebuilds every row and tells the adapter to redraw. Tab clicks
 * reported by the adapter set parentType and childType, reset that list's page, and then fetch;
 * load-more advances the page of the visible list. The arrow buttons move through stockcodes,
 * build a new adapter and clear every cache; leaving reports RESULT_OK only if the watchlist
 * changed.
 */
package com.pelvatia.financeclient.activity.stock.activity

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView

import com.aspsine.swipetoloadlayout.OnLoadMoreListener
import com.pelvatia.financeclient.R
import com.pelvatia.financeclient.activity.stock.presener.SearchStockPresener
import com.pelvatia.financeclient.activity.stock.presener.StockDetailPresener
import com.pelvatia.financeclient.adapter.StockDetailAdatper1
import com.pelvatia.financeclient.base.BaseActivity
import com.pelvatia.financeclient.bean.StockDetailAdapterBean
import com.pelvatia.financeclient.listener.ResponseListener
import com.pelvatia.financeclient.net.module.BaseResp
import com.pelvatia.financeclient.net.module.CommentEntity
import com.pelvatia.financeclient.net.module.ResponseListResp
import com.pelvatia.financeclient.net.module.ResponsePageResp
import com.pelvatia.financeclient.net.module.ResponseResp
import com.pelvatia.financeclient.net.module.StockAnnouncementBean
import com.pelvatia.financeclient.net.module.StockCompanyManager
import com.pelvatia.financeclient.net.module.StockDetailBean
import com.pelvatia.financeclient.net.module.StockDetailResp
import com.pelvatia.financeclient.net.module.StockFenHongBean
import com.pelvatia.financeclient.net.module.StockIntroductionBean
import com.pelvatia.financeclient.net.module.StockNewsBean
import com.pelvatia.financeclient.utils.RecyclerViewUtil
import com.pelvatia.financeclient.utils.ToastUtil
import com.pelvatia.financeclient.widget.BottomShareDialog
import com.pelvatia.financeclient.widget.CommentDialog
import com.pelvatia.financeclient.widget.StockMoreHintDialog
import kotlinx.android.synthetic.main.activity_stock_detail1.*

class StockDetailActivity1 : BaseActivity(), DialogInterface.OnKeyListener {

    // Created in configViews and used for every detail, list and comment request.
    lateinit var mPresenter: StockDetailPresener
    // Used only by the watchlist button to add or cancel the current stock.
    lateinit var searchPresener: SearchStockPresener
    // The stock every request uses, read when the call is made; the arrow buttons replace it.
    lateinit var stockcode: String
    // Ordered codes the arrow buttons step through; stays empty when the Intent carries no
    // "stockcodes" extra.
    var stockcodes: MutableList<String> = mutableListOf()
    // Set to true after any successful add or cancel. It alone decides whether leaving sets
    // RESULT_OK or RESULT_CANCELED.
    var isModify = false
    /**
     * 7 = discussion, 8 = news, 9 = announcements, 10 = company profile
     */
    private var parentType = StockDetailAdatper1.TYPE_DISCUSS
    // 1 selects the newest comments and 2 the hottest inside the discussion tab; buildData also
    // copies it into every row.
    private var childType = 1

    // Header data; stays null until stockDetail answers, and the BASIC row is added even while it
    // is null.
    private var stockDetailBean: StockDetailBean? = null
    private var stockIntroductionBean: StockIntroductionBean? = null
    // Per-tab caches that survive tab changes. buildData reads only the ones matching parentType,
    // and switching stocks clears them all.
    private val stockNotices = ArrayList<StockAnnouncementBean>()
    private val stockNews = ArrayList<StockNewsBean>()
    private val stockCompanyManagers = ArrayList<StockCompanyManager>()
    private val stockFenHongs = ArrayList<StockFenHongBean>()
    private val discussNewComments = ArrayList<CommentEntity.CommentItem>()
    private val discusshotComments = ArrayList<CommentEntity.CommentItem>()

    // One list instance shared with every adapter built here. buildData clears and refills it in
    // place, so notifyDataSetChanged is enough for the adapter to see new rows.
    private lateinit var adapterBeans: ArrayList<StockDetailAdapterBean>
    private lateinit var stockAdapter: StockDetailAdatper1
    // Kept in a field so the adapter rebuilt on a stock switch gets the same listener.
    private lateinit var tabClickListener: StockDetailAdatper1.OnTabClickListener
    // True means the stock counts as in the watchlist, so a click cancels it. It starts true and
    // changes only in the watchlist button's success callbacks.
    var isAdd = true

    // One-based page counters. Load-more raises the visible list's counter before fetching, a tab
    // click resets it to 1, and a page-1 response replaces its list instead of appending.
    private var newsPageIndex = 1
    private var hotDiscussPageIndex = 1
    private var newDiscussPageIndex = 1
    private var noticePageIndex = 1
    // Reused for every comment post; this activity is its key listener, through onKey.
    private lateinit var commentDialog: CommentDialog
    private lateinit var repleyCommentDialog: CommentDialog
    override fun getLayoutId(): Int {
        return R.layout.activity_stock_detail1
    }

    // Order matters here: stockAdapter is created before the requests at the end start, because
    // each callback calls initDatas, which uses the lateinit adapter.
    override fun configViews() {
        mPresenter = StockDetailPresener()
        searchPresener = SearchStockPresener()
        // The code the screen opens on comes from the "stockcode" extra.
        stockcode = intent.getStringExtra("stockcode")
        // The optional list of codes the arrows move through.
        if (intent.getSerializableExtra("stockcodes") != null) stockcodes = intent.getSerializableExtra("stockcodes") as ArrayList<String>
        if (stockcodes == null) stockcodes = mutableListOf()
        if (stockcodes != null && stockcodes!!.size > 0) {
            val index = stockcodes!!.indexOf(stockcode)
            // The arrows are set from the opening code's position: the left one is hidden at index
            // 0 and the right one at the last index (both with a single code). With no list, both
            // are hidden.
            if (index == 0) {
                findViewById<ImageView>(R.id.iv_switch_left_stock).visibility = View.GONE
                if (stockcodes!!.size == 1) findViewById<ImageView>(R.id.iv_switch_right_stock).visibility = View.GONE
            } else if (index == stockcodes!!.size - 1) {
                findViewById<ImageView>(R.id.iv_switch_right_stock).visibility = View.GONE
            } else {
                findViewById<ImageView>(R.id.iv_switch_left_stock).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iv_switch_right_stock).visibility = View.VISIBLE
            }
        } else {
            findViewById<ImageView>(R.id.iv_switch_left_stock).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_switch_right_stock).visibility = View.GONE
        }
        // The listeners only read stockAdapter when clicked, so they can be attached before it
        // exists.
        initListener()
        adapterBeans = ArrayList()
        stockAdapter = StockDetailAdatper1(this, adapterBeans, stockcode)
        RecyclerViewUtil.initRecyclerViewNoDiver(this, swipe_target, stockAdapter)
        // Pull-to-refresh stays off; only pulling at the bottom (load-more) triggers requests.
        swipeToLoadLayout.setRefreshEnabled(false)
        swipeToLoadLayout.setLoadMoreEnabled(true)
        // Advances the page of whatever list is showing and fetches it. TYPE_INTROS has no branch
        // here because load-more is turned off for that tab.
        swipeToLoadLayout.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore() {
                if (parentType == StockDetailAdatper1.TYPE_NEWS) {
                    newsPageIndex++
                    stockNews()
                } else if (parentType == StockDetailAdatper1.TYPE_NOTICE) {
                    noticePageIndex++
                    stockAnnouncement()
                } else if (parentType == StockDetailAdatper1.TYPE_DISCUSS) {
                    if (childType == 1) {
                        newDiscussPageIndex++
                        getCommentList(true)
                    } else {
                        hotDiscussPageIndex++
                        getCommentList(false)
                    }
                }
            }
        })
        // Stores the types, then calls initDatas at once so the rows switch to the cached list
        // before the request returns. Example: clicking news shows the news cached earlier, then
        // the page-1 reply replaces it.
        tabClickListener = object : StockDetailAdatper1.OnTabClickListener {
            override fun clickTab(parentType: Int, childType: Int) {
                this@StockDetailActivity1.parentType = parentType
                this@StockDetailActivity1.childType = childType
                when (parentType) {
                    StockDetailAdatper1.TYPE_DISCUSS -> {
                        swipeToLoadLayout.setLoadMoreEnabled(true)
                        initDatas()
                        swipeToLoadLayout.setLoadMoreEnabled(true)
                        when (childType) {
                            1 -> {
                                newDiscussPageIndex = 1
                                getCommentList(true)
                            }
                            2 -> {
                                hotDiscussPageIndex = 1
                                getCommentList(false)
                            }
                        }
                    }
                    StockDetailAdatper1.TYPE_NEWS -> {
                        swipeToLoadLayout.setLoadMoreEnabled(true)
                        initDatas()
                        newsPageIndex = 1
                        stockNews()
                    }
                    StockDetailAdatper1.TYPE_NOTICE -> {
                        swipeToLoadLayout.setLoadMoreEnabled(true)
                        initDatas()
                        noticePageIndex = 1
                        stockAnnouncement()
                    }
                    // Three separate requests; each one calls initDatas on arrival, so the single
                    // intro row fills in as they land, in any order.
                    StockDetailAdatper1.TYPE_INTROS -> {
                        swipeToLoadLayout.setLoadMoreEnabled(false)
                        initDatas()
                        stockIntroduction()
                        stockCompanyManager()
                        stockFenHong()

                    }
                }
            }
        }
        stockAdapter.setOnTabClickListener(tabClickListener)
        commentDialog = CommentDialog(this)
        commentDialog.setOnKeyListener(this)
        commentDialog.setOnCommitListener(object : CommentDialog.OnCommitListener {
            // Empty text shows a toast and sends nothing. Otherwise the map carries the current
            // stockcode, businesstype "3" and the text.
            override fun onCommit(view: EditText, dialogView: View) {
                val content = view.text.toString()
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.showLong(this@StockDetailActivity1, "评论内容不能为空")
                    return
                } else {
                    val data = HashMap<String, String>()
                    data.put("businessid", stockcode)
                    data.put("businesstype", "3")
                    data.put("content", content)
                    mPresenter.doComment(data, object : ResponseListener<BaseResp> {
                        override fun onResponse(response: BaseResp?) {
                            // After posting, the newest comments are refetched from page 1.
                            newDiscussPageIndex = 1
                            swipeToLoadLayout.setLoadMoreEnabled(true)
                            getCommentList(true)

                        }

                        // A failed post only shows a toast; the comment list is left as it was.
                        override fun onError(error: Exception?) {
                            ToastUtil.showShort(this@StockDetailActivity1, "评论失败!")
                        }
                    })

                }
            }

        })

        et_comment.setOnClickListener { commentDialog.show() }
        // Toggles membership: isAdd true cancels, false adds. Each call shows a loading dialog
        // under its own tag and dismisses it with the same tag on both outcomes, and only success
        // flips isAdd and sets isModify.
        tv_add_self_selected.setOnClickListener {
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
                        // After a successful add, a hint dialog confirms it.
                        var dialog = StockMoreHintDialog(mContext)
                        dialog.setHint2Str("已成功添加到自选股")
                        dialog.configDialog(false, null)
                        dialog.show()
                    }

                    override fun onError(error: Exception?) {
                        dismissDialog("addStock")
                    }
                })
            }
        }

        // Builds a share dialog for the stockcode current at click time, with businesstype "3".
        tv_stock_detail_share.setOnClickListener {
            var shareDialog = BottomShareDialog(this)
            shareDialog.setBusinesstype("3")
            shareDialog.setNewsId(stockcode)
            shareDialog.setTitle("股票分析")
            shareDialog.setDescription("股票分析")
            shareDialog.configDialog(null)
            shareDialog.show()
        }

        // The detail and first comment page are fetched in parallel; whichever answers first
        // rebuilds the rows, and the second rebuilds them again.
        stockDetail()
        // The defaults (parentType TYPE_DISCUSS, childType 1) make the first screen the newest-comments list.
        getCommentList(true)
    }

    // The ?. calls skip attaching a listener when the layout lacks that view.
    private fun initListener() {
        iv_back?.setOnClickListener {
            // The result tells the caller whether the watchlist changed while this screen was
            // open.
            if (isModify) {
                setResult(Activity.RESULT_OK)
            } else {
                setResult(Activity.RESULT_CANCELED)
            }
            finish()
        }
        // Steps to the previous code. The adapter is rebuilt because it takes stockcode in its
        // constructor, and all caches are cleared. Rows of the old stock stay in adapterBeans
        // until the first new response calls initDatas.
        iv_switch_left_stock?.setOnClickListener {
            var index = stockcodes.indexOf(stockcode)
            index--
            if (index == -1) {
                iv_switch_right_stock.visibility = View.GONE
                iv_switch_left_stock.visibility = View.GONE
            } else {
                // Landing on index 0 hides the left arrow, as configViews does for the first code.
                if (index == 0) {
                    iv_switch_left_stock.visibility = View.GONE
                } else {
                    iv_switch_left_stock.visibility = View.VISIBLE
                }
                // After moving left, at least one code lies to the right, so the right arrow shows
                // again.
                if (stockcodes!!.size > 1) iv_switch_right_stock.visibility = View.VISIBLE

                stockcode = stockcodes[index]
                stockAdapter = StockDetailAdatper1(this, adapterBeans, stockcode)
                stockAdapter.setOnTabClickListener(tabClickListener)
                RecyclerViewUtil.initRecyclerViewNoDiver(this, swipe_target, stockAdapter)
                stockIntroductionBean = null
                discusshotComments.clear()
                discussNewComments.clear()
                stockFenHongs.clear()
                stockCompanyManagers.clear()
                stockNews.clear()
                stockNotices.clear()
                resetTabs()
                stockDetail()
                getCommentList(true)
            }
        }
        // Opens search with "fromdetail" set and closes this screen without calling setResult.
        tv_search_company_panel?.setOnClickListener {

            val intent = Intent(this, SearchStockActivity::class.java)
            intent.putExtra("fromdetail", true)
            startActivity(intent)
            finish()
        }

        // Mirror of the left arrow. Landing on the last index hides the right arrow, and the same
        // reset and refetch follow.
        iv_switch_right_stock?.setOnClickListener {
            var index = stockcodes.indexOf(stockcode)
            index++
            if (index == stockcodes.size - 1) {
                iv_switch_right_stock.visibility = View.GONE
            } else {
                iv_switch_right_stock.visibility = View.VISIBLE
            }
            if (stockcodes.size > 1) iv_switch_left_stock.visibility = View.VISIBLE
            stockcode = stockcodes[index]
            stockAdapter = StockDetailAdatper1(this, adapterBeans, stockcode)
            stockAdapter.setOnTabClickListener(tabClickListener)
            RecyclerViewUtil.initRecyclerViewNoDiver(this, swipe_target, stockAdapter)
            stockIntroductionBean = null
            discusshotComments.clear()
            discussNewComments.clear()
            stockFenHongs.clear()
            stockCompanyManagers.clear()
            stockNews.clear()
            stockNotices.clear()
            resetTabs()
            stockDetail()
            getCommentList(true)
        }
    }

    // Same result rule as the back icon, so both ways out report a watchlist change the same way.
    override fun onBackPressed() {
        if (isModify) {
            setResult(Activity.RESULT_OK)
        } else {
            setResult(Activity.RESULT_CANCELED)
        }
        finish()
    }

    // Holds a loading dialog tagged "stockDetail" until the reply or the error. Success stores the
    // bean and rebuilds, which also refreshes the header texts.
    fun stockDetail() {
        showDialog("stockDetail")
        mPresenter.stockDetail(stockcode, object : ResponseListener<StockDetailResp> {
            override fun onResponse(response: StockDetailResp?) {
                dismissDialog("stockDetail")
                stockDetailBean = response!!.data
                initDatas()
            }

            override fun onError(error: Exception?) {
                dismissDialog("stockDetail")
            }
        })
    }

    // Unlike stockDetail it shows no loading dialog; refreshOver ends the load-more spinner on
    // success and on error.
    fun stockNews() {

        mPresenter.stockNews(stockcode, newsPageIndex, object : ResponseListener<ResponsePageResp<StockNewsBean>> {
            override fun onResponse(response: ResponsePageResp<StockNewsBean>?) {
                // Page 1 replaces the list, and later news pages append in arrival order.
                if (newsPageIndex == 1) {
                    stockNews.clear()
                }
                stockNews.addAll(response!!.data.list)
                initDatas()
                refreshOver()
            }

            override fun onError(error: Exception?) {
                refreshOver()
            }
        })
    }

    // Same paging rule as stockNews, counted by noticePageIndex: page 1 clears stockNotices, later
    // pages append.
    fun stockAnnouncement() {
        mPresenter.stockAnnouncement(stockcode, noticePageIndex, object : ResponseListener<ResponsePageResp<StockAnnouncementBean>> {
            override fun onResponse(response: ResponsePageResp<StockAnnouncementBean>?) {
                if (noticePageIndex == 1) {
                    stockNotices.clear()
                }
                stockNotices.addAll(response!!.data.list)
                initDatas()
                refreshOver()
            }

            override fun onError(error: Exception?) {
                refreshOver()
            }
        })
    }

    /**
     * A new stock opens on its newest comments, with every list back at page 1 and load-more on,
     * as the new adapter's tab row shows.
     */
    private fun resetTabs() {
        // Puts the state back to what configViews starts with, so the getCommentList(true) that
        // follows a switch fills the visible list.
        parentType = StockDetailAdatper1.TYPE_DISCUSS
        childType = 1
        newsPageIndex = 1
        hotDiscussPageIndex = 1
        newDiscussPageIndex = 1
        noticePageIndex = 1
        swipeToLoadLayout.setLoadMoreEnabled(true)
    }

    // Errors are ignored, so the field keeps its last value, which is null right after a stock
    // switch.
    fun stockIntroduction() {
        // This passes stockcode, like the sibling calls.
        mPresenter.stockIntroduction(stockcode, object : ResponseListener<ResponseResp<StockIntroductionBean>> {
            override fun onResponse(response: ResponseResp<StockIntroductionBean>?) {
                stockIntroductionBean = response!!.data
                initDatas()
            }

            override fun onError(error: Exception?) {
            }
        })
    }

    // Fetched only from the TYPE_INTROS tab click, like stockFenHong.
    fun stockCompanyManager() {
        mPresenter.stockCompanyManager(stockcode, object : ResponseListener<ResponseListResp<StockCompanyManager>> {
            override fun onResponse(response: ResponseListResp<StockCompanyManager>?) {
                // Clear then add, so clicking the TYPE_INTROS tab again replaces the managers instead of
                // duplicating them.
                stockCompanyManagers.clear()
                stockCompanyManagers.addAll(response!!.data)
                initDatas()
            }

            override fun onError(error: Exception?) {
            }
        })
    }

    // Dividend rows for the intro tab; errors leave the old list in place.
    fun stockFenHong() {
        mPresenter.stockFenHong(stockcode, object : ResponseListener<ResponseListResp<StockFenHongBean>> {
            override fun onResponse(response: ResponseListResp<StockFenHongBean>?) {
                // Clear then add, so repeated loads of the TYPE_INTROS tab replace the dividend rows.
                stockFenHongs.clear()
                stockFenHongs.addAll(response!!.data)
                initDatas()
            }

            override fun onError(error: Exception?) {
            }
        })
    }

    /**
     * Loads a page of the newest (isNew) or the hottest comments.
     */
    fun getCommentList(isNew: Boolean) {
        // The page is read when the request starts. The reply's clear-on-page-1 test reads the
        // counter again when the reply arrives.
        val pageIndex = if (isNew) newDiscussPageIndex else hotDiscussPageIndex
        mPresenter.getCommentList(stockcode, pageIndex, isNew, object : ResponseListener<CommentEntity> {
            override fun onResponse(response: CommentEntity?) {
                // The response is routed by the isNew it was requested with, so a reply that
                // lands after a tab switch still fills its own list.
                if (isNew) {
                    if (newDiscussPageIndex == 1) {
                        discussNewComments.clear()
                    }
                    discussNewComments.addAll(response!!.list)
                    // Load-more stays off once the last page arrives. For example, totalPage 3
                    // with page index 3 disables it, and clicking the discussion, news or notice
                    // tab or posting a comment turns it back on.
                    if (childType == 1 && response?.totalPage == newDiscussPageIndex) {
                        swipeToLoadLayout.setLoadMoreEnabled(false)
                    }
                } else {
                    // Hot comments follow the same rule: page 1 replaces and later pages append.
                    if (hotDiscussPageIndex == 1) {
                        discusshotComments.clear()
                    }
                    // The last-page check is tied to childType 2, so a hot-list reply arriving
                    // while the newest list is showing leaves load-more alone.
                    if (childType == 2 && response?.totalPage == hotDiscussPageIndex) {
                        swipeToLoadLayout.setLoadMoreEnabled(false)
                    }
                    discusshotComments.addAll(response!!.list)
                }
                initDatas()
                refreshOver()
            }

            // On error the counter keeps its advanced value; the next load-more moves past that
            // page.
            override fun onError(error: Exception?) {
                refreshOver()
            }
        })
    }

    // The only path from cached data to the screen: every response and tab click ends here, and
    // the whole list is redrawn.
    override fun initDatas() {
        buildData()
        stockAdapter.notifyDataSetChanged()
    }

    // The first three rows are always BASIC, KLINE and TAB; the rows after them come only from the
    // cache that matches parentType. Example: TYPE_NEWS with 5 cached news gives 8 rows, while
    // TYPE_INTROS always gives 4.
    fun buildData() {
        // The header texts change only once detail data exists; before that the views keep their
        // layout values.
        if (stockDetailBean != null) {
            tv_company_name.text = stockDetailBean?.chiabbr
            tv_company_stock_code.text = stockDetailBean?.stockcode
        }
        adapterBeans.clear()
        var adapterBean = StockDetailAdapterBean()
        adapterBean.type = StockDetailAdatper1.TYPE_BASIC
        adapterBean.stockDetailBean = stockDetailBean
        adapterBeans.add(adapterBean)

        adapterBean = StockDetailAdapterBean()
        adapterBean.type = StockDetailAdatper1.TYPE_KLINE
        adapterBeans.add(adapterBean)


        adapterBean = StockDetailAdapterBean()
        adapterBean.type = StockDetailAdatper1.TYPE_TAB
        // Only the TAB row carries the current childType among the fixed rows.
        adapterBean.childType = childType
        adapterBeans.add(adapterBean)

        // Newest or hottest comments, one row each, chosen by childType.
        if (parentType == StockDetailAdatper1.TYPE_DISCUSS) {
            if (childType == 1) {
                for (discuss in discussNewComments) {
                    adapterBean = StockDetailAdapterBean()
                    adapterBean.type = parentType
                    adapterBean.childType = childType
                    adapterBean.commentItem = discuss
                    adapterBeans.add(adapterBean)
                }
            } else {
                for (discuss in discusshotComments) {
                    adapterBean = StockDetailAdapterBean()
                    adapterBean.type = parentType
                    adapterBean.childType = childType
                    adapterBean.commentItem = discuss
                    adapterBeans.add(adapterBean)
                }
            }
        }
        if (parentType == StockDetailAdatper1.TYPE_NEWS) {
            for (news in stockNews) {
                adapterBean = StockDetailAdapterBean()
                adapterBean.type = parentType
                adapterBean.childType = childType
                adapterBean.stockNewsBean = news
                adapterBeans.add(adapterBean)
            }
        }
        if (parentType == StockDetailAdatper1.TYPE_NOTICE) {
            for (notice in stockNotices) {
                adapterBean = StockDetailAdapterBean()
                adapterBean.type = parentType
                adapterBean.childType = childType
                adapterBean.stockAnnouncementBean = notice
                adapterBeans.add(adapterBean)
            }
        }
        // The intro tab is one row holding the introduction, dividends and managers together. It
        // is added even before any of them arrive.
        if (parentType == StockDetailAdatper1.TYPE_INTROS) {
            adapterBean = StockDetailAdapterBean()
            adapterBean.type = parentType
            adapterBean.childType = childType
            if (stockIntroductionBean != null) {
                adapterBean.stockIntroductionBean = stockIntroductionBean
            }
            adapterBean.stockFenHongBeans = stockFenHongs
            adapterBean.stockCompanyManagers = stockCompanyManagers
            adapterBeans.add(adapterBean)
        }
    }

    // The first back press on the comment dialog cancels it. getRepeatCount() == 0 ignores
    // auto-repeated presses, and returning false lets the dialog's own handling run as well.
    override fun onKey(dialogInterface: DialogInterface, keyCode: Int, keyEvent: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getRepeatCount() == 0) {
            commentDialog.cancel()
        }
        return false
    }
    // Stops both spinners; called after every paged request, whether it succeeds or fails.
    private fun refreshOver() {
        swipeToLoadLayout.isRefreshing = false
        swipeToLoadLayout.isLoadingMore = false
    }

}
