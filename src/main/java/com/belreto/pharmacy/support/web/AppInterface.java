/*
 * Exposes native features to the page in a BridgeWebView. registerHandlers binds named JavaScript
 * bridge handlers, each a CommonBridgeHandler that gets the page's arguments and answers through
 * its CallbackFunction. Handlers that act on the screen keep the activity or fragment given at
 * registration. Success is answered with an empty ComponentApiResponse. A missing or unrecognised
 * argument gets code "3000" with a message, and an unresolved route gets "3003" with the path.
 */
package com.belreto.pharmacy.support.web;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.company.common.bean.ComponentApiResponse;
import com.company.common.constant.DynamicValue;
import com.company.common.utils.CommonStatusBarUtil;
import com.company.common.utils.ToastUtils;
import com.company.common.web.CallbackFunction;
import com.company.common.web.CommonBridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.belreto.pharmacy.support.constant.PharmacyDynamicValue;
import com.belreto.pharmacy.support.network.interceptor.HeaderInterceptor;
import com.belreto.pharmacy.support.utils.arouter.PharmacyARouter;
import com.belreto.pharmacy.support.utils.sp.PharmacySP;
import com.belreto.pharmacy.support.web.bean.response.AppInfoComponentResponse;
import com.belreto.pharmacy.support.web.bean.response.HeaderInfoComponent;

import java.util.HashMap;
import java.util.Map;

public class AppInterface {
    private AppInterface() {
    }

    public static AppInterface getInstance() {
        return AppInterfaceHolder.instance;
    }

    /**
     * The activity and fragment are held by the handlers and used only when the page later calls
     * them, so they must be the hosts of this webView.
     */
    public void registerHandlers(BridgeWebView webView, PharmacyWebActivity activity, PharmacyWebFragment fragment) {
        webView.registerHandler("get-app-info", new GetAppInfo());
        webView.registerHandler("get-header-info", new GetHeaderInfo());
        webView.registerHandler("show-toast", new ShowToast());
        webView.registerHandler("finish", new Finish(activity));
        webView.registerHandler("set-statusbar-text-color", new SetStatusbarTextColor(activity));
        webView.registerHandler("set-titlebar-visible", new SetTitlebarVisible(fragment));

        // A generic Router bound to a fixed path serves "open-product-detail", so another
        // page-to-screen route needs only one more registration.
        webView.registerHandler("open-product-detail", new Router(activity, "/product/detail"));

    }

    /**
     * Turns a page call into an ARouter navigation: every key/value pair from the page becomes a
     * string extra on the fixed path. The page is answered only after ARouter reports the outcome.
     */
    public class Router extends CommonBridgeHandler<HashMap<String, String>, ComponentApiResponse> {
        private PharmacyWebActivity activity;
        private String path;

        public Router(PharmacyWebActivity activity, String path) {
            // The anonymous TypeReference subclass keeps the Map<String, String> type arguments at
            // runtime, which a plain class literal cannot carry, and passes them to the base
            // handler.
            super(new TypeReference<Map<String, String>>() {
            }.getType());
            this.activity = activity;
            this.path = path;
        }

        @Override
        public void handle(@NonNull HashMap<String, String> data, @NonNull final CallbackFunction<ComponentApiResponse> callbackFunction) {
            Postcard postcard = PharmacyARouter.getInstance().getRouter().build(path);
            // All extras are strings: a page sending {"id":"42"} gives the route an "id" extra of
            // "42".
            for (String key : data.keySet()) {
                postcard.withString(key, data.get(key));
            }
            postcard.navigation(activity, new NavCallback() {
                @Override
                public void onArrival(Postcard postcard) {
                    // Reaching the target screen answers the page with an empty success response.
                    callbackFunction.onCallback(new ComponentApiResponse());
                }

                @Override
                public void onLost(Postcard postcard) {
                    super.onLost(postcard);
                    // When no route matches, the superclass handling runs first. The page then
                    // gets code "3003" with the unmatched path as its message.
                    callbackFunction.onCallback(new ComponentApiResponse("3003",postcard.getPath()));
                }
            });
        }
    }

    /**
     * Shows or hides the web fragment's controls on request; only the exact strings "true" and
     * "false" are accepted.
     */
    public class SetTitlebarVisible extends CommonBridgeHandler<HashMap<String, String>, ComponentApiResponse> {
        private PharmacyWebFragment fragment;

        public SetTitlebarVisible(PharmacyWebFragment fragment) {
            super(new TypeReference<Map<String, String>>() {
            }.getType());
            this.fragment = fragment;
        }

        @Override
        public void handle(@NonNull HashMap<String, String> data, @NonNull CallbackFunction<ComponentApiResponse> callbackFunction) {
            // isEmpty covers both an absent key and an empty value.
            if (TextUtils.isEmpty(data.get("visible"))) {
                callbackFunction.onCallback(new ComponentApiResponse("3000", "缺失visible参数"));
                return;
            }
            switch (data.get("visible")) {
                case "true":
                    fragment.setControlsVisible(true);
                    break;
                case "false":
                    fragment.setControlsVisible(false);
                    break;
                default:
                    callbackFunction.onCallback(new ComponentApiResponse("3000", "visible参数值错误"));
                    // Each error branch returns right after answering, so the page never also
                    // receives the success reply.
                    return;
            }
            callbackFunction.onCallback(new ComponentApiResponse());
        }
    }

