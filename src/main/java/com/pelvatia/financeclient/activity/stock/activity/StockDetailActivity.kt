/*
 * Shows one stock's detail screen: a header with the company name and code, then a list whose rows
 * are rebuilt from cached data for the selected tab. configViews wires the list adapter, the
 * comment dialog, the self-selected toggle and the share button, then requests the stock detail
 * and the newest comments. Each network callback stores its result in a field cache and calls
 * initDatas, which runs buildData to regenerate adapterBeans and then notifies the adapter. Tab
 * clicks record parentType and childType, then either redraw from the cache or fetch the missing
 * data. The introduction request needs the detail's ID, so it waits until the detail has arrived.
 */
package com.pelvatia.financeclient.activity.stock.activity

import android.content.DialogInterface
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import com.pelvatia.financeclient.R
import com.pelvatia.financeclient.activity.stock.presener.SearchStockPresener
import com.pelvatia.financeclient.activity.stock.presener.StockDetailPresener
import com.pelvatia.financeclient.adapter.StockDetailAdatper
import com.pelvatia.financeclient.base.BaseActivity
import com.pelvatia.financeclient.bean.StockDetailAdapterBean
import com.pelvatia.financeclient.listener.ResponseListener
import com.pelvatia.financeclient.net.module.BaseResp
import com.pelvatia.financeclient.net.module.CommentEntity
import com.pelvatia.financeclient.net.module.ResponsePageResp
import com.pelvatia.financeclient.net.module.ResponseResp
import com.pelvatia.financeclient.net.module.StockAnnouncementBean
import com.pelvatia.financeclient.net.module.StockDetailBean
import com.pelvatia.financeclient.net.module.StockDetailResp
import com.pelvatia.financeclient.net.module.StockIntroductionBean
import com.pelvatia.financeclient.net.module.StockNewsBean
import com.pelvatia.financeclient.utils.ToastUtil
import com.pelvatia.financeclient.widget.BottomShareDialog
import com.pelvatia.financeclient.widget.CommentDialog
import com.pelvatia.financeclient.widget.StockMoreHintDialog
import kotlinx.android.synthetic.main.activity_stock_detail.*
import java.util.ArrayList

/**
 * Implements the dialog key listener so the back key can cancel the comment dialog.
 */
class StockDetailActivity : BaseActivity(), DialogInterface.OnKeyListener {

    lateinit var mPresenter: StockDetailPresener

    lateinit var searchPresener: SearchStockPresener

    lateinit var stockcode: String

    lateinit var companyId: String

    /**
     * Also becomes the row type of every content row in buildData, so these values sit above the
     * fixed row types 0, 1 and 2.
     */
    private var parentType: Int = 3//父类型：3：讨论   4：资讯   5：公告   6：简介

    /**
     * Copied onto the tab row and onto every content row; the initial 1 matches the first
     * getCommentList(true) call.
     */
    private var childType: Int = 1//子类型：1：最新   2：热门

    /**
     * Cleared and refilled in place by buildData; this same instance is handed to the adapter's
     * constructor and is never reassigned afterwards.
     */
    private lateinit var adapterBeans: ArrayList<StockDetailAdapterBean>

    private lateinit var stockAdapter: StockDetailAdatper

    /**
     * Set only by a successful stockDetail response; the header, row 0 and stockIntroduction all
     * check isInitialized before reading it.
     */
    private lateinit var stockDetailBean: StockDetailBean

    private val stockNotices = ArrayList<StockAnnouncementBean>()//公告

    private val stockNews = ArrayList<StockNewsBean>()//资讯

    /**
     * Whether this is initialized is what tab 6 uses to decide between redrawing and fetching.
     */
    private lateinit var stockIntroductionBean: StockIntroductionBean

    private val discussComments = ArrayList<CommentEntity.CommentItem>()//讨论

    /**
     * 0 until the first comment load succeeds, then 1 or 2. Example: comments cached as newest (1)
     * and the user picks hot (2), so the values differ and getCommentList(false) runs.
     */
    private var commentsChildType: Int = 0//讨论缓存对应的子类型

    private lateinit var commentDialog: CommentDialog

    override fun getLayoutId() = R.layout.activity_stock_detail

