/*
 * Sends POST requests through OkGo. postJson and postJsonWithFiles serialize the request map to
 * JSON, copy the headers into OkGo's HttpHeaders and wrap the caller's HttpCallback in an
 * HttpRetryCallback before doPost sends it. Each request is tagged with the class name of the
 * nearest presenter on the call stack.
 */
package com.hr.lib.http;

import android.accounts.NetworkErrorException;

import com.alibaba.fastjson.JSONObject;
import com.hr.lib.HRApp;
import com.hr.lib.R;
import com.hr.lib.bean.FileBean;
import com.hr.lib.mvp.IPresenter;
import com.hr.lib.utils.Logger;
import com.hr.lib.utils.NetworkUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.List;
import java.util.Map;

import okhttp3.MediaType;

public class HttpUtils {

    static <T> void doPost(String url, HttpHeaders headers, String json, List<FileBean> files, JsonCallback<T> callback) {
        // 网络断开
        if (!NetworkUtil.isNetworkAvailable(HRApp.instance)) {
            // With no network, no request is sent; a response carrying NetworkErrorException goes
            // through onStart, onError and onFinish synchronously, so callers see the usual
            // lifecycle.
            Response<T> errorResponse = new Response<>();
            errorResponse.setException(new NetworkErrorException(HRApp.instance.getString(R.string.network_disconnect)));
            callback.onStart(null);
            callback.onError(errorResponse);
            callback.onFinish();
            return;
        }
        String tag = getPresenterTag();
        Logger.logInfo("http OkGo set::" + "tag=" + tag);
        PostRequest<T> request = OkGo.<T>post(url).tag(tag);
        request.headers(headers);
        // Without files the JSON string is the body; with files each FileBean becomes a form
        // parameter and json is not sent.
        if (files == null || files.isEmpty()) {
            request.upString(json, MediaType.parse("application/json"));
        } else {
            for (FileBean file : files) {
                request.params(file.upName, file.upFile);
            }
        }
        request.execute(callback);
    }

    /**
     * 从调用栈中查找 Presenter 类名作为请求 tag
     */
    static String getPresenterTag() {
        String defaultTag = "defaultTag";
        try {
            StackTraceElement[] stackTraces = Thread.currentThread().getStackTrace();
            // Frames are checked from the innermost outward, so the nearest IPresenter
            // implementation in the call chain names the tag; with none, defaultTag is returned.
            for (StackTraceElement protal : stackTraces) {
                Class superClass = Class.forName(protal.getClassName());
                if (IPresenter.class.isAssignableFrom(superClass)) {
                    defaultTag = superClass.getName();
                    return defaultTag;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultTag;
    }

    /**
     * POST提交JSON数据
     *
     * @param url        url地址
     * @param headerMap  headers键值对
     * @param requestMap 请求参数键值对
     * @param fileBeans  请求文件
     */
    public static <T> void postJsonWithFiles(String url, Map<String, String> headerMap, Map<String, Object> requestMap, List<FileBean> fileBeans, HttpCallback<T> callback) {
        HttpRetryCallback<T> retryCallback = new HttpRetryCallback<T>();
        retryCallback.setUrlAndCallback(url, callback);
        String json = "";
        // A null requestMap leaves an empty body string; a map {page=1} becomes {"page":1}.
        if (requestMap != null) {
            json = JSONObject.toJSONString(requestMap);
        }
        //header
        HttpHeaders headers = new HttpHeaders();
        if (headerMap != null) {
            for (String key : headerMap.keySet()) {
                headers.put(key, headerMap.get(key));
            }
        }
        doPost(url, headers, json, fileBeans, retryCallback);
    }

    /**
     * POST提交JSON数据
     *
     * @param url        url地址
     * @param headerMap  headers键值对
     * @param requestMap 请求参数键值对
     */
    public static <T> void postJson(String url, Map<String, String> headerMap, Map<String, Object> requestMap, HttpCallback<T> callback) {
        // Same as postJsonWithFiles with no files, so the JSON goes as the request body.
        postJsonWithFiles(url, headerMap, requestMap, null, callback);
    }
}
