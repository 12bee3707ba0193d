// Stands in for the Kotlin Android Extensions synthetic accessors of res/layout/activity_company_manager.xml
// (the ids the Kotlin screens read from that layout by bare name).
package kotlinx.android.synthetic.main.activity_company_manager

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.widget.ImageView
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout
import com.pelvatia.financeclient.R

val Activity.iv_back: ImageView get() = findViewById(R.id.iv_back)
val Activity.swipeToLoadLayout: SwipeToLoadLayout get() = findViewById(R.id.swipeToLoadLayout)
val Activity.swipe_target: RecyclerView get() = findViewById(R.id.swipe_target)
