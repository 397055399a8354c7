// Replacement for OkGo 3 (com.lzy.net:okgo), not served in a usable form: builds the OkHttp request (common + own headers, tag) and runs it asynchronously with retries, delivering the callbacks on the main thread.
package com.lzy.okgo.request.base;

import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.RequestBody;

public abstract class Request<T, R extends Request> {

    protected String url;
    protected Object tag;
    protected int retryCount;
    protected HttpHeaders headers = new HttpHeaders();

    private int currentRetryCount;

    public Request(String url) {
        this.url = url;
        OkGo okGo = OkGo.getInstance();
        retryCount = okGo.getRetryCount();
        if (okGo.getCommonHeaders() != null) {
            headers.put(okGo.getCommonHeaders());
        }
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    /** Adds these headers to (and over) the common ones. */
    @SuppressWarnings("unchecked")
    public R headers(HttpHeaders headers) {
        this.headers.put(headers);
        return (R) this;
    }

    protected abstract RequestBody generateRequestBody();

    protected abstract okhttp3.Request generateRequest(RequestBody body);

    protected okhttp3.Request.Builder generateRequestBuilder() {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(url).tag(tag);
        for (Map.Entry<String, String> entry : headers.headersMap.entrySet()) {
            builder.header(entry.getKey(), entry.getValue());
        }
        return builder;
    }

    /** Sends the request on OkHttp's dispatcher; see {@link Callback} for the order of callbacks. */
    public void execute(final Callback<T> callback) {
        final okhttp3.Request request = generateRequest(generateRequestBody());
        final Call call = OkGo.getInstance().getOkHttpClient().newCall(request);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onStart(Request.this);
            }
        });
        enqueue(call, callback);
    }

    private void enqueue(Call call, final Callback<T> callback) {
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call failedCall, IOException e) {
                // Any failure of a call that was not canceled is retried here, up to retryCount
                // times; OkGo retries only when the IOException is a SocketTimeoutException.
                if (!failedCall.isCanceled() && currentRetryCount < retryCount) {
                    currentRetryCount++;
                    enqueue(failedCall.clone(), callback);
                    return;
                }
                deliverError(callback, Response.<T>error(null, e));
            }

            @Override
            public void onResponse(Call doneCall, okhttp3.Response response) {
                int code = response.code();
                // A 404 or any 5xx code is an error, as in OkGo, but here it carries a plain
                // IOException, where OkGo passes its own HttpException.
                if (code == 404 || code >= 500) {
                    response.close();
                    deliverError(callback, Response.<T>error(response,
                            new IOException("HTTP " + code + " " + response.message())));
                    return;
                }
                try {
                    T body = callback.convertResponse(response);
                    final Response<T> success = Response.success(body, response);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(success);
                            callback.onFinish();
                        }
                    });
                } catch (Throwable t) {
                    deliverError(callback, Response.<T>error(response, t));
                }
            }
        });
    }

    private void deliverError(final Callback<T> callback, final Response<T> error) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onError(error);
                callback.onFinish();
            }
        });
    }

    private static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            OkGo.getInstance().getDelivery().post(runnable);
        }
    }
}
