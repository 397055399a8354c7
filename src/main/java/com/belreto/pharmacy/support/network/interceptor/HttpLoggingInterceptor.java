/*
 * Interceptor that logs each call when the level is BODY: the request line, headers and body
 * before sending, then the status code, elapsed time and response body after. NONE passes the call
 * straight through with no extra work.
 */
package com.belreto.pharmacy.support.network.interceptor;

import com.company.common.utils.LogUtils;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

/**
 * 网络日志：BODY 级别时记录请求行、请求头、请求体和响应码、响应体
 */
public class HttpLoggingInterceptor implements Interceptor {

    public enum Level {
        NONE,
        BODY
    }

    private static final Charset UTF8 = Charset.forName("UTF-8");

    private Level level = Level.NONE;

    public HttpLoggingInterceptor setLevel(Level level) {
        this.level = level;
        return this;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (level == Level.NONE) {
            return chain.proceed(request);
        }
        LogUtils.log((Object) ("--> " + request.method() + " " + request.url() + "\n" + request.headers()
                + readBody(request.body())));
        long startNs = System.nanoTime();
        Response response = chain.proceed(request);
        // Elapsed nanoseconds divided by 1,000,000 give whole milliseconds; for example,
        // 250,400,000 ns becomes 250 ms.
        long tookMs = (System.nanoTime() - startNs) / 1000000L;
        LogUtils.log((Object) ("<-- " + response.code() + " " + request.url() + " (" + tookMs + "ms)\n"
                + readBody(response)));
        return response;
    }

    /**
     * 请求体文本，没有请求体时为空串
     */
    static String readBody(RequestBody body) throws IOException {
        if (body == null) {
            return "";
        }
        Buffer buffer = new Buffer();
        // The body is written into a separate buffer and read back as UTF-8 text.
        body.writeTo(buffer);
        return buffer.readString(UTF8);
    }

    /**
     * 响应体文本；只读取副本，不影响后续解析
     */
    static String readBody(Response response) throws IOException {
        // Long.MAX_VALUE means the whole body is peeked, however large it is.
        return response.peekBody(Long.MAX_VALUE).string();
    }
}
