// Stands in for the Kotlin Android Extensions synthetic accessors of res/layout/activity_live_detail.xml
// (the ids the Kotlin screens read from that layout by bare name).
package kotlinx.android.synthetic.main.activity_live_detail

import android.app.Activity
import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager
import android.widget.ImageView
import android.widget.TextView
import com.pelvatia.financeclient.R
import com.tencent.rtmp.ui.TXCloudVideoView
import com.xiao.nicevideoplayer.NiceVideoPlayer

val Activity.iv_back: ImageView get() = findViewById(R.id.iv_back)
val Activity.tv_share: TextView get() = findViewById(R.id.tv_share)
val Activity.nice_video_player: NiceVideoPlayer get() = findViewById(R.id.nice_video_player)
val Activity.super_player_view: TXCloudVideoView get() = findViewById(R.id.super_player_view)
val Activity.tb_categery: TabLayout get() = findViewById(R.id.tb_categery)
val Activity.viewPager: ViewPager get() = findViewById(R.id.viewPager)
