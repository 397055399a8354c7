/*
 * Builds a URL in one shared singleton: begin starts a fresh buffer with the base and an optional
 * question mark, appendParam adds key=value pairs, toString returns the text.
 */
package com.company.common.utils;

import android.text.TextUtils;

public class UrlGenerater {

    private static class UrlGeneraterHolder {
        private static final UrlGenerater instance = new UrlGenerater();
    }

    public static UrlGenerater getInstance() {
        return UrlGeneraterHolder.instance;
    }

    /**
     * Null until begin runs, so appendParam or toString before it throws NullPointerException;
     * every caller shares this one buffer.
     */
    private StringBuilder builder;


    private UrlGenerater() {
    }


    public UrlGenerater begin(String protocol, boolean fillQuestionMark) {
        builder = new StringBuilder();
        builder.append(protocol);

        if (fillQuestionMark) {
            if (!protocol.endsWith("?")) {
                builder.append("?");
            }
        }
        return UrlGeneraterHolder.instance;
    }

    public UrlGenerater appendParam(Object key, Object value) {
        if (builder.length() > 0) {
            char charlast = builder.charAt(builder.length() - 1);
            // Only a trailing ? suppresses the separator, so begin("x", false) then
            // appendParam("k", 1) gives x&k=1.
            if (!TextUtils.equals("?", String.valueOf(charlast))) {
                builder.append("&");
            }
            builder.append(String.valueOf(key)).append("=").append(String.valueOf(value));
        }
        return UrlGeneraterHolder.instance;
    }

    @Override
    public String toString() {
        return builder.toString();
    }

}
