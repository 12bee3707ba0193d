/*
 * Shows an HTML page in a WebView, taking its address and title from the intent extras "URL_STR"
 * and "title". configViews sets up the WebView and must run before initDatas, which adds a
 * timestamp query parameter and loads the page. Page scripts can call openVideoFromH5 through the
 * "app" JavaScript object, which opens a live-video detail only when the current page has the same
 * host as the launch address. The back button and back key step through WebView history and close
 * the screen when there is none.
 */
package com.pelvatia.financeclient.activity;

import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pelvatia.financeclient.R;
import com.pelvatia.financeclient.base.BaseActivity;
import com.pelvatia.financeclient.net.module.LiveVideoListResp;
import com.pelvatia.financeclient.utils.LiveOpener;

import java.util.Date;
import java.util.HashMap;

/**
 * 使用webview展示html页面
 */
public class WebViewActivity extends BaseActivity {
    private WebView bridgeWebView;
    private View btnBack;
    private TextView mTvCenterTitle;
    private String url;
    /**
     * Set in onPageStarted and read by openVideoFromH5, which the WebView calls on a different
     * thread, hence volatile.
     */
    private volatile String currentPageUrl;
    private String pageTitle;

    @Override
    public int getLayoutId() {
        return R.layout.activity_weview;
    }

    /**
     * Relies on configViews having run, since it uses bridgeWebView and mTvCenterTitle.
     */
    @Override
    public void initDatas() {
        url = getIntent().getStringExtra("URL_STR");
        pageTitle = getIntent().getStringExtra("title");

        // Appends the time in milliseconds as "t", using "&" when the address already has a query;
        // for example "…/page?id=5" becomes "…/page?id=5&t=<millis>".
        if(url.contains("?")) {
            url = url + "&t=" + new Date().getTime();
        } else {
            url = url + "?t=" + new Date().getTime();
        }
        bridgeWebView.loadUrl(url);
        mTvCenterTitle.setText(pageTitle);

    }

    @Override
    public void configViews() {
        bridgeWebView = (WebView) findViewById(R.id.bridge_webview);
        btnBack = findViewById(R.id.iv_back);
        mTvCenterTitle = (TextView) findViewById(R.id.tv_center_title);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                procBack();
            }
        });
        WebSettings websettings = bridgeWebView.getSettings();
        // The inner class named WebViewClient is a WebChromeClient, and each of its overrides only
        // defers to the default behaviour.
        bridgeWebView.setWebChromeClient(new WebViewClient());
        bridgeWebView.getSettings().setDefaultTextEncodingName("utf-8");
        //step1设置设置Javascript可用
        websettings.setJavaScriptEnabled(true);
        // Exposes this activity to page scripts as "app", so they can call its
        // @JavascriptInterface method openVideoFromH5.
        bridgeWebView.addJavascriptInterface(this, "app");

        //step4允许开启DOM存储
        bridgeWebView.getSettings().setDomStorageEnabled(true);

        //step5允许Application缓存到分配的磁盘空间，达到WebView在没有网络情况下可以访问
        bridgeWebView.getSettings().

                setAppCacheMaxSize(10 * 1024 * 1024);

        //step6设置Cache
        String appCachePath = this.getCacheDir().getAbsolutePath();

        //step7设置路径
        bridgeWebView.getSettings().

                setAppCachePath(appCachePath);

        //step8允许文件访问
        bridgeWebView.getSettings().

                setAllowFileAccess(true);

        //step9开启Application Cache功能
        bridgeWebView.getSettings().

                setAppCacheEnabled(true);

        WebView.setWebContentsDebuggingEnabled(true);
        try
        {
            bridgeWebView.setWebViewClient( new android.webkit.WebViewClient()
            {

                @Override
                public void onPageStarted(WebView view, String pageUrl, Bitmap favicon) {
                    // Records each page address as it starts loading, for the host check in
                    // openVideoFromH5.
                    currentPageUrl = pageUrl;
                    super.onPageStarted(view, pageUrl, favicon);
                }

                // Any TLS certificate error cancels the load.
                @Override
                public void onReceivedSslError( WebView view, SslErrorHandler handler, SslError error )
                {
                    handler.cancel();
                }

                // Loads every link in this same WebView with no extra headers, and returns true so
                // no other app handles it.
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String s) {
                    view.loadUrl(s, new HashMap<String, String>());
                    return true;
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Goes back one page when history exists, otherwise closes the activity. It always returns
     * true, so the back event counts as handled.
     */
    private boolean procBack(){
        if (bridgeWebView.canGoBack()) {
            WebBackForwardList webBackForwardList = bridgeWebView.copyBackForwardList();
            WebHistoryItem backItem = webBackForwardList.getCurrentItem();
            int currentIndex = webBackForwardList.getCurrentIndex();
            String backUrl = backItem.getUrl();
            bridgeWebView.goBack();
        }else{
            finish();
        }
        return true;
    }

    /**
     * Only the back key is handled here; other keys get the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode== KeyEvent.KEYCODE_BACK){
            return procBack();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Called from page scripts. Returns "" without acting unless the current page passes
     * isTrustedPage; otherwise parses jsonStr into a live-video list item, opens its detail screen
     * and returns "ok".
     */
    @JavascriptInterface
    public String openVideoFromH5(String jsonStr){
        if (!isTrustedPage(currentPageUrl)) {
            return "";
        }
        LiveVideoListResp.PageBeanBean.ListBean data = JSON.parseObject(jsonStr, LiveVideoListResp.PageBeanBean.ListBean.class);
        LiveOpener.openLiveDetail(this, data);
        return "ok";
    }

    /**
     * True only when both addresses are known and their hosts match ignoring case. For example,
     * hosts that differ only in letter case match, while a page on another host, or one with no
     * host such as a data URL, fails.
     */
    private boolean isTrustedPage(String pageUrl) {
        if (pageUrl == null || url == null) {
            return false;
        }
        String host = Uri.parse(pageUrl).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(url).getHost());
    }

    private class WebViewClient extends WebChromeClient{
        @Override
        public void onProgressChanged( WebView view, int newProgress ) {
            super.onProgressChanged( view, newProgress );
        }

        @Override
        public boolean onJsAlert( WebView view, String url, String message, final JsResult result )
        {
            return super.onJsAlert( view, url, message, result );
        }

        @Override
        public boolean onJsConfirm( WebView view, String url, String message, final JsResult
                result )
        {
            return super.onJsConfirm( view, url, message, result );
        }
    }
}
