/*
 * Turns a parsed ResponseBody into calls on the caller's HttpCallback. OkGo drives onStart, then
 * onSuccess or onError, then onFinish, and each is forwarded; setUrlAndCallback must run first
 * because every forward uses callback without a null check. In onSuccess an app-level filter may
 * end the response, the success code has its data converted to the callback's dataType, and every
 * other code becomes onError with the server message or a localized default. Transport failures
 * arrive in onError with the HTTP status and bizCode 0.
 */
package com.hr.lib.http;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.hr.lib.HRApp;
import com.hr.lib.R;
import com.hr.lib.bean.ResponseBody;
import com.hr.lib.utils.Logger;
import com.hr.lib.utils.ResUtils;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.tencent.bugly.crashreport.BuglyLog;
import com.tencent.bugly.crashreport.CrashReport;

public class HttpRetryCallback<T> extends JsonCallback<ResponseBody> {

    private HttpCallback<T> callback;
    private String url;

    /**
     * Sets the target that every forward uses; url appears only in the parse-error logs.
     */
    public void setUrlAndCallback(String url, HttpCallback callback) {
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void onStart(Request<ResponseBody, ? extends Request> request) {
        super.onStart(request);
        callback.onStart();
    }

    @Override
    public void onSuccess(Response<ResponseBody> response) {
        ResponseBody body = response.body();
        if (body == null) {
            // A null body gives code 0, bizCode 0 and the unknown-error text.
            callback.onError(0, 0, HRApp.instance.getString(R.string.error_unknow));
            return;
        }
        // The app's filter is created twice here; it runs before any code check, so it sees every
        // non-null body. An intercepted response ends here; OkGo's onFinish then closes it.
        if (HRApp.instance.createHttpResponseFilter() != null && HRApp.instance.createHttpResponseFilter().intercept(body)) {
            return;
        }
        // Codes are compared with integer resources; only the value of http_response_code_100
        // counts as success.
        if (body.code == ResUtils.getInteger(R.integer.http_response_code_100)) {
            String dataText = null;
            Object obj = null;
            try {
                // When data is null, obj stays null and onSuccess receives null.
                if (body.data != null) {
                    // Data is re-serialized to JSON text and parsed again into the callback's
                    // resolved type (a JSON string stays quoted, so it parses back to itself).
                    obj = JSON.parseObject(JSON.toJSONString(body.data), callback.dataType);
                }
            } catch (Exception e) {
                // On a parse failure the url, raw data and target type are logged and sent to
                // Bugly with the exception, then the caller gets code -1 and the parse-error text
                // instead of onSuccess.
                if (body.data != null) {
                    dataText = body.data.toString();
                }
                Logger.logError("解析错误：" + url + " Data:" + dataText + " Model:" + callback.dataType + " Message:" + e.getMessage());
                BuglyLog.e("url", url);
                BuglyLog.e("data", dataText);
                BuglyLog.e("model", String.valueOf(callback.dataType));
                CrashReport.postCatchedException(e);
                callback.onError(-1, body.biz_code, HRApp.instance.getString(R.string.error_parse));
                return;
            }
            // Unchecked cast: obj's class comes from dataType, which is String when the
            // HttpCallback has no type argument.
            callback.onSuccess((T) obj);
        } else if (body.code == ResUtils.getInteger(R.integer.http_response_code_101)) {
            // Each listed error code has its own localized default message, which a non-empty
            // server msg replaces.
            String errorMessage = HRApp.instance.getString(R.string.error101);
            if (!TextUtils.isEmpty(body.msg)) {
                errorMessage = body.msg;
            }
            callback.onError(body.code, body.biz_code, errorMessage);
        } else if (body.code == ResUtils.getInteger(R.integer.http_response_code_102)) {
            String errorMessage = HRApp.instance.getString(R.string.error102);
            if (!TextUtils.isEmpty(body.msg)) {
                errorMessage = body.msg;
            }
            callback.onError(body.code, body.biz_code, errorMessage);
        } else if (body.code == ResUtils.getInteger(R.integer.http_response_code_103)) {
            String errorMessage = HRApp.instance.getString(R.string.error103);
            if (!TextUtils.isEmpty(body.msg)) {
                errorMessage = body.msg;
            }
            callback.onError(body.code, body.biz_code, errorMessage);
        } else if (body.code == ResUtils.getInteger(R.integer.http_response_code_401)) {
            String errorMessage = HRApp.instance.getString(R.string.error401);
            if (!TextUtils.isEmpty(body.msg)) {
                errorMessage = body.msg;
            }
            callback.onError(body.code, body.biz_code, errorMessage);
        } else if (body.code == ResUtils.getInteger(R.integer.http_response_code_403)) {
            String errorMessage = HRApp.instance.getString(R.string.error403);
            if (!TextUtils.isEmpty(body.msg)) {
                errorMessage = body.msg;
            }
            callback.onError(body.code, body.biz_code, errorMessage);
        } else if (body.code == ResUtils.getInteger(R.integer.http_response_code_408)) {
            String errorMessage = HRApp.instance.getString(R.string.error408);
            if (!TextUtils.isEmpty(body.msg)) {
                errorMessage = body.msg;
            }
            callback.onError(body.code, body.biz_code, errorMessage);
        } else if (body.code == ResUtils.getInteger(R.integer.http_response_code_500)) {
            String errorMessage = HRApp.instance.getString(R.string.error500);
            if (!TextUtils.isEmpty(body.msg)) {
                errorMessage = body.msg;
            }
            callback.onError(body.code, body.biz_code, errorMessage);
        } else if (!TextUtils.isEmpty(body.msg)) {
            callback.onError(body.code, body.biz_code, body.msg);
        } else {
            callback.onError(body.code, body.biz_code, HRApp.instance.getString(R.string.error_unknow));
        }

    }

    @Override
    public void onError(Response<ResponseBody> response) {
        super.onError(response);
        // The HTTP status from response.code() goes as code, with bizCode 0 and the exception's
        // message.
        callback.onError(response.code(), 0, response.getException().getMessage());
    }

    @Override
    public void onFinish() {
        super.onFinish();
        callback.onFinish();
    }


    @Override
    public void uploadProgress(Progress progress) {
        super.uploadProgress(progress);
        // Upload and download progress both go to the same onProgress, with fraction passed as the
        // progress value.
        callback.onProgress(progress.currentSize, progress.totalSize, progress.fraction, progress.speed);
    }

    @Override
    public void downloadProgress(Progress progress) {
        super.downloadProgress(progress);
        callback.onProgress(progress.currentSize, progress.totalSize, progress.fraction, progress.speed);
    }
}
