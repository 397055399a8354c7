// Replacement for JsBridge (com.github.lzyzsd:jsbridge), not served in a usable form: the WebViewClient that takes the bridge's yy:// URLs out of page loading and hands them to the BridgeWebView.
package com.github.lzyzsd.jsbridge;

import android.os.Build;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * There is no onPageFinished override here, so the bridge script is not injected when a page
 * loads. JsBridge's client loads its WebViewJavascriptBridge.js asset each time a page finishes.
 */
public class BridgeWebViewClient extends WebViewClient {

    private final BridgeWebView webView;

    public BridgeWebViewClient(BridgeWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith(BridgeUtil.YY_FETCH_QUEUE)) {
            webView.handleQueue(url.substring(BridgeUtil.YY_FETCH_QUEUE.length()));
            return true;
        }
        if (url.startsWith(BridgeUtil.YY_OVERRIDE_SCHEMA)) {
            webView.flushMessageQueue();
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return shouldOverrideUrlLoading(view, request.getUrl().toString());
        }
        return super.shouldOverrideUrlLoading(view, request);
    }
}
