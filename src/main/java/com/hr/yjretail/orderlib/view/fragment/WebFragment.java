/*
 * Shows either a remote page or a given HTML string in a WebView. newInstance stores the url, html
 * and title; initView configures the WebView, then loads the url with common query parameters
 * appended, or else the raw HTML. The document's own title is used only when no title was given.
 * configureWebView is public and static, so it needs no fragment instance: it opens
 * GoodsDetailActivity for hryj goodsDetail links and adds the common parameters to same-host
 * links. handleBackPressed lets the host step back through WebView history first.
 */
package com.hr.yjretail.orderlib.view.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.hr.lib.contract.BaseContract;
import com.hr.lib.utils.Logger;
import com.hr.lib.utils.SharedUtils;
import com.hr.yjretail.orderlib.OrderApp;
import com.hr.yjretail.orderlib.R;
import com.hr.yjretail.orderlib.utils.URLUtils;
import com.hr.yjretail.orderlib.view.BaseActivity;
import com.hr.yjretail.orderlib.view.GoodsDetailActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WebFragment extends BaseFragment<BaseContract.Presenter> implements BaseContract.View
{
    private WebView webView;
    private String pageTitle;

    public static WebFragment newInstance(String url, String html, String pageTitle)
    {
        WebFragment fragment = new WebFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putString("html", html);
        args.putString("title", pageTitle);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.fragment_web;
    }

    /**
     * 添加公共参数
     */
    private static Map<String, String> getCommonParams()
    {
        // Built fresh on each call, so the values read from SharedUtils reflect the current login
        // at the moment a page loads.
        Map<String, String> params = new HashMap<>();
        params.put("call_source", "ANDROID");
        params.put("app_key", OrderApp.getInstance().getAppKey());

        //注意，这里加用户信息
        params.put("login_token", SharedUtils.getString("login_token"));
        params.put("user_id", SharedUtils.getString("proxy_user_id"));
        params.put("party_id", SharedUtils.getString("proxy_part_id"));
        return params;
    }

    /**
     * 配置WebView
     *
     * @param webView webView
     */
    public static void configureWebView(WebView webView)
    {
        //滚动条覆盖在内容上
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        //启用恰当的WebSettings
        WebSettings settings = webView.getSettings();
        // JavaScript and DOM storage are on so page scripts can run and keep local data; pinch
        // zoom and zoom buttons are both off.
        settings.setDefaultTextEncodingName("utf-8");
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setDomStorageEnabled(true);

        //自适应屏幕
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        settings.setAllowFileAccess(true);

        //不用缓存
        settings.setAppCacheEnabled(false);
        // LOAD_NO_CACHE makes every load go to the network, so pages are never served from the
        // cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webView.setWebViewClient(new WebViewClient()
        {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                //"hryj://goodsDetail/{goodsId}/{partyId}/{activityId}/{userId}"
                if (url.startsWith("hryj://goodsDetail"))
                {
                    // Uri treats goodsDetail as the host, so the path segments are goodsId,
                    // partyId, activityId and userId, in that order. The literal text "null" in
                    // either of the last two becomes a real null extra, and userId is passed on as
                    // shareUserId. Returning true stops the WebView from trying to load the custom
                    // scheme.
                    Uri uri = Uri.parse(url);
                    List<String> list = uri.getPathSegments();
                    Intent intent = new Intent(webView.getContext(), GoodsDetailActivity.class);
                    intent.putExtra("goodsId", list.get(0));
                    intent.putExtra("partyId", list.get(1));
                    intent.putExtra("activityId", "null".equals(list.get(2)) ? null : list.get(2));
                    intent.putExtra("shareUserId", "null".equals(list.get(3)) ? null : list.get(3));

                    webView.getContext().startActivity(intent);
                    return true;
                }

                //同一站点内追加公共参数后加载
                String newUrl = isSameHost(view.getUrl(), url) ? URLUtils.appendParams(url, getCommonParams()) : url;
                // view.getUrl() is still the current page at this point. A link to the same host,
                // compared without regard to case, gets the common parameters appended, while
                // links to other hosts load unchanged. The log shows the URL without the added
                // parameters, and the method returns true because the load is started here by
                // hand.
                view.loadUrl(newUrl);
                Logger.logInfo("加载url=" + url);

                return true;
            }
        });
    }

    /**
     * 判断两个地址是否属于同一主机
     */
    private static boolean isSameHost(String currentUrl, String url)
    {
        // If either URL is null, or the current URL has no host, the two count as different hosts
        // and no parameters are added.
        if (currentUrl == null || url == null)
        {
            return false;
        }
        String currentHost = Uri.parse(currentUrl).getHost();
        String host = Uri.parse(url).getHost();
        return currentHost != null && currentHost.equalsIgnoreCase(host);
    }

    /**
     * 初始化WebView并加载内容
     *
     * @param rootView            rootView
     * @param savedInstanceState  包含url、html、title的Bundle
     *
     * 传递的参数：
     * 1、url：有的时候只要地址，由这里发送请求
     * 2、html：有的时候不用发送请求，直接加载页面
     */
    @Override
    public void initView(View rootView, Bundle savedInstanceState)
    {
        webView = (WebView) rootView.findViewById(R.id.webview_fragment_web);
        configureWebView(webView);

        //设置Webview标题
        webView.setWebChromeClient(new WebChromeClient()
        {
            @Override
            public void onReceivedTitle(WebView view, String title)
            {
                super.onReceivedTitle(view, title);
                // A title passed to newInstance takes priority; the document title is applied only
                // when none was given and the host is a BaseActivity.
                if (pageTitle == null && webView != null && getActivity() != null && getActivity() instanceof BaseActivity)
                {
                    ((BaseActivity) getActivity()).setTitleText(title);
                }
            }
        });

        // The url, html and title keys match the ones written by newInstance, and this Bundle must
        // not be null.
        String url = savedInstanceState.getString("url");
        String html = savedInstanceState.getString("html");
        pageTitle = savedInstanceState.getString("title");

        if (!TextUtils.isEmpty(url)) //优先加载url
        {
            String newUrl = URLUtils.appendParams(url, getCommonParams());
            webView.loadUrl(newUrl);
            Logger.logInfo("加载url=" + url);
        }
        else if (!TextUtils.isEmpty(html)) //加载html内容
        {
            // Base URL and history URL are both null; the string is rendered as UTF-8 HTML.
            webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        }
    }

    /**
     * WebView后退
     *
     * @return 返回false，表示不拦截；反之，表示已处理了
     */
    public boolean handleBackPressed()
    {
        // Returns true when history was stepped back, so the host should skip its own back
        // handling; false means the WebView has no earlier page.
        if (webView.canGoBack())
        {
            webView.goBack();
            return true;
        }

        return false;
    }
}
