package com.pelvatia.financeclient.utils;

import android.app.Activity;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Shares a web page (link, title, description, picture) to a platform through the Umeng share
 * SDK. The SDK in this build is a stand-in that reaches no platform app, so every share ends in
 * listener.onError: nothing was shared, and success is never reported.
 */
public class ShareUtils {

    public static void shareWeb(Activity activity, String webUrl, String title, String description,
                                String imageUrl, int imageId, SHARE_MEDIA platform, UMShareListener listener) {
        listener.onStart(platform);
        listener.onError(platform, new IllegalStateException("未安装" + platform + "客户端，未分享"));
    }
}