    override fun configViews() {
        mPresenter = StockDetailPresener()
        searchPresener = SearchStockPresener()

        // stockcode feeds the detail, news, announcement, comment and share requests; companyId is
        // used only by the add and cancel self-selected calls.
        stockcode = intent.getStringExtra("stockcode")
        companyId = intent.getStringExtra("companyId")

        initListener()
        adapterBeans = ArrayList()
        stockAdapter = StockDetailAdatper(this, adapterBeans, stockcode)
        val listTabs = xlistview!!
        listTabs.setAdapter(stockAdapter)
        // Both pull gestures are off, and every paged request below asks only for page 1.
        xlistview.setPullLoadEnable(false)
        xlistview.setPullRefreshEnable(false)

        stockAdapter.setOnTabClickListener(object : StockDetailAdatper.OnTabClickListener {
            override fun clickTab(parentType: Int, childType: Int) {
                // Both types are stored before branching, so buildData sees the new selection on
                // the cached path as well as after a fetch.
                this@StockDetailActivity.parentType = parentType
                this@StockDetailActivity.childType = childType
                when (parentType) {
                    3 -> {
                        when (childType) {
                            // A non-empty discussion list is reused only when it holds the selected
                            // ordering. Otherwise a fetch starts: newest when childType is 1, hot
                            // when it is 2.
                            1 -> if (discussComments.size > 0 && commentsChildType == 1)
                                initDatas()
                            else
                                getCommentList(true)
                            2 -> if (discussComments.size > 0 && commentsChildType == 2)
                                initDatas()
                            else
                                getCommentList(false)
                            else -> {
                            }
                        }
                    }
                    4 -> {
                        // News and announcements are cached once, whatever childType is; an empty
                        // result leaves size at 0, so every later click on that tab fetches again.
                        if (stockNews.size > 0)
                            initDatas()
                        else
                            stockNews()
                    }
                    5 -> {
                        if (stockNotices.size > 0)
                            initDatas()
                        else
                            stockAnnouncement()
                    }
                    6 -> {
                        // If the detail has not arrived yet, stockIntroduction returns at once;
                        // stockDetail's response then retries it when tab 6 is still selected.
                        if (::stockIntroductionBean.isInitialized)
                            initDatas()
                        else
                            stockIntroduction()
                    }
                }
            }
        })

        commentDialog = CommentDialog(this)
        commentDialog!!.setOnKeyListener(this)
        commentDialog!!.setOnCommitListener(object : CommentDialog.OnCommitListener {
            override fun onCommit(editText: EditText, btn: View) {
                val content = editText!!.getText().toString()
                // Empty text shows a toast and returns before any request is made.
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.showLong(this@StockDetailActivity, "评论内容不能为空")
                    return
                }
                val map = HashMap<String, String>()
                // The post targets the stock by code with the same businesstype value the share
                // dialog is given.
                map["businessid"] = stockcode
                map["businesstype"] = "3"
                map["content"] = content
                mPresenter!!.doComment(map, object : ResponseListener<BaseResp> {
                    override fun onError(e: Exception) {
                        ToastUtil.showShort(this@StockDetailActivity, "评论失败!")
                    }

                    override fun onResponse(response: BaseResp) {
                        // After a successful post the discussion list is reloaded in the selected
                        // ordering, which replaces the cache. A failed post changes nothing.
                        getCommentList(childType != 2)
                    }
                })
            }
        })

