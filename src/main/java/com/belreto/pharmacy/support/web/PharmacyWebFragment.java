/*
 * Shows a web page inside a fragment through AgentWeb wrapped around a JsBridge BridgeWebView,
 * under a toolbar that starts hidden and carries back, finish, title and a "more" popup menu.
 * onViewCreated reads the "url" argument, builds AgentWeb into titleLayout with
 * PharmacyWebViewClient and chromeClient, starts loading, and then registers native handlers
 * through AppInterface on the same view. As each page starts, PharmacyWebViewClient calls back
 * into getUrl and setBackButtonVisibility, so initViews must already have bound the views.
 * Lifecycle callbacks are forwarded to AgentWeb, and every onStart after the first calls the
 * page's onWebBack hook.
 */
package com.belreto.pharmacy.support.web;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.PopupMenu;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.AppUtils;
import com.company.common.base.CommonPresenter;
import com.company.common.utils.LogUtils;
import com.company.common.web.CustomAgentWebSettings;
import com.company.common.web.MiddlewareChromeClient;
import com.company.common.web.UIController;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.belreto.pharmacy.support.R;
import com.belreto.pharmacy.support.base.PharmacyFragment;
import com.belreto.pharmacy.support.ui.widget.base.PharmacyToolbar;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebConfig;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.MiddlewareWebChromeBase;
import com.just.agentweb.PermissionInterceptor;

public class PharmacyWebFragment extends PharmacyFragment<CommonPresenter> {

    /**
     * Set in onViewCreated; onBackClick, onResume, onPause and onDestroyView use it without a null
     * check, so they rely on onViewCreated having run, while the menu actions check for null.
     */
    protected AgentWeb agentWeb;

    private View statusBarView;
    private PharmacyToolbar toolbar;
    private FrameLayout titleLayout;
    private ImageView backButton, finishButton, moreButton;
    private TextView titleView;
    private BridgeWebView webView;

    /**
     * Holds the start URL from the "url" argument; PharmacyWebViewClient compares each started
     * page against it to decide whether the back button is shown.
     */
    private String url = "";
    /**
     * Lets onStart skip the first start, so onWebBack only fires when the fragment becomes visible
     * again, for example after returning from another activity.
     */
    private boolean isFirstStart = true;

    private PopupMenu morePopupMenu;

    public String getUrl() {
        return url;
    }

    /**
     * With a null bundle no arguments are set, but onViewCreated reads "url" from getArguments()
     * without a null check, so callers must pass a bundle holding "url".
     */
    public static PharmacyWebFragment newInstance(final Bundle argument) {
        PharmacyWebFragment fragment = new PharmacyWebFragment();
        if (argument != null) {
            fragment.setArguments(argument);
        }
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.pharmacy_fragment_pharmacy_web;
    }

    /**
     * The status bar view and toolbar always change together, and GONE takes them out of the
     * layout rather than only hiding them.
     */
    public void setControlsVisible(boolean visible) {
        if (visible) {
            statusBarView.setVisibility(View.VISIBLE);
            toolbar.setVisibility(View.VISIBLE);
        } else {
            statusBarView.setVisibility(View.GONE);
            toolbar.setVisibility(View.GONE);
        }
    }

    @Override
    public void initViews() {
        statusBarView = findView(R.id.view_pharmacy_web_status_bar);
        toolbar = findView(R.id.toolbar_pharmacy_web);
        titleLayout = findView(R.id.fl_pharmacy_web_title);
        // Both start hidden; only setControlsVisible(true) brings them back.
        statusBarView.setVisibility(View.GONE);
        toolbar.setVisibility(View.GONE);

        backButton = findView(R.id.iv_pharmacy_web_back);
        finishButton = findView(R.id.iv_pharmacy_web_finish);
        titleView = findView(R.id.tv_pharmacy_web_title);
        backButton.setOnClickListener(this::onBackClick);
        finishButton.setOnClickListener(this::onFinishClick);
        moreButton = findView(R.id.iv_pharmacy_web_more);
        moreButton.setOnClickListener(this::onMoreClick);
        // The back button stays hidden until PharmacyWebViewClient sees a page start whose URL
        // differs from the start URL.
        setBackButtonVisibility(View.GONE);
    }

    private void onBackClick(final View v) {
        // When AgentWeb reports that it could not go back in the page history, the whole hosting
        // activity is closed instead.
        if (!agentWeb.back()) {
            getActivity().finish();
        }
    }

    private void onFinishClick(final View v) {
        getActivity().finish();
    }

