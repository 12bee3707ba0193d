// Stands in for the Kotlin Android Extensions synthetic accessors of res/layout/activity_search_stock.xml
// (the ids the Kotlin screens read from that layout by bare name).
package kotlinx.android.synthetic.main.activity_search_stock

import android.app.Activity
import android.widget.EditText
import android.widget.GridView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import com.pelvatia.financeclient.R

val Activity.iv_back: ImageView get() = findViewById(R.id.iv_back)
val Activity.et_keyword: EditText get() = findViewById(R.id.et_keyword)
val Activity.tv_cancel: TextView get() = findViewById(R.id.tv_cancel)
val Activity.ll_top_view: LinearLayout get() = findViewById(R.id.ll_top_view)
val Activity.gridview: GridView get() = findViewById(R.id.gridview)
val Activity.result_list: ListView get() = findViewById(R.id.result_list)
