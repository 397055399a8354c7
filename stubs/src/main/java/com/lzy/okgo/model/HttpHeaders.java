// Replacement for OkGo 3 (com.lzy.net:okgo), not served in a usable form: an ordered set of request headers.
package com.lzy.okgo.model;

import java.util.LinkedHashMap;

public class HttpHeaders {

    public LinkedHashMap<String, String> headersMap = new LinkedHashMap<>();

    public HttpHeaders() {
    }

    /** A null key or value is skipped (OkHttp accepts neither). */
    public void put(String key, String value) {
        if (key != null && value != null) {
            headersMap.put(key, value);
        }
    }

    public void put(HttpHeaders headers) {
        if (headers != null && headers.headersMap != null) {
            headersMap.putAll(headers.headersMap);
        }
    }

    @Override
    public String toString() {
        return "HttpHeaders{headersMap=" + headersMap + "}";
    }
}
