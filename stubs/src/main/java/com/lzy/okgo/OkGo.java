// Replacement for OkGo 3 (com.lzy.net:okgo), not served in a usable form: the global HTTP settings (OkHttpClient, retry count, common headers) and the factory for POST requests.
package com.lzy.okgo;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.request.PostRequest;

import okhttp3.OkHttpClient;

public class OkGo {

    private final Handler delivery = new Handler(Looper.getMainLooper());
    private OkHttpClient okHttpClient;
    private int retryCount = 3;
    private HttpHeaders commonHeaders;

    private OkGo() {
    }

    public static OkGo getInstance() {
        return Holder.INSTANCE;
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    /**
     * The application is ignored in this stub, whereas OkGo keeps it as the context its requests
     * use.
     */
    public OkGo init(Application app) {
        return this;
    }

    /** Main-thread handler the callbacks are delivered on. */
    public Handler getDelivery() {
        return delivery;
    }

    public OkGo setOkHttpClient(OkHttpClient client) {
        okHttpClient = client;
        return this;
    }

    public OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient();
        }
        return okHttpClient;
    }

    /** Nothing is cached here: every request goes to the server. */
    public OkGo setCacheMode(CacheMode cacheMode) {
        return this;
    }

    /**
     * Ignored in this stub, since no response is ever cached.
     */
    public OkGo setCacheTime(long cacheTime) {
        return this;
    }

    /** How many more times a call that failed with an IOException is sent again. */
    public OkGo setRetryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public OkGo addCommonHeaders(HttpHeaders headers) {
        if (commonHeaders == null) {
            commonHeaders = new HttpHeaders();
        }
        commonHeaders.put(headers);
        return this;
    }

    /** Null until addCommonHeaders was called. */
    public HttpHeaders getCommonHeaders() {
        return commonHeaders;
    }

    private static class Holder {
        private static final OkGo INSTANCE = new OkGo();
    }
}
