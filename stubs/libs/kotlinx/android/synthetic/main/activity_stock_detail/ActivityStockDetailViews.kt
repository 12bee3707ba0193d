// Stands in for the Kotlin Android Extensions synthetic accessors of res/layout/activity_stock_detail.xml
// (the ids the Kotlin screens read from that layout by bare name).
package kotlinx.android.synthetic.main.activity_stock_detail

import android.app.Activity
import android.widget.TextView
import com.pelvatia.financeclient.R
import com.pelvatia.financeclient.widget.XListView

val Activity.tv_company_name: TextView get() = findViewById(R.id.tv_company_name)
val Activity.tv_company_stock_code: TextView get() = findViewById(R.id.tv_company_stock_code)
val Activity.tv_stock_detail_share: TextView get() = findViewById(R.id.tv_stock_detail_share)
val Activity.xlistview: XListView get() = findViewById(R.id.xlistview)
val Activity.et_comment: TextView get() = findViewById(R.id.et_comment)
val Activity.tv_add_self_selected: TextView get() = findViewById(R.id.tv_add_self_selected)
