/*
 * Wraps the ARouter singleton in a lazily created singleton and offers the app's fixed
 * navigations. These go to the login route and to the in-app web route, with a URL built from
 * stored credentials and app identifiers.
 */
package com.belreto.pharmacy.support.utils.arouter;

import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.company.common.utils.UrlGenerater;
import com.belreto.pharmacy.support.constant.PharmacyDynamicValue;
import com.belreto.pharmacy.support.network.interceptor.HeaderInterceptor;
import com.belreto.pharmacy.support.utils.sp.PharmacySP;

/**
 * 路由管理
 *
 */

public final class PharmacyARouter {
    private ARouter router;

    private PharmacyARouter() {
        router = ARouter.getInstance();
    }

    public static PharmacyARouter getInstance() {
        return ARouterHolder.instance;
    }

    /**
     * 跳转到登录界面
     */
    public void navigateToLogin() {
        router.build("/main/login")
                .navigation();
    }

    /**
     * 打开网页
     *
     * @param url 必填
     */
    public void openWebPage(String url) {
        if (TextUtils.isEmpty(url)) return;

        // The second argument tells UrlGenerater whether the URL has no "?" yet.
        UrlGenerater urlGenerater = UrlGenerater.getInstance().begin(url, !url.contains("?"));
        // The login token is read from the shared preferences on every call, so a token saved
        // after login is picked up without restarting.
        urlGenerater.appendParam("login_token", PharmacySP.getInstance().getPreferences().getString("login_token"))
                .appendParam("app_key", HeaderInterceptor.getAppKey())
                .appendParam("call_source", "ANDROID")
                .appendParam("app_type", "drugs");
        if (!PharmacyDynamicValue.getLoggedIn()) {
            urlGenerater.appendParam("user_id", PharmacyDynamicValue.getUserId())
                    .appendParam("party_id", PharmacyDynamicValue.getAccount());
        }

        // The finished URL string travels as the "url" extra, which PharmacyWebActivity's
        // injection copies into its url field.
        router.build("/support/web")
                .withString("url", urlGenerater.toString())
                .navigation();
    }

    public ARouter getRouter() {
        return router;
    }

    private static class ARouterHolder {
        private static final PharmacyARouter instance = new PharmacyARouter();
    }
}
