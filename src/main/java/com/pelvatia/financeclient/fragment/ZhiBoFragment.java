/*
 * Loads a fixed live room page in a BridgeWebView inside a BaseFragmentV4 screen, and keeps all
 * link navigation inside that web view. A back icon steps back through the web view's history. The
 * icon is hidden whenever the page that finished loading is the start address again.
 */
package com.pelvatia.financeclient.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.pelvatia.financeclient.R;
import com.pelvatia.financeclient.base.BaseFragmentV4;

/**
 * 直播页面
 */

public class ZhiBoFragment extends BaseFragmentV4 {
    private BridgeWebView bridgeWebView;
    private ImageView mIvBack;

    @Override
    public int bindLayout() {
        return R.layout.fragment_zhibo;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initView(final View view) {
        bridgeWebView = (BridgeWebView) view.findViewById(R.id.brg_webview);
        mIvBack = (ImageView) view.findViewById(R.id.iv_back);
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no history to go back to, a tap does nothing.
                if(bridgeWebView.canGoBack()){
                    bridgeWebView.goBack();
                }

            }
        });
        // onPageFinished compares against the same address, so the two strings must change
        // together.
        bridgeWebView.loadUrl("http://play.yunxi.tv/wechat/liveroom/9666");
        bridgeWebView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link here and returning true keeps it in this web view instead of
                // handing it to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // 回到直播首页时隐藏返回按钮
                if("http://play.yunxi.tv/wechat/liveroom/9666".equals(url))
                    mIvBack.setVisibility(View.GONE);
                else
                    mIvBack.setVisibility(View.VISIBLE);

                super.onPageFinished(view, url);
            }
        });
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Turns on dark status bar text after the base class's immersion setup.
        mImmersionBar.statusBarDarkFont(true, 0.2f).init();
    }
}
