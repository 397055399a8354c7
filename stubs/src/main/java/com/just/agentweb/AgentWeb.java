// Replacement for AgentWeb 4 (com.just.agentweb:agentweb), not served in a usable form: puts a WebView (with a progress bar and an error page) into a parent view and chains the app's WebViewClient, WebChromeClient, settings and UI controller onto it.
package com.just.agentweb;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

public final class AgentWeb {

    /** How strictly JavaScript interfaces are checked. */
    public enum SecurityType {
        /** Removes the framework's own script interfaces that old WebViews expose. */
        STRICT_CHECK
    }

    private final Activity activity;
    private final WebView webView;
    private final FrameLayout container;
    private final IndicatorView indicator;
    private final int errorLayout;
    private final int errorClickId;
    private View errorView;
    private boolean mainFrameFailed;

    private AgentWeb(CommonBuilder builder) {
        activity = builder.activity;
        webView = builder.webView != null ? builder.webView : new WebView(activity);
        errorLayout = builder.errorLayout;
        errorClickId = builder.errorClickId;

        container = new FrameLayout(activity);
        container.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (builder.indicatorColor != null) {
            indicator = new IndicatorView(activity, builder.indicatorColor);
            int height = (int) (builder.indicatorHeightDp * activity.getResources().getDisplayMetrics().density + 0.5f);
            container.addView(indicator, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        } else {
            indicator = null;
        }
        builder.parent.addView(container, builder.layoutParams);

        if (builder.securityType == SecurityType.STRICT_CHECK && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
        }

        IAgentWebSettings settings = builder.settings != null ? builder.settings : new AbsAgentWebSettings() {
        };
        settings.toSetting(webView);

        if (builder.uiController != null) {
            builder.uiController.bindActivity(activity);
        }

        webView.setWebViewClient(new DefaultWebClient(builder.webViewClient, this, builder.interceptUnknownUrl));

        WebChromeClient chrome = new DefaultChromeClient(activity, builder.webChromeClient, builder.permissionInterceptor, indicator);
        if (builder.middlewareChrome != null) {
            builder.middlewareChrome.setDelegate(chrome);
            chrome = builder.middlewareChrome;
        }
        webView.setWebChromeClient(chrome);
    }

    public static AgentBuilder with(Fragment fragment) {
        return new AgentBuilder(fragment.getActivity());
    }

    /** Goes one page back in the WebView's history; false when there is none. */
    public boolean back() {
        // Only the page history is checked here. AgentWeb's back() first leaves a full-screen
        // video if one is showing, and only then goes back in history.
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public void clearWebCache() {
        webView.clearCache(true);
    }

    public IUrlLoader getUrlLoader() {
        return new IUrlLoader() {
            @Override
            public void reload() {
                webView.reload();
            }
        };
    }

    public WebCreator getWebCreator() {
        return new WebCreator() {
            @Override
            public WebView getWebView() {
                return webView;
            }
        };
    }

    public WebLifeCycle getWebLifeCycle() {
        return new WebLifeCycle() {
            @Override
            public void onResume() {
                webView.onResume();
                webView.resumeTimers();
            }

            @Override
            public void onPause() {
                webView.onPause();
                webView.pauseTimers();
            }

            @Override
            public void onDestroy() {
                webView.resumeTimers();
                webView.stopLoading();
                if (webView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) webView.getParent()).removeView(webView);
                }
                webView.removeAllViews();
                webView.destroy();
            }
        };
    }

    void onMainFrameStarted() {
        mainFrameFailed = false;
    }

