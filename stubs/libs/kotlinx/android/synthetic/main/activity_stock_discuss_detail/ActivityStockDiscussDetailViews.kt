// Stands in for the Kotlin Android Extensions synthetic accessors of res/layout/activity_stock_discuss_detail.xml
// (the ids the Kotlin screens read from that layout by bare name).
package kotlinx.android.synthetic.main.activity_stock_discuss_detail

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout
import com.pelvatia.financeclient.R

/**
 * Each getter calls findViewById on every read, unlike Kotlin Android Extensions, which caches
 * each view it finds per activity.
 */
val Activity.iv_back: ImageView get() = findViewById(R.id.iv_back)
val Activity.iv_stock_comment_share: ImageView get() = findViewById(R.id.iv_stock_comment_share)
val Activity.iv_avatar: ImageView get() = findViewById(R.id.iv_avatar)
val Activity.tv_discuss_name: TextView get() = findViewById(R.id.tv_discuss_name)
val Activity.tv_discuss_time: TextView get() = findViewById(R.id.tv_discuss_time)
val Activity.tv_discuss_content: TextView get() = findViewById(R.id.tv_discuss_content)
val Activity.ll_praise_panel: LinearLayout get() = findViewById(R.id.ll_praise_panel)
val Activity.iv_stock_comment_praise: ImageView get() = findViewById(R.id.iv_stock_comment_praise)
val Activity.tv_stock_comment_praise_num: TextView get() = findViewById(R.id.tv_stock_comment_praise_num)
val Activity.tv_stock_comment_num: TextView get() = findViewById(R.id.tv_stock_comment_num)
val Activity.swipeToLoadLayout: SwipeToLoadLayout get() = findViewById(R.id.swipeToLoadLayout)
val Activity.swipe_target: RecyclerView get() = findViewById(R.id.swipe_target)
val Activity.et_comment: TextView get() = findViewById(R.id.et_comment)
