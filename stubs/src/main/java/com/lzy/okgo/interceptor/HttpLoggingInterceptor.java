// Replacement for OkGo 3 (com.lzy.net:okgo), not served in a usable form: an OkHttp interceptor that logs requests and responses through java.util.logging.
package com.lzy.okgo.interceptor;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

public class HttpLoggingInterceptor implements Interceptor {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * Only NONE and BODY exist here; OkGo's Level also has BASIC and HEADERS, which log just the
     * request and response lines, or those lines plus the headers.
     */
    public enum Level {
        /** Nothing. */
        NONE,
        /** Request and response lines, headers and text bodies. */
        BODY
    }

    private volatile Level printLevel = Level.NONE;
    private java.util.logging.Level colorLevel = java.util.logging.Level.INFO;
    private final Logger logger;

    public HttpLoggingInterceptor(String tag) {
        logger = Logger.getLogger(tag);
    }

    public void setPrintLevel(Level level) {
        printLevel = level;
    }

    /** The java.util.logging level the lines are logged at. */
    public void setColorLevel(java.util.logging.Level level) {
        colorLevel = level;
    }

    private void log(String message) {
        logger.log(colorLevel, message);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (printLevel == Level.NONE) {
            return chain.proceed(request);
        }
        logRequest(request);
        long startNs = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            log("<-- HTTP FAILED: " + e);
            throw e;
        }
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);
        logResponse(response, tookMs);
        return response;
    }

    private void logRequest(Request request) throws IOException {
        RequestBody body = request.body();
        log("--> " + request.method() + ' ' + request.url());
        if (body != null && body.contentType() != null) {
            log("\tContent-Type: " + body.contentType());
        }
        logHeaders(request.headers());
        if (body != null) {
            if (isText(body.contentType())) {
                Buffer buffer = new Buffer();
                body.writeTo(buffer);
                log("\tbody:" + buffer.readString(charsetOf(body.contentType())));
            } else {
                log("\tbody: maybe [binary body], omitted!");
            }
        }
        log("--> END " + request.method());
    }

    private void logResponse(Response response, long tookMs) throws IOException {
        log("<-- " + response.code() + ' ' + response.message() + ' ' + response.request().url() + " (" + tookMs + "ms)");
        logHeaders(response.headers());
        ResponseBody body = response.body();
        if (body != null) {
            if (isText(body.contentType())) {
                log("\tbody:" + response.peekBody(Long.MAX_VALUE).string());
            } else {
                log("\tbody: maybe [binary body], omitted!");
            }
        }
        log("<-- END HTTP");
    }

    private void logHeaders(Headers headers) {
        for (int i = 0, count = headers.size(); i < count; i++) {
            log("\t" + headers.name(i) + ": " + headers.value(i));
        }
    }

    private static Charset charsetOf(MediaType contentType) {
        return contentType == null ? UTF8 : contentType.charset(UTF8);
    }

    private static boolean isText(MediaType mediaType) {
        if (mediaType == null) {
            return false;
        }
        if ("text".equals(mediaType.type())) {
            return true;
        }
        String subtype = mediaType.subtype().toLowerCase();
        return subtype.contains("x-www-form-urlencoded") || subtype.contains("json")
                || subtype.contains("xml") || subtype.contains("html");
    }
}
