// Stand-in for JsBridge (com.github.lzyzsd.jsbridge): the code only uses it as a plain WebView, so
// no JavaScript bridge is set up.
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class BridgeWebView extends WebView {
    public BridgeWebView(Context context) {
        super(context);
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
