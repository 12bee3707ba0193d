/*
 * Shows the selected stocks passed in the "stocks" intent extra and lets the user reorder them by
 * dragging or with a go-to-top button, tick rows and cancel the ticked ones. initDatas fills datas
 * and binds MyAdapter to drag_listview. Every reorder calls sortTopStock, which sends the whole
 * order through mPresenter, and cancelStock sends the ticked codes. Row toggles and the select-all
 * box stay in sync through checkChangeListener. isModify turns true after any successful request
 * and picks the result code when the screen closes.
 */
package com.pelvatia.financeclient.activity.stock.activity

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView

import com.pelvatia.financeclient.R
import com.pelvatia.financeclient.activity.stock.presener.SortStockPresener
import com.pelvatia.financeclient.base.BaseActivity
import com.pelvatia.financeclient.listener.ResponseListener
import com.pelvatia.financeclient.net.module.BaseResp
import com.pelvatia.financeclient.net.module.req.SelfSelectedStock
import com.pelvatia.financeclient.widget.DragListAdapter
import kotlinx.android.synthetic.main.activity_sort_stock.*

/**
 * 自选股排序页面
 */
class StockSortedActivity : BaseActivity() {

override fun getLayoutId(): Int {
 return R.layout.activity_sort_stock
}

lateinit var mPresenter: SortStockPresener

    // Set only in the success callbacks of cancelStock and sortTopStock.
    private var isModify = false
override fun configViews() {
    // initDatas adds to datas, so datas must be created here before that runs.
    mPresenter = SortStockPresener()
    datas = ArrayList()

}

lateinit var datas: ArrayList<SelfSelectedStock>
lateinit var commonAdapter: MyAdapter

override fun initDatas() {





    // The extra's elements are added to this activity's own list, so reordering and removal change
    // only datas, while the stock objects themselves are shared.
    val allList = intent
        .getSerializableExtra("stocks") as ArrayList<SelfSelectedStock>

    if (allList != null) {
        datas.addAll(allList!!)
    }

    initDragListView()

    tv_cancel_focus.setOnClickListener { cancelStock() }

    cb_selectall.setOnCheckedChangeListener(checkChangeListener)

    // Back arrow and system back both report RESULT_OK only if a request succeeded.
    iv_back.setOnClickListener {
        if (isModify) setResult(Activity.RESULT_OK)
         else
        setResult(Activity.RESULT_CANCELED)
        finish()
    }


}

override fun onBackPressed() {
    if (isModify) setResult(Activity.RESULT_OK)
    else
    setResult(Activity.RESULT_CANCELED)
    finish()
}


fun initDragListView() {
    // Also called after go-to-top, which rebuilds the adapter over the reordered datas.
    drag_listview.stopDrag()
    commonAdapter = MyAdapter(this, datas)
    drag_listview.setDragListAdapter(commonAdapter)
    drag_listview.setDragger(R.id.iv_stock_drag_panel)

    // The drag positions are ignored; any finished drag resends the full current order.
    drag_listview.setMyDragListener { srcPositon, finalPosition ->
        sortTopStock()
    }

}

// Receives the activity's datas list object itself, so changes made on either side are seen by
// both.
inner class MyAdapter(val context: Context, val datas: ArrayList<SelfSelectedStock>) : DragListAdapter<SelfSelectedStock>(context, datas) {


    override fun getItem(position: Int): Any {
        return datas[position]
    }

    override fun getCount(): Int {
        return datas.size
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {

        val view: View
        val holder: ViewHolder

        // Reuses a recycled row and its holder when there is one, and inflates a new row only
        // otherwise.
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_sort_stock_list, null)
            holder = ViewHolder()
            holder.tvSelectStatus = view!!.findViewById(R.id.tv_select_status)
            holder.tvCompanyName = view!!.findViewById(R.id.tv_stock_name)
            holder.tvCompanyStockCode = view!!.findViewById(R.id.tv_stock_code)
            holder.ivGotoTop = view!!.findViewById(R.id.iv_goto_top)
            view!!.tag = holder
        } else {
            view = convertView
            holder = view.tag as ViewHolder
        }

        val stock = datas[position]

        holder.tvCompanyName.text = stock.Chiabbr
        holder.tvCompanyStockCode.text = stock.stockcode

        if (stock.isSelected) {
            holder.tvSelectStatus.setBackgroundResource(R.drawable.ic_stock_selected)
        } else {
            holder.tvSelectStatus.setBackgroundResource(R.drawable.ic_stock_unselect)
        }

        // Flips this stock's tick, then counts ticked rows: with 3 rows all ticked the box is
        // checked, and with no rows it stays unchecked because of the count > 0 test.
        holder.tvSelectStatus.setOnClickListener {
            stock.isSelected = !stock.isSelected
            notifyDataSetChanged()
            var count: Int = 0
            datas.forEach {
                if (it.isSelected)
                    count++
            }
            // Detach the listener so that syncing the "select all" box does not reselect every item
            cb_selectall.setOnCheckedChangeListener(null)
            if (count > 0 && count == datas.size) {
                cb_selectall.isChecked = true
            } else
                cb_selectall.isChecked = false
            cb_selectall.setOnCheckedChangeListener(checkChangeListener)
        }
        holder.ivGotoTop.setOnClickListener {
            // Uses the position captured when this row was bound, moves that stock to index 0,
            // rebuilds the adapter and sends the new order, as a finished drag does.
            val item = datas[position]
            datas.removeAt(position)
            datas.add(0, item)
            initDragListView()
            sortTopStock()
        }
        return view
    }

