// Stands in for the Kotlin Android Extensions synthetic accessors of res/layout/activity_sort_stock.xml
// (the ids the Kotlin screens read from that layout by bare name).
package kotlinx.android.synthetic.main.activity_sort_stock

import android.app.Activity
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import com.pelvatia.financeclient.R
import com.pelvatia.financeclient.widget.DragListView

val Activity.iv_back: ImageView get() = findViewById(R.id.iv_back)
val Activity.drag_listview: DragListView get() = findViewById(R.id.drag_listview)
val Activity.cb_selectall: CheckBox get() = findViewById(R.id.cb_selectall)
val Activity.tv_cancel_focus: TextView get() = findViewById(R.id.tv_cancel_focus)