        et_comment!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                commentDialog!!.show()
            }
        })
        tv_add_self_selected!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // isAdd starts false and flips only on a successful response; on error only the
                // progress dialog is dismissed, so the next click repeats the same action.
                if (isAdd) {
                    showDialog("cancelStock")
                    searchPresener!!.cancelStock(companyId, object : ResponseListener<BaseResp> {
                        override fun onError(e: Exception) {
                            dismissDialog("cancelStock")
                        }

                        override fun onResponse(response: BaseResp) {
                            dismissDialog("cancelStock")
                            isAdd = false
                        }
                    })
                } else {
                    showDialog("addStock")
                    searchPresener!!.addStock(companyId + "", object : ResponseListener<BaseResp> {
                        override fun onError(e: Exception) {
                            dismissDialog("addStock")
                        }

                        override fun onResponse(response: BaseResp) {
                            dismissDialog("addStock")
                            isAdd = true
                            // Only a successful add shows a confirmation dialog; a successful
                            // cancel only updates isAdd.
                            val dialog = StockMoreHintDialog(mContext)
                            dialog.setHint2Str("已成功添加到自选股")
                            dialog.configDialog(false, null)
                            dialog.show()
                        }
                    })
                }

            }
        })
        tv_stock_detail_share.setOnClickListener { v ->
            val dialog: BottomShareDialog?
            dialog = BottomShareDialog(this@StockDetailActivity)
            dialog.setBusinesstype("3")
            dialog.setNewsId(stockcode)
            dialog.setTitle("股票分析")
            dialog.setDescription("股票分析")
            dialog.configDialog(null)
            dialog.show()
        }
        // Both first requests start at once; with the initial parentType 3 and childType 1, the
        // newest comments appear as soon as they load, and the header fills whenever the detail
        // arrives.
        stockDetail()
        getCommentList(true)
    }

    fun stockDetail() {
        // Each request opens a progress dialog under its own key and dismisses that same key in
        // both the error and the success callback.
        showDialog("stockDetail")
        mPresenter!!.stockDetail(stockcode, object : ResponseListener<StockDetailResp> {
            override fun onError(e: Exception) {
                dismissDialog("stockDetail")
            }

            override fun onResponse(response: StockDetailResp) {
                dismissDialog("stockDetail")
                stockDetailBean = response.data
                // Completes a tab 6 selection that was made before the detail existed.
                if (parentType == 6 && !::stockIntroductionBean.isInitialized) stockIntroduction()
                initDatas()
            }
        })
    }

    fun stockNews() {
        showDialog("stockNews")
        mPresenter!!.stockNews(stockcode, 1, object : ResponseListener<ResponsePageResp<StockNewsBean>> {
            override fun onError(e: Exception) {
                dismissDialog("stockNews")
            }

            override fun onResponse(response: ResponsePageResp<StockNewsBean>) {
                dismissDialog("stockNews")
                // Clearing first makes a successful response replace the cache rather than add to
                // it; on error the old cache stays.
                stockNews.clear()
                stockNews.addAll(response.data.list)
                initDatas()
            }

        })
    }

    fun stockAnnouncement() {
        showDialog("stockAnnouncement")
        mPresenter!!.stockAnnouncement(stockcode, 1, object : ResponseListener<ResponsePageResp<StockAnnouncementBean>> {
            override fun onError(e: Exception) {
                dismissDialog("stockAnnouncement")
            }

            override fun onResponse(response: ResponsePageResp<StockAnnouncementBean>) {
                dismissDialog("stockAnnouncement")
                stockNotices.clear()
                stockNotices.addAll(response.data.list)
                initDatas()
            }

        })
    }

    fun stockIntroduction() {
        // Needs the detail's ID; the tab handler and stockDetail's response both lead back here
        // once it exists.
        if (!::stockDetailBean.isInitialized) return
        showDialog("stockIntroduction")
        mPresenter.stockIntroduction(stockDetailBean.getID(), object : ResponseListener<ResponseResp<StockIntroductionBean>> {
            override fun onError(e: Exception) {
                dismissDialog("stockIntroduction")
            }

            override fun onResponse(response: ResponseResp<StockIntroductionBean>) {
                dismissDialog("stockIntroduction")
                stockIntroductionBean = response.data
                initDatas()
            }

        })
    }

    fun getCommentList(isNew: Boolean) {
        showDialog("getCommentList")
        mPresenter!!.getCommentList(stockcode, 1, isNew, object : ResponseListener<CommentEntity> {
            override fun onError(e: Exception) {
                dismissDialog("getCommentList")
            }

            override fun onResponse(response: CommentEntity) {
                dismissDialog("getCommentList")
                discussComments.clear()
                discussComments.addAll(response.list)
                // Records which ordering the cache now holds, so the tab handler's reuse check
                // matches the data actually stored.
                commentsChildType = if (isNew) 1 else 2
                initDatas()
            }
        })
    }

    /**
     * Every data callback and every cached tab switch ends here, so the list always reflects the
     * current parentType and caches.
     */
    override fun initDatas() {
        buildData()
        stockAdapter!!.notifyDataSetChanged()
    }

    /**
     * Always emits three fixed rows, then the content rows for parentType. Example: parentType 4
     * with 5 cached news items gives 3 + 5 = 8 rows; parentType 6 gives 4 once the introduction is
     * loaded and 3 before.
     */
    fun buildData() {
        if (::stockDetailBean.isInitialized) {
            tv_company_name!!.setText(stockDetailBean.chiabbr)
            tv_company_stock_code!!.text = stockDetailBean.stockcode
        }
        adapterBeans.clear()
        var bean = StockDetailAdapterBean()
        bean.type = 0
        // Row 0 is added even without the detail, just with no bean attached.
        if (::stockDetailBean.isInitialized) bean.stockDetailBean = stockDetailBean
        adapterBeans.add(bean)

        bean = StockDetailAdapterBean()
        bean.type = 1
        adapterBeans.add(bean)

        bean = StockDetailAdapterBean()
        bean.type = 2
        // The tab row carries childType so the adapter can show the selected ordering.
        bean.childType = childType
        adapterBeans.add(bean)

        if (parentType == 3) {
            for (item in discussComments) {
                bean = StockDetailAdapterBean()
                bean.type = parentType
                bean.childType = childType
                bean.commentItem = item
                adapterBeans.add(bean)
            }
        }

        if (parentType == 4) {
            for (item in stockNews) {
                bean = StockDetailAdapterBean()
                bean.type = parentType
                bean.childType = childType
                bean.stockNewsBean = item
                adapterBeans.add(bean)
            }
        }

        if (parentType == 5) {
            for (item in stockNotices) {
                bean = StockDetailAdapterBean()
                bean.type = parentType
                bean.childType = childType
                bean.stockAnnouncementBean = item
                adapterBeans.add(bean)
            }
        }

        // The introduction yields a single row, and none until it has loaded.
        if (parentType == 6 && ::stockIntroductionBean.isInitialized) {
            bean = StockDetailAdapterBean()
            bean.type = parentType
            bean.childType = childType
            bean.stockIntroductionBean = stockIntroductionBean
            adapterBeans.add(bean)
        }
    }

    /**
     * Local view of whether the stock is in the self-selected list; it is never read from the
     * server here, so it starts false on each screen.
     */
    private var isAdd: Boolean = false

    private fun initListener() {

    }

    override fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        // Reacts only to the first back press event, not to auto-repeats, and returns false so the
        // event is not reported as consumed.
        if (keyCode === KeyEvent.KEYCODE_BACK && event.getRepeatCount() === 0) {
            commentDialog!!.cancel()
        }
        return false
    }

}
