package com.belreto.pharmacy.support.web;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.Utils;
import com.company.common.utils.LogUtils;
import com.github.lzyzsd.jsbridge.BridgeUtil;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.belreto.pharmacy.support.ui.activity.develop.DevelopWebNotifyActivity;
import com.belreto.pharmacy.support.utils.PharmacyNotifyUtils;
import com.belreto.pharmacy.support.utils.arouter.PharmacyARouter;
import com.belreto.pharmacy.support.utils.sp.PharmacySP;

import java.util.HashMap;
import java.util.List;

public class PharmacyWebViewClient extends BridgeWebViewClient {

    /**
     * Keyed by URL and never cleared, so reloading a URL overwrites its start time and the map
     * grows with each distinct URL.
     */
    private HashMap<String, Long> pageStartTimes = new HashMap<>();
    private PharmacyWebFragment fragment;

    public PharmacyWebViewClient(BridgeWebView webView, PharmacyWebFragment fragment) {
        super(webView);
        this.fragment = fragment;
    }

    @Override
    public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        super.onReceivedError(webView, webResourceRequest, webResourceError);
    }

    @Nullable
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
        return super.shouldInterceptRequest(webView, webResourceRequest);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        return super.shouldOverrideUrlLoading(webView, webResourceRequest);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // super runs first so the bridge can consume its own callback URLs; its result is returned
        // for everything except goods-detail links.
        boolean needOverRide = super.shouldOverrideUrlLoading(view, url);
        LogUtils.log((Object) url);
        if (url.startsWith("hryj://goodsDetail")) {
            List<String> pathSegments = Uri.parse(url).getPathSegments();
            PharmacyARouter.getInstance().getRouter()
                    .build("/product/detail")
                    .withString("type", "activity")
                    .withString("productId", pathSegments.get(0))
                    .withString("activityId", pathSegments.size() < 3 || TextUtils.isEmpty(pathSegments.get(2)) ? null : pathSegments.get(2))
                    .withString("partyId", pathSegments.get(1))
                    .navigation();
            // Returning true stops the WebView from trying to load the custom scheme itself.
            return true;
        }
        return needOverRide;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap bitmap) {
        super.onPageStarted(view, url, bitmap);
        LogUtils.log((Object) url);
        pageStartTimes.put(url, System.currentTimeMillis());

        // This is an exact string comparison, so a redirected or slightly different form of the
        // start URL counts as another page and shows the back button.
        if (TextUtils.equals(url, fragment.getUrl())) {
            fragment.setBackButtonVisibility(View.GONE);
        } else {
            fragment.setBackButtonVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The "web_notify" preference defaults to false, so notifications are posted only after it
        // has been switched on.
        boolean showNotify = PharmacySP.getInstance().getPreferences().getBoolean("web_notify", false);
        if (showNotify) {
            Intent intent = new Intent(Utils.getApp(), DevelopWebNotifyActivity.class);
            intent.putExtra("extra_data", url);
            // NEW_TASK is needed because the intent is built on the application context rather
            // than an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PharmacyNotifyUtils.showNotification(url, "H5通知：" + TimeUtils.getNowString(), intent);
        }
        // Only URLs whose onPageStarted was seen get timing and script injection, so a finish for
        // an unseen URL does neither.
        if (pageStartTimes.containsKey(url)) {
            LogUtils.log((Object) (url + "  used time:" + (System.currentTimeMillis() - pageStartTimes.get(url))));
            injectJs(view);
        }
    }

    @Override
    public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
        super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    private void injectJs(WebView webView) {
        // Loads the local bridge script into the page, then calls its onInjectJS hook, guarded so
        // pages without that function raise no error.
        BridgeUtil.webViewLoadLocalJs(webView, "jsbridge/AppInterface.js");
        webView.loadUrl("javascript:try{onInjectJS();}catch(e){}");
    }

}
