// Replacement for AgentWeb 4 (com.just.agentweb:agentweb), not served in a usable form: the WebViewClient AgentWeb installs: the app's client gets every call first; links the app does not take are kept in the WebView (http/https) or, with interceptUnkownUrl, dropped; a main-frame error shows the error page.
package com.just.agentweb;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * OpenOtherPageWays has only DISALLOW here, and no link is ever handed to another app, unlike
 * AgentWeb, which also offers ASK and DERECT.
 */
public class DefaultWebClient extends WebViewClient {

    /** Whether a link other apps could open is handed to them. */
    public enum OpenOtherPageWays {
        /** Never hand links to other apps. */
        DISALLOW
    }

    private final WebViewClient delegate;
    private final AgentWeb agentWeb;
    private final boolean interceptUnknownUrl;

    DefaultWebClient(WebViewClient delegate, AgentWeb agentWeb, boolean interceptUnknownUrl) {
        this.delegate = delegate == null ? new WebViewClient() : delegate;
        this.agentWeb = agentWeb;
        this.interceptUnknownUrl = interceptUnknownUrl;
    }

    private boolean handleNotTaken(String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return false;
        }
        return interceptUnknownUrl;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return delegate.shouldOverrideUrlLoading(view, request) || handleNotTaken(request.getUrl().toString());
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return delegate.shouldOverrideUrlLoading(view, url) || handleNotTaken(url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        agentWeb.onMainFrameStarted();
        delegate.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        agentWeb.onMainFrameFinished();
        delegate.onPageFinished(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (failingUrl != null && failingUrl.equals(view.getUrl())) {
            agentWeb.onMainFrameError();
        }
        delegate.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && request.isForMainFrame()) {
            agentWeb.onMainFrameError();
        }
        delegate.onReceivedError(view, request, error);
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        delegate.onReceivedHttpError(view, request, errorResponse);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        delegate.onReceivedSslError(view, handler, error);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        return delegate.shouldInterceptRequest(view, request);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        return delegate.shouldInterceptRequest(view, url);
    }
}