    inner class ViewHolder {
        lateinit var tvCompanyName: TextView
        lateinit var tvCompanyStockCode: TextView
        lateinit var tvSelectStatus: TextView
        lateinit var ivGotoTop: ImageView
    }
}

// Sets every item's tick to match the box, so it must stay detached while a row click updates the
// box.
var checkChangeListener = object : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {

        when (isChecked) {
            true -> {
                datas.forEach { it.isSelected = true }
            }
            false -> {

                datas.forEach { it.isSelected = false }
            }
        }
        commonAdapter.notifyDataSetChanged()
    }


}


 /**
 * 取消关注
 */
fun cancelStock() {
    showDialog("cancelStock")
    // With codes A and B ticked the builder holds "A,B," and the substring drops the trailing
    // comma, giving "A,B".
    var builder = StringBuilder()
    datas.forEach {
        if (it.isSelected) {
            builder.append(it.stockcode+",")
        }
    }
    // Nothing ticked means no request is sent, and only the dialog is closed.
    if (builder.isEmpty()) {
        dismissDialog("cancelStock")
        return
    }
    val cancelStock = builder.substring(0, builder.length - 1)
    mPresenter.cancelStock(cancelStock,object : ResponseListener<BaseResp> {
        override fun onResponse(response: BaseResp) {
            dismissDialog("cancelStock")
            isModify = true
            // Ticked rows are removed locally only after the server accepts the cancel. On error,
            // datas is left unchanged.
            val selectedList = datas.filter { it.isSelected }
            datas.removeAll(selectedList)
            commonAdapter.notifyDataSetChanged()
        }
        override fun onError(error: Exception) {
            dismissDialog("cancelStock")
        }
    })

}


 /**
 * 置顶排序
 */
fun sortTopStock() {
    showDialog("sortTopStock")
    val size = datas.size
    val list = ArrayList<SortTopBean>()
    (0..(size - 1)).forEach {
        val stockcode = datas[it].stockcode
        val toTop = SortTopBean(stockcode,size-it)
        list.add(toTop)
    }
    val reqest = SortTopReqest(list)

    mPresenter.sortTopStock(reqest,object : ResponseListener<BaseResp> {
        override fun onResponse(response: BaseResp) {
            dismissDialog("sortTopStock")
            isModify = true
            commonAdapter.notifyDataSetChanged()
        }

        override fun onError(error: Exception) {
            dismissDialog("sortTopStock")
        }
    })

}

// Request body holding one entry per stock, pairing its stock code with its sort value.
data class SortTopReqest(var sortlist:List<SortTopBean>)
data class SortTopBean(var ID:String,var sort:Int)

}
