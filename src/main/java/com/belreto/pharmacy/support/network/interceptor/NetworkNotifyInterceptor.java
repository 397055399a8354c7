/*
 * Developer interceptor: after each call returns, it copies the URL, headers, request text and
 * response text into a NetworkNotifyBean. It then posts a notification whose tap opens
 * DevelopNetworkNotifyActivity with that bean, and returns the response unchanged.
 */
package com.belreto.pharmacy.support.network.interceptor;

import android.content.Intent;

import com.belreto.pharmacy.support.bean.NetworkNotifyBean;
import com.belreto.pharmacy.support.ui.activity.develop.DevelopNetworkNotifyActivity;
import com.belreto.pharmacy.support.utils.PharmacyNotifyUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.Utils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 开发者工具：每个请求完成后发一条通知，点开可查看地址、入参和出参
 */
public class NetworkNotifyInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Proceeds first so the notification can show the response; a call that throws here posts
        // nothing.
        Response response = chain.proceed(request);

        NetworkNotifyBean bean = new NetworkNotifyBean();
        bean.url = request.url().toString();
        bean.requestParam = HttpLoggingInterceptor.readBody(request.body());
        bean.responseParam = HttpLoggingInterceptor.readBody(response);
        bean.content.add("地址：" + bean.url);
        bean.content.add("请求头：" + request.headers());
        bean.content.add("入参：" + bean.requestParam);
        bean.content.add("响应码：" + response.code());
        bean.content.add("出参：" + bean.responseParam);

        Intent intent = new Intent(Utils.getApp(), DevelopNetworkNotifyActivity.class);
        intent.putExtra("extra_data", bean);
        // NEW_TASK is needed because the intent is started from the application context rather
        // than from an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PharmacyNotifyUtils.showNotification(bean.url, "网络通知：" + TimeUtils.getNowString(), intent);
        return response;
    }
}
