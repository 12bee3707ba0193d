/*
 * Search screen for stocks. On start it loads a list of default popular stocks into a grid. Typing
 * a keyword or tapping a grid cell sends a search, and its results replace the grid area with a
 * list. Each result row toggles its follow state through the presenter's add or cancel calls, and
 * any success sets isModify. On exit, isModify decides whether the activity reports RESULT_OK; the
 * cancel button and system back also post an event so the self-selected stock page refreshes.
 */
package com.pelvatia.financeclient.activity.stock.activity

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.TextView

import com.pelvatia.financeclient.R
import com.pelvatia.financeclient.activity.stock.presener.SearchStockPresener
import com.pelvatia.financeclient.adapter.CommonAdapter
import com.pelvatia.financeclient.adapter.SearchTopStockAdapter
import com.pelvatia.financeclient.adapter.ViewHolder
import com.pelvatia.financeclient.base.BaseActivity
import com.pelvatia.financeclient.event.UpdateSelfSelectStockEvent
import com.pelvatia.financeclient.listener.ResponseListener
import com.pelvatia.financeclient.net.module.BaseResp
import com.pelvatia.financeclient.net.module.DefSearchStockBean
import com.pelvatia.financeclient.net.module.ResponseListResp
import com.pelvatia.financeclient.net.module.SearchStockBean
import com.pelvatia.financeclient.net.module.SearchStockResp
import com.pelvatia.financeclient.utils.ToastUtil
import com.pelvatia.financeclient.widget.StockMoreHintDialog

import kotlinx.android.synthetic.main.activity_search_stock.*

import org.greenrobot.eventbus.EventBus

/**
 * 搜索股票界面
 */
class SearchStockActivity:BaseActivity() {
    lateinit var mPresenter:SearchStockPresener
    /**
     * Backing list for result_list; searchStock clears and refills it in place, so commonAdapter,
     * built over this same list, sees the new rows.
     */
    lateinit var datas:ArrayList<SearchStockBean>
    /**
     * Backing list for the grid; it may end with empty DefSearchStockBean placeholders that
     * defSearchStock adds to fill the last row.
     */
    lateinit var defSearchStocks:ArrayList<DefSearchStockBean>
    lateinit var commonAdapter:CommonAdapter<SearchStockBean>
    lateinit var searchTopStockAdapter: SearchTopStockAdapter
    /**
     * Set true after any successful add or cancel and never reset here, so a single change makes
     * every exit path report RESULT_OK.
     */
    var isModify: Boolean = false
    var fromdetail:Boolean=false
    /**
     * Creates mPresenter and both adapters, which initDatas and the network callbacks use, so this
     * must run before them.
     */
    override fun configViews() {
        fromdetail=intent.getBooleanExtra("fromdetail",false)
        mPresenter= SearchStockPresener()
        datas= ArrayList<SearchStockBean>()
        defSearchStocks= ArrayList<DefSearchStockBean>()
        searchTopStockAdapter=SearchTopStockAdapter(this@SearchStockActivity,defSearchStocks)
        gridview.adapter=searchTopStockAdapter
        gridview.setOnItemClickListener(object:AdapterView.OnItemClickListener{
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                var defSearchStockBean=  defSearchStocks.get(position)
               // Shows the tapped stock's name in the search box, hides the grid, then searches by
               // that same name.
               et_keyword.setText(defSearchStockBean.chiabbr)
                gridview.visibility=View.GONE
                searchStock(defSearchStockBean.chiabbr)
            }

        })

