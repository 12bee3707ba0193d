// Stand-in for NiceVideoPlayer (com.xiao.nicevideoplayer): tracks the playing player. No player
// here ever plays, so there is never one to leave full screen or to release.
package com.xiao.nicevideoplayer;

public class NiceVideoPlayerManager {
    private static final NiceVideoPlayerManager INSTANCE = new NiceVideoPlayerManager();

    public static NiceVideoPlayerManager instance() {
        return INSTANCE;
    }

    /** true when back was used to leave full screen or a small window; never the case here. */
    public boolean onBackPressd() {
        return false;
    }

    public void releaseNiceVideoPlayer() {
    }
}
