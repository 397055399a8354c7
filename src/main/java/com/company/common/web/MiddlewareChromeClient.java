/*
 * Logs page-load progress and JavaScript alerts from an AgentWeb chrome middleware, and leaves the
 * actual handling of both events to the base class.
 */
package com.company.common.web;

import android.util.Log;
import android.webkit.JsResult;
import android.webkit.WebView;

import com.just.agentweb.MiddlewareWebChromeBase;

public class MiddlewareChromeClient extends MiddlewareWebChromeBase {
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        Log.i("Info", "onProgressChanged:");
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        Log.i("Info", "onJsAlert:" + url);
        // The base class's boolean result decides whether the alert counts as handled, so it is
        // returned unchanged.
        return super.onJsAlert(view, url, message, result);
    }
}