    void onMainFrameError() {
        mainFrameFailed = true;
        if (errorLayout == 0) {
            return;
        }
        if (errorView == null) {
            errorView = LayoutInflater.from(activity).inflate(errorLayout, container, false);
            View clickView = errorClickId == -1 ? errorView : errorView.findViewById(errorClickId);
            if (clickView != null) {
                clickView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        webView.reload();
                    }
                });
            }
            container.addView(errorView);
        }
        errorView.setVisibility(View.VISIBLE);
    }

    void onMainFrameFinished() {
        if (!mainFrameFailed && errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    /** Step 1 of the builder: where the WebView goes. */
    public static final class AgentBuilder {
        private final Activity activity;

        AgentBuilder(Activity activity) {
            this.activity = activity;
        }

        public IndicatorBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            return new IndicatorBuilder(new CommonBuilder(activity, parent, layoutParams));
        }
    }

    /** Step 2 of the builder: the progress bar. */
    public static final class IndicatorBuilder {
        private final CommonBuilder builder;

        IndicatorBuilder(CommonBuilder builder) {
            this.builder = builder;
        }

        /** A progress bar of this colour, heightDp high, along the top of the page. */
        public CommonBuilder useDefaultIndicator(int color, int heightDp) {
            builder.indicatorColor = color;
            builder.indicatorHeightDp = heightDp;
            return builder;
        }
    }

    /** Step 3 of the builder: clients, settings and options. */
    public static final class CommonBuilder {
        private final Activity activity;
        private final ViewGroup parent;
        private final ViewGroup.LayoutParams layoutParams;
        private Integer indicatorColor;
        private int indicatorHeightDp;
        private IAgentWebSettings settings;
        private WebViewClient webViewClient;
        private WebChromeClient webChromeClient;
        private WebView webView;
        private PermissionInterceptor permissionInterceptor;
        private SecurityType securityType;
        private AgentWebUIControllerImplBase uiController;
        private int errorLayout;
        private int errorClickId = -1;
        private MiddlewareWebChromeBase middlewareChrome;
        private boolean interceptUnknownUrl;

        CommonBuilder(Activity activity, ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.activity = activity;
            this.parent = parent;
            this.layoutParams = layoutParams;
        }

        public CommonBuilder setAgentWebWebSettings(IAgentWebSettings settings) {
            this.settings = settings;
            return this;
        }

        public CommonBuilder setWebViewClient(WebViewClient client) {
            this.webViewClient = client;
            return this;
        }

        public CommonBuilder setWebChromeClient(WebChromeClient client) {
            this.webChromeClient = client;
            return this;
        }

        /** Use this WebView instead of creating one. */
        public CommonBuilder setWebView(WebView webView) {
            this.webView = webView;
            return this;
        }

        public CommonBuilder setPermissionInterceptor(PermissionInterceptor interceptor) {
            this.permissionInterceptor = interceptor;
            return this;
        }

        public CommonBuilder setSecurityType(SecurityType type) {
            this.securityType = type;
            return this;
        }

        public CommonBuilder setAgentWebUIController(AgentWebUIControllerImplBase controller) {
            this.uiController = controller;
            return this;
        }

        /** Layout shown over the page when the main frame fails; clicking clickId (-1: anywhere) reloads. */
        public CommonBuilder setMainFrameErrorView(int layoutRes, int clickId) {
            this.errorLayout = layoutRes;
            this.errorClickId = clickId;
            return this;
        }

        /** A chrome client that sees every call before the one set with setWebChromeClient. */
        public CommonBuilder useMiddlewareWebChrome(MiddlewareWebChromeBase middleware) {
            this.middlewareChrome = middleware;
            return this;
        }

        /** DISALLOW (the only choice) keeps every link inside this WebView or drops it. */
        public CommonBuilder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays ways) {
            // The argument is ignored here. In AgentWeb it chooses whether links that other apps
            // handle open directly, open after asking the user, or do not open.
            return this;
        }

        /** Links with a scheme other than http/https that the app's client does not take are dropped. */
        public CommonBuilder interceptUnkownUrl() {
            this.interceptUnknownUrl = true;
            return this;
        }

        public PreAgentWeb createAgentWeb() {
            return new PreAgentWeb(new AgentWeb(this));
        }
    }

    /** Moves the progress bar and answers location prompts, passing the rest on to the app's client. */
    private static final class DefaultChromeClient extends MiddlewareWebChromeBase {
        private final Context context;
        private final PermissionInterceptor permissionInterceptor;
        private final IndicatorView indicator;

        DefaultChromeClient(Context context, WebChromeClient delegate, PermissionInterceptor permissionInterceptor, IndicatorView indicator) {
            super(delegate);
            this.context = context;
            this.permissionInterceptor = permissionInterceptor;
            this.indicator = indicator;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (indicator != null) {
                indicator.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }

        /** Allowed unless the PermissionInterceptor refuses or the app lacks the location permission. */
        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
            if (permissionInterceptor != null && permissionInterceptor.intercept(origin, permissions, "Location")) {
                callback.invoke(origin, false, false);
                return;
            }
            // No runtime permission is requested here, so a missing location permission just
            // refuses the page. AgentWeb asks the user for the permission before answering the
            // prompt.
            boolean granted = false;
            for (String permission : permissions) {
                granted |= ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
            }
            callback.invoke(origin, granted, false);
        }
    }

    /** A thin bar whose width follows the page's load progress; hidden once loading is done. */
    private static final class IndicatorView extends View {
        private final Paint paint = new Paint();
        private int progress;

        IndicatorView(Context context, int color) {
            super(context);
            paint.setColor(color);
            setVisibility(GONE);
        }

        void setProgress(int progress) {
            this.progress = progress;
            setVisibility(progress > 0 && progress < 100 ? VISIBLE : GONE);
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), paint);
        }
    }
}
