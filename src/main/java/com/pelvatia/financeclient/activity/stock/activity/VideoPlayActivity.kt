/*
 * Plays one video whose path arrives as the "videoPath" intent extra. configViews stores the path
 * and makes the back icon finish the screen. initDatas then gives that path to the NiceVideoPlayer
 * along with a TxVideoPlayerController, so it needs configViews to have run first because
 * videoPath is lateinit. onPause pauses the player and records whether it was playing or
 * buffering, onResume restarts it only in that case, and onDestroy releases it.
 */
package com.pelvatia.financeclient.activity.stock.activity

import android.view.View
import android.widget.ImageView

import com.pelvatia.financeclient.R
import com.pelvatia.financeclient.activity.stock.presener.LiveBroadcastPresener
import com.pelvatia.financeclient.base.BaseActivity
import com.xiao.nicevideoplayer.NiceVideoPlayer
import com.xiao.nicevideoplayer.TxVideoPlayerController

class VideoPlayActivity : BaseActivity() {

    private var mPresener: LiveBroadcastPresener? = null
    private lateinit var videoPath: String
    /**
     * True only between an onPause that found playback or buffering active and the next onResume,
     * which clears it so that each pause causes at most one restart.
     */
    private var playOnResume = false

    override fun getLayoutId(): Int {
        return R.layout.activity_video_play
    }

    override fun configViews() {
        videoPath = intent.getStringExtra("videoPath")
        mPresener = LiveBroadcastPresener()
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onPause() {
        super.onPause()
        val player = findViewById<NiceVideoPlayer>(R.id.nice_video_player)
        playOnResume = player.isPlaying || player.isBufferingPlaying
        player.pause()
    }

    override fun onResume() {
        super.onResume()
        if (playOnResume) {
            playOnResume = false
            findViewById<NiceVideoPlayer>(R.id.nice_video_player).restart()
        }
    }

    override fun onDestroy() {
        findViewById<NiceVideoPlayer>(R.id.nice_video_player).release()
        super.onDestroy()
    }

    override fun initDatas() {
        findViewById<NiceVideoPlayer>(R.id.nice_video_player).setPlayerType(111)
        findViewById<NiceVideoPlayer>(R.id.nice_video_player).setUp(videoPath, null)
        val controller = TxVideoPlayerController(this)
        controller.setTitle("")
        findViewById<NiceVideoPlayer>(R.id.nice_video_player).setController(controller)
        controller.imageView().setBackground(null)
    }

}
