/*
 * Plays the live or recorded video for the id in the "newsId" extra, with an introduction tab and
 * a document tab below it. configViews wires the back and share buttons. initDatas shows a loading
 * dialog, fetches the detail and stores it in data. If the payload is empty it closes the screen.
 * Otherwise, on the UI thread, it picks TXLivePlayer for links starting with "rtmp:" and
 * NiceVideoPlayer for all other links, then builds the tabs from data. onPause, onDestroy and
 * onBackPressed release or stop whichever player is in use.
 */
package com.pelvatia.financeclient.activity.stock.activity

import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.pelvatia.financeclient.R
import com.pelvatia.financeclient.activity.stock.presener.LiveBroadcastPresener
import com.pelvatia.financeclient.base.BaseActivity
import com.pelvatia.financeclient.fragment.news.LiveDocumentFragment
import com.pelvatia.financeclient.fragment.news.LiveIntroductionFragment
import com.pelvatia.financeclient.fragment.news.PagerAdapter
import com.pelvatia.financeclient.listener.ResponseListener
import com.pelvatia.financeclient.net.module.LiveVideoDetailResp
import com.pelvatia.financeclient.utils.ViewUtil
import com.pelvatia.financeclient.widget.BottomShareDialog
import com.tencent.rtmp.TXLivePlayer
import com.xiao.nicevideoplayer.NiceVideoPlayerManager
import com.xiao.nicevideoplayer.TxVideoPlayerController
import kotlinx.android.synthetic.main.activity_live_detail.*

/**
 * 直播详情
 */
class LiveDetailActivity : BaseActivity() {
    private var mMyPagerAdapter: PagerAdapter? = null

    // This is null until the detail response arrives. Pressing share before then passes a null
    // title, and initTab depends on it being already set.
    internal var data: LiveVideoDetailResp? = null

    private lateinit var videoId: String

    private lateinit var mPresener: LiveBroadcastPresener

