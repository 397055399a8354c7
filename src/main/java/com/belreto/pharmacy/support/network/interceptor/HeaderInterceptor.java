/*
 * OkHttp interceptor that stamps common headers on every request. App key and channel come from
 * static fields the host sets, version and device details come from the device, and device id, IP
 * and login token are read from PharmacySP on each call. Because the builder's header() replaces
 * any header with the same name, these values win over ones set earlier on the request.
 */
package com.belreto.pharmacy.support.network.interceptor;

import com.belreto.pharmacy.support.utils.sp.PharmacySP;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 给每个药房接口请求加上公共请求头（与 H5 取到的头信息同源）
 */
public class HeaderInterceptor implements Interceptor {

    /**
     * Static, so the host can set them before any client is built; they are read on every request,
     * so a later change takes effect on the next call.
     */
    private static String appKey;
    private static String appChannel;

    public static void setAppKey(String appKey) {
        HeaderInterceptor.appKey = appKey;
    }

    public static String getAppKey() {
        return appKey;
    }

    public static void setAppChannel(String appChannel) {
        HeaderInterceptor.appChannel = appChannel;
    }

    public static String getAppChannel() {
        return appChannel;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        addHeader(builder, "app_key", appKey);
        addHeader(builder, "app_version", AppUtils.getAppVersionName());
        addHeader(builder, "call_source", "ANDROID");
        addHeader(builder, "app_channel", appChannel);
        // Read per request rather than cached, so a new login token applies without rebuilding the
        // client.
        addHeader(builder, "device_id", PharmacySP.getInstance().getPreferences().getString("device_id"));
        addHeader(builder, "device_model", DeviceUtils.getModel());
        addHeader(builder, "os_version", DeviceUtils.getSDKVersionName());
        addHeader(builder, "device_ip", PharmacySP.getInstance().getPreferences().getString("device_ip"));
        addHeader(builder, "login_token", PharmacySP.getInstance().getPreferences().getString("login_token"));
        return chain.proceed(builder.build());
    }

    /**
     * OkHttp refuses null header values, so an unknown value is left out.
     */
    private static void addHeader(Request.Builder builder, String name, String value) {
        if (value != null) {
            builder.header(name, value);
        }
    }
}
