// Replacement for OkGo 3 (com.lzy.net:okgo), not served in a usable form: the callbacks of an asynchronous request.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

/**
 * Order for one request: onStart (main thread, before sending), convertResponse (worker thread),
 * then onSuccess or onError (main thread), then onFinish (main thread).
 */
public interface Callback<T> {

    void onStart(Request<T, ? extends Request> request);

    void onSuccess(Response<T> response);

    void onError(Response<T> response);

    void onFinish();

    void uploadProgress(Progress progress);

    void downloadProgress(Progress progress);

    /** Turns the raw OkHttp response into the body type; runs on the worker thread. */
    T convertResponse(okhttp3.Response response) throws Throwable;
}