        commonAdapter=object :CommonAdapter<SearchStockBean>(this@SearchStockActivity,datas,R.layout.item_search_stock_list){
            override fun convert(holder: ViewHolder, item: SearchStockBean) {
                holder.setText(R.id.tv_stock_name,item.chiabbr)
                holder.setText(R.id.tv_stock_code,item.stockcode)
                // mystock 1 means followed; any other value, including the 2 set after a cancel,
                // shows the follow label.
                if(item.mystock==1){
                    holder.setText(R.id.tv_add_stock,"已关注")
                }else{
                holder.setText(R.id.tv_add_stock,"+关注")
                }
                (holder.getView(R.id.tv_add_stock)as TextView).setOnClickListener(object :View.OnClickListener{
                    override fun onClick(p0: View?) {
                        if(item.mystock==1){
                            showDialog("cancelStock")
                            mPresenter.cancelStock(item.stockcode,object :ResponseListener<BaseResp>{
                                override fun onResponse(response: BaseResp?) {
                                    dismissDialog("cancelStock")
                                    // Marks the item unfollowed locally instead of searching
                                    // again; notifyDataSetChanged reruns convert so the button
                                    // label flips.
                                    item.mystock=2
                                    isModify=true
                                    notifyDataSetChanged()
                                }

                                // On failure only the dialog closes; mystock and isModify keep
                                // their previous values.
                                override fun onError(error: Exception?) {
                                    dismissDialog("cancelStock")
                                }

                            })
                        }else{
                            showDialog("addStock")
                            mPresenter.addStock(item.stockcode,object :ResponseListener<BaseResp>{
                                override fun onResponse(response: BaseResp?) {
                                    dismissDialog("addStock")
                                    isModify=true
                                    item.mystock=1
                                    notifyDataSetChanged()
                                    // A confirmation dialog appears only after an add succeeds,
                                    // not after a cancel.
                                    val hintDialog = StockMoreHintDialog(mContext)
                                    hintDialog.setHint2Str("已成功添加到自选股")
                                    hintDialog.configDialog(false, null)
                                    hintDialog.show()
                                }

                                override fun onError(error: Exception?) {
                                    dismissDialog("addStock")
                                }

                            })
                        }
                    }

                })

            }

        }
        result_list.adapter=commonAdapter
        //监听键盘“搜索”按钮
        et_keyword.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Other IME actions return false so the editor handles them normally.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    val inputMethodManager = et_keyword.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    // The keyboard is hidden before the empty check, so it closes even when the
                    // input is empty.
                    inputMethodManager.hideSoftInputFromWindow(currentFocus!!.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                    val searchStr = et_keyword.text.toString()
                    if (TextUtils.isEmpty(searchStr)) {
                        ToastUtil.showLong(this@SearchStockActivity, "搜索内容不能为空")
                        // Empty input shows a toast and returns false, leaving the action
                        // unconsumed and sending no request.
                        return false
                    }
                    searchStock(searchStr)
                    return true
                }
                return false
            }


        })

        iv_back.setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                // This path sets the result and finishes without posting
                // UpdateSelfSelectStockEvent, unlike tv_cancel and onBackPressed.
                if(isModify){
                    setResult(RESULT_OK)
                    finish()
                }else{
                    setResult(Activity.RESULT_CANCELED)
                    finish()
                }
            }

        })
        tv_cancel.setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                // Posts the refresh event only when something changed, then returns RESULT_OK;
                // otherwise it returns RESULT_CANCELED.
                if(isModify){
                    //发送事件，刷新自选股页面
                    EventBus.getDefault().post(UpdateSelfSelectStockEvent())
                    setResult(RESULT_OK)
                    finish()
                }else{
                    setResult(Activity.RESULT_CANCELED)
                    finish()
                }
            }

        })

    }

    /**
     * Shows a loading dialog keyed "searchStock" and dismisses it under the same key in both
     * callbacks. On success it swaps the default grid area for the result list. On error the
     * current view stays as it was.
     */
    fun searchStock(keyword: String) {
        showDialog("searchStock")
        mPresenter.searchStock(keyword,object :ResponseListener<SearchStockResp>{
            override fun onResponse(response: SearchStockResp?) {
                result_list.visibility=View.VISIBLE
                ll_top_view.visibility=View.GONE
                dismissDialog("searchStock")
                // Clearing before addAll means each search replaces earlier results instead of
                // appending to them.
                datas.clear()
                datas.addAll(response!!.data)
                commonAdapter.notifyDataSetChanged()
            }

            override fun onError(error: Exception?) {
                dismissDialog("searchStock")

            }

        })
    }

    /**
     * Loads the popular-stock grid once the views exist; search results come only from later user
     * actions.
     */
    override fun initDatas() {
        //1、搜索默认的热门股票
        defSearchStock()
    }

    fun defSearchStock() {
        showDialog("defSearchStock")
        mPresenter.defSearchStock(object : ResponseListener<ResponseListResp<DefSearchStockBean>> {
            override fun onResponse(response: ResponseListResp<DefSearchStockBean>?) {
                dismissDialog("defSearchStock")

                // A null response or null data leaves the grid unchanged apart from closing the
                // dialog.
                if (response?.data!=null){
                    defSearchStocks.addAll(response!!.data)
                    // 补足空位，使网格每行填满 3 个
                  var j= (3-defSearchStocks.size%3)%3
                    for(i in 0 until j){
                        defSearchStocks.add(DefSearchStockBean())
                    }
                    searchTopStockAdapter.notifyDataSetChanged()
                }
            }

            override fun onError(error: Exception?) {
                dismissDialog("defSearchStock")
            }

        })


    }


    override fun getLayoutId(): Int = R.layout.activity_search_stock

    /**
     * Same exit rule as tv_cancel: the refresh event and RESULT_OK only if a follow state changed.
     */
    override fun onBackPressed() {
        if (isModify) {
            //发送事件，刷新自选股页面
            EventBus.getDefault().post(UpdateSelfSelectStockEvent())
            setResult(RESULT_OK)
            finish()
        } else {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
    }
}