    private void onMoreClick(final View v) {
        showMoreMenu(v);
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The url field must be set before go(getUrl()) below, because the client compares against
        // it as soon as the first page starts.
        url = getArguments().getString("url");
        // This one instance is passed to AgentWeb, to PharmacyWebViewClient and to AppInterface,
        // so the bridge handlers and the client act on the same view.
        webView = new BridgeWebView(getActivity());
        agentWeb = AgentWeb.with(this)//传入Fragment
                .setAgentWebParent(titleLayout, new LinearLayout.LayoutParams(-1, -1))//传入AgentWeb的父控件
                .useDefaultIndicator(getColor(R.color.pharmacy_bg_0186e8), 3)//设置进度栏颜色
                .setAgentWebWebSettings(new CustomAgentWebSettings())//设置 WebSettings
                .setWebViewClient(new PharmacyWebViewClient(webView, this))//WebViewClient
                .setWebChromeClient(chromeClient) //WebChromeClient
                .setWebView(webView)
                .setPermissionInterceptor(permissionInterceptor) //权限拦截
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK) //严格模式
                .setAgentWebUIController(new UIController(getActivity())) //自定义UI
                .setMainFrameErrorView(R.layout.agentweb_error_page, -1) //错误页布局
                .useMiddlewareWebChrome(createMiddlewareChromeClient())
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.DISALLOW)//禁止打开其他应用
                .interceptUnkownUrl() //拦截找不到相关页面的Url
                .createAgentWeb()//创建AgentWeb
                .ready()
                .go(getUrl());
        // AgentWeb debug mode is turned on only in debuggable builds.
        if (AppUtils.isAppDebug()) {
            AgentWebConfig.debug();
        }
        agentWeb.getWebCreator().getWebView().setOverScrollMode(WebView.OVER_SCROLL_NEVER);
        // Makes this view render in software rather than with hardware acceleration.
        agentWeb.getWebCreator().getWebView().setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // The cast requires the hosting context to be a PharmacyWebActivity; any other host throws
        // ClassCastException here.
        AppInterface.getInstance().registerHandlers(webView, (PharmacyWebActivity) getContext(), this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Skipped on the first start, since the page has only just been loaded in onViewCreated.
        if (!isFirstStart) {
            callWebBack();
        }
        isFirstStart = false;
    }


    /**
     * activity页面返回时触发、可用于更新H5数据
     */
    public void callWebBack() {
        if (webView != null) {
            // The try/catch inside the script makes this a silent no-op on pages that define no
            // onWebBack function; webView is null before onViewCreated, so nothing is sent then.
            webView.loadUrl("javascript:try{onWebBack();}catch(e){}");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    public void setBackButtonVisibility(int visibility) {
        backButton.setVisibility(visibility);
    }


    private void openInBrowser(String url) {
        if (!TextUtils.isEmpty(url) && !url.startsWith("file://")) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            startActivity(intent);
        } else {
            Toast.makeText(getContext(), url + " 该链接无法使用浏览器打开。", Toast.LENGTH_SHORT).show();
        }
    }


    private void showMoreMenu(View view) {
        // The menu is built once and reused, so it stays anchored to the view passed on the first
        // call.
        if (morePopupMenu == null) {
            morePopupMenu = new PopupMenu(getActivity(), view);
            morePopupMenu.inflate(R.menu.menu_web_more);
            morePopupMenu.setOnMenuItemClickListener(menuItemClickListener);
        }
        morePopupMenu.show();
    }

    private void clearCache() {
        if (agentWeb != null) {
            agentWeb.clearWebCache();
            Toast.makeText(getActivity(), "已清理缓存", Toast.LENGTH_SHORT).show();
        }
    }

    private void copyToClipboard(Context context, String text) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip gets no label, only the plain text.
        ClipData clipData = ClipData.newPlainText(null, text);
        clipboardManager.setPrimaryClip(clipData);
    }

    //	H5页面标题与控制台日志
    protected WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            LogUtils.log((Object) title);
            if (titleView != null && !TextUtils.isEmpty(title)) {
                // Titles longer than 10 characters are cut to their first 10 followed by "...", so
                // a 12-character title shows as 10 characters plus "..."; titles of 10 or fewer
                // show unchanged.
                String displayedTitle = title.length() > 10 ? title.substring(0, 10).concat("...") : title;
                titleView.setText(displayedTitle);
            }
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            LogUtils.log((Object) consoleMessage.message());
            return super.onConsoleMessage(consoleMessage);
        }
    };

    /**
     * Every known item id returns true, even when agentWeb is still null and nothing happens;
     * unknown ids return false so the menu can handle them elsewhere.
     */
    private PopupMenu.OnMenuItemClickListener menuItemClickListener = new PopupMenu.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
            if (menuItem.getItemId() == R.id.refresh) {
                if (agentWeb != null) {
                    agentWeb.getUrlLoader().reload();
                }
                return true;
            } else if (menuItem.getItemId() == R.id.copy) {
                if (agentWeb != null) {
                    // Copies the URL the view currently shows, which after in-page navigation can
                    // differ from the start URL in the url field.
                    copyToClipboard(getContext(), agentWeb.getWebCreator().getWebView().getUrl());
                }
                return true;
            } else if (menuItem.getItemId() == R.id.default_browser) {
                if (agentWeb != null) {
                    openInBrowser(agentWeb.getWebCreator().getWebView().getUrl());
                }
                return true;
            } else if (menuItem.getItemId() == R.id.default_clean) {
                clearCache();
                return true;
            }
            return false;
        }
    };


    @Override
    public void onResume() {
        // AgentWeb is resumed before the fragment's own onResume, and in onPause it is paused
        // before super.onPause.
        agentWeb.getWebLifeCycle().onResume();
        super.onResume();

    }

    @Override
    public void onPause() {
        agentWeb.getWebLifeCycle().onPause();
        super.onPause();

    }

    @Override
    public void onDestroyView() {
        // The web view is destroyed with the fragment's view, not with the fragment, so the
        // webView field still points at the destroyed view afterwards.
        agentWeb.getWebLifeCycle().onDestroy();
        super.onDestroyView();

    }

    /**
     * 创建 MiddlewareWebChromeBase，子类可重写
     *
     * @return MiddlewareWebChromeBase
     */
    protected MiddlewareWebChromeBase createMiddlewareChromeClient() {
        // An anonymous subclass with no overrides, so MiddlewareChromeClient's behaviour is used
        // unchanged unless a subclass overrides this method.
        return new MiddlewareChromeClient() {
        };
    }


    /**
     * Agentweb 的权限拦截，不拦截任何请求
     */
    protected PermissionInterceptor permissionInterceptor = new PermissionInterceptor() {

        @Override
        public boolean intercept(String url, String[] permissions, String action) {
            // Returning false never intercepts, so every permission request AgentWeb makes is
            // allowed to go ahead.
            return false;
        }
    };
}