    /**
     * "white" calls clearLightStatusBar and "black" calls setLightStatusBar on the hosting
     * activity; any other value is answered with "3000".
     */
    public class SetStatusbarTextColor extends CommonBridgeHandler<HashMap<String, String>, ComponentApiResponse> {
        private PharmacyWebActivity activity;

        public SetStatusbarTextColor(PharmacyWebActivity activity) {
            super(new TypeReference<Map<String, String>>() {
            }.getType());
            this.activity = activity;
        }

        @Override
        public void handle(@NonNull HashMap<String, String> data, @NonNull CallbackFunction<ComponentApiResponse> callbackFunction) {
            if (!data.containsKey("color")) {
                callbackFunction.onCallback(new ComponentApiResponse("3000", "缺失color参数"));
                return;
            }
            switch (data.get("color")) {
                case "white":
                    CommonStatusBarUtil.clearLightStatusBar(activity);
                    break;
                case "black":
                    CommonStatusBarUtil.setLightStatusBar(activity);
                    break;
                default:
                    callbackFunction.onCallback(new ComponentApiResponse("3000", "color参数值错误"));
                    return;
            }
            callbackFunction.onCallback(new ComponentApiResponse());
        }
    }

    /**
     * Closes the hosting activity on request and ignores the page's arguments. The reply is sent
     * after finish(), which only schedules the activity's destruction.
     */
    public class Finish extends CommonBridgeHandler<Object, ComponentApiResponse> {
        private PharmacyWebActivity activity;

        public Finish(PharmacyWebActivity activity) {
            super(Object.class);
            this.activity = activity;
        }

        @Override
        public void handle(@NonNull Object data, @NonNull CallbackFunction<ComponentApiResponse> callbackFunction) {
            activity.finish();
            callbackFunction.onCallback(new ComponentApiResponse());
        }
    }

    /**
     * Shows the page's "message" value as a native toast; a request without that key gets "3000"
     * instead.
     */
    public class ShowToast extends CommonBridgeHandler<HashMap<String, String>, ComponentApiResponse> {
        public ShowToast() {
            super(new TypeReference<Map<String, String>>() {
            }.getType());
        }

        @Override
        public void handle(@NonNull HashMap<String, String> data, @NonNull CallbackFunction<ComponentApiResponse> callbackFunction) {
            if (!data.containsKey("message")) {
                callbackFunction.onCallback(new ComponentApiResponse("3000", "缺失消息message"));
                return;
            }
            ToastUtils.show(data.get("message"));
            callbackFunction.onCallback(new ComponentApiResponse());
        }
    }

    /**
     * Collects app, device and session identifiers fresh on each call. They come from
     * HeaderInterceptor, device utilities, the shared preferences and PharmacyDynamicValue, so the
     * page sees the current login token and user.
     */
    public class GetHeaderInfo extends CommonBridgeHandler<Object, HeaderInfoComponent> {
        public GetHeaderInfo() {
            super(Object.class);
        }

        /**
         * Reading the IMEI needs the phone-state permission, which lint cannot see granted here,
         * hence the suppression.
         */
        @SuppressLint("MissingPermission")
        @Override
        public void handle(@NonNull Object data, @NonNull CallbackFunction<HeaderInfoComponent> callbackFunction) {
            HeaderInfoComponent componentResponse = new HeaderInfoComponent();
            componentResponse.data = new HeaderInfoComponent.HeaderInfo();
            componentResponse.data.appKey = HeaderInterceptor.getAppKey();
            componentResponse.data.appVersion = AppUtils.getAppVersionName();
            componentResponse.data.callSource = "ANDROID";
            componentResponse.data.appChannel = HeaderInterceptor.getAppChannel();
            // Appending "" turns a null IMEI into the text "null" rather than leaving the field
            // null.
            componentResponse.data.deviceId = PhoneUtils.getIMEI() + "";
            componentResponse.data.deviceModel = DeviceUtils.getModel();
            componentResponse.data.osVersion = DeviceUtils.getSDKVersionName() + "";
            componentResponse.data.deviceIp = PharmacySP.getInstance().getPreferences().getString("device_ip");
            componentResponse.data.loginToken = PharmacySP.getInstance().getPreferences().getString("login_token");
            componentResponse.data.userId = PharmacyDynamicValue.getUserId();
            componentResponse.data.partyId = PharmacyDynamicValue.getAccount();
            callbackFunction.onCallback(componentResponse);
        }
    }

    /**
     * Reports app version and device facts. startTime is the timestamp held in DynamicValue, and
     * os is always "ANDROID".
     */
    public class GetAppInfo extends CommonBridgeHandler<Object, AppInfoComponentResponse> {
        public GetAppInfo() {
            super(Object.class);
        }

        @Override
        public void handle(@NonNull Object data, @NonNull CallbackFunction<AppInfoComponentResponse> callbackFunction) {
            AppInfoComponentResponse componentResponse = new AppInfoComponentResponse();
            componentResponse.data = new AppInfoComponentResponse.AppInfo();
            componentResponse.data.versionCode = AppUtils.getAppVersionCode();
            componentResponse.data.versionName = AppUtils.getAppVersionName();
            componentResponse.data.startTime = DynamicValue.getTimestamp();
            componentResponse.data.os = "ANDROID";
            componentResponse.data.model = DeviceUtils.getModel();
            callbackFunction.onCallback(componentResponse);
        }
    }

    /**
     * The nested holder makes the JVM create the instance on the first getInstance call, lazily
     * and without explicit locking.
     */
    private static class AppInterfaceHolder {
        private static final AppInterface instance = new AppInterface();
    }
}
