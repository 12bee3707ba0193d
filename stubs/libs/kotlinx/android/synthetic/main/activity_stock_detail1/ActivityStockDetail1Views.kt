// Stands in for the Kotlin Android Extensions synthetic accessors of res/layout/activity_stock_detail1.xml
// (the ids the Kotlin screens read from that layout by bare name).
package kotlinx.android.synthetic.main.activity_stock_detail1

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.widget.ImageView
import android.widget.TextView
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout
import com.pelvatia.financeclient.R

/**
 * Each getter calls findViewById on every read, unlike Kotlin Android Extensions, which caches
 * each view it finds per activity.
 */
val Activity.iv_back: ImageView get() = findViewById(R.id.iv_back)
val Activity.iv_switch_left_stock: ImageView get() = findViewById(R.id.iv_switch_left_stock)
val Activity.tv_company_name: TextView get() = findViewById(R.id.tv_company_name)
val Activity.tv_company_stock_code: TextView get() = findViewById(R.id.tv_company_stock_code)
val Activity.iv_switch_right_stock: ImageView get() = findViewById(R.id.iv_switch_right_stock)
val Activity.tv_search_company_panel: TextView get() = findViewById(R.id.tv_search_company_panel)
val Activity.tv_stock_detail_share: TextView get() = findViewById(R.id.tv_stock_detail_share)
val Activity.swipeToLoadLayout: SwipeToLoadLayout get() = findViewById(R.id.swipeToLoadLayout)
val Activity.swipe_target: RecyclerView get() = findViewById(R.id.swipe_target)
val Activity.et_comment: TextView get() = findViewById(R.id.et_comment)
val Activity.tv_add_self_selected: TextView get() = findViewById(R.id.tv_add_self_selected)