    // This is kept only so onDestroy can stop the stream. It stays null when the recorded-video
    // path is taken or no response has arrived.
    private var mTxLivePlayer: TXLivePlayer? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_live_detail
    }

    override fun configViews() {
        videoId = intent.getStringExtra("newsId")
        mPresener = LiveBroadcastPresener()
        iv_back.setOnClickListener {
            finish()
        }

        tv_share.setOnClickListener {
            var dialog = BottomShareDialog(this)
            dialog.setBusinesstype("2")
            dialog.setNewsId(videoId)
            dialog.setTitle(data?.data?.newstitle)
            dialog.setDescription("")
            dialog.configDialog(null)
            dialog.show()
        }
    }

    override fun initDatas() {

        // The same key is dismissed in both onError and onResponse, so the loading dialog closes
        // whatever the outcome.
        showDialog("getVideoDetail")
        mPresener.getVideoDetail(videoId, object : ResponseListener<LiveVideoDetailResp> {
            override fun onError(error: Exception?) {
                dismissDialog("getVideoDetail")
            }

            override fun onResponse(response: LiveVideoDetailResp) {
                dismissDialog("getVideoDetail")
                // The response is stored before the null check, so the share button sees it even
                // if the screen is closing.
                data = response
                if (response.data == null) {//视频不存在
                    finish()
                    return
                }
                // View changes are posted to the main thread so they are safe whichever thread
                // delivers the callback.
                runOnUiThread {
                    var linkurl = response.data.linkurl
                    // For example, a link beginning "rtmp:" goes to the live player here, and an
                    // http link goes to the else branch.
                    if (linkurl.startsWith("rtmp:")) {
                        // Only one of the two player views is visible at a time.
                        nice_video_player.visibility = View.GONE
                        super_player_view.visibility = View.VISIBLE
                        val mLivePlayer = TXLivePlayer(this@LiveDetailActivity)
                        mTxLivePlayer = mLivePlayer

                        //直播流曝光文档
                        initTab()
                        mLivePlayer.setPlayerView(super_player_view)
                        mLivePlayer.startPlay(response.data.linkurl, TXLivePlayer.PLAY_TYPE_LIVE_RTMP)
                    } else {
                        nice_video_player.setPlayerType(222)
                        nice_video_player.setUp(response.data.linkurl, null)
                        val controller = TxVideoPlayerController(this@LiveDetailActivity)
                        controller.setTitle("")
                        controller.setLenght(98000)
                        nice_video_player.setController(controller)
                        // The background is cleared so the newsimg cover loaded next is shown in
                        // its place.
                        controller.imageView().background = null
                        ViewUtil.loadImage(controller.imageView(), response.data.newsimg)
                        initTab()
                    }
                }

            }
        })

    }

    override fun onBackPressed() {
        // When the manager reports that it consumed the back press, the activity stays open.
        if (NiceVideoPlayerManager.instance().onBackPressd()) return
        super.onBackPressed()
    }

    override fun onPause() {
        super.onPause()
        // Only the recorded player is released on pause. The live player keeps its stream until
        // onDestroy.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer()
    }

    override fun onDestroy() {
        // The safe call makes this a no-op when the recorded path was used.
        mTxLivePlayer?.stopPlay(true)
        mTxLivePlayer = null
        super.onDestroy()
    }

    /**
     * 初始化tablayout
     */
    internal fun initTab() {
        // Fragments are added in the same order as titles, so index 0 is the introduction and
        // index 1 is the document.
        val fragmentList = ArrayList<Fragment>()
        fragmentList.add(LiveIntroductionFragment.newInstance(data))
        val titles = arrayOf("介绍", "文档")
        fragmentList.add(LiveDocumentFragment.newInstance(data?.data?.newsReleasePath))
        mMyPagerAdapter = PagerAdapter(this.supportFragmentManager, titles, fragmentList)
        viewPager.adapter = mMyPagerAdapter
        // A limit of 3 is higher than the two pages, so both fragments stay alive while the user
        // swipes.
        viewPager.offscreenPageLimit = 3
        tb_categery.setupWithViewPager(viewPager)
        // This must come after setupWithViewPager, because the tabs it styles are created by that
        // call.
        reduceMarginsInTabs(titles)
    }

    fun reduceMarginsInTabs(titles: Array<String>) {
        if (mMyPagerAdapter == null || titles.size == 0) return
        // The fixed range 0..1 matches the two titles. Adding a page means widening this loop as
        // well.
        for (i in 0..1) {
            val tab = tb_categery.getTabAt(i)
            val view = LayoutInflater.from(this).inflate(R.layout.tab_layout_item, null, false)
            val dm = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(dm)
            val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)
            view.layoutParams = params
            tab!!.customView = view
            var textView = tab.customView!!.findViewById<TextView>(R.id.tab_name)
            textView.getPaint().setFakeBoldText(true)//字体加粗

            textView.text = titles[i]
            // Only the first tab starts with the selected color and indicator, matching the
            // pager's initial page 0.
            if (i == 0) {
                var indicator = tab.customView!!.findViewById<View>(R.id.tab_indicator)
                indicator.isSelected = true
                textView.setTextColor(ViewUtil.color(this, R.color.color_28292F))
            }

        }

        // onTabSelected sets viewPager.currentItem itself, so tapping a tab still changes the page
        // under this listener.
        tb_categery.setOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                var textView = tab.customView!!.findViewById<TextView>(R.id.tab_name)
                textView.setTextColor(ViewUtil.color(this@LiveDetailActivity, R.color.color_28292F))
                var imageView = tab.customView!!.findViewById<View>(R.id.tab_indicator)
                imageView.isSelected = true

                viewPager.currentItem = tab.position
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                var textView = tab.customView!!.findViewById<TextView>(R.id.tab_name)
                // An unselected tab is greyed and loses its indicator, mirroring what
                // onTabSelected sets.
                textView.setTextColor(ViewUtil.color(this@LiveDetailActivity, R.color.color_939496))
                var imageView = tab.customView!!.findViewById<View>(R.id.tab_indicator)
                imageView.isSelected = false
            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }
        })
    }
}
