/*
 * Builds the result with Uri.Builder, so keys and values are percent-encoded and parameters are
 * added in the map's iteration order.
 */
package com.hr.yjretail.orderlib.utils;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Map;

/**
 * Adds query parameters to a URL.
 */
public class URLUtils {

    /**
     * Appends every non-empty value as an encoded query parameter, after any query and before any
     * fragment the URL already has; e.g. "http://h/p?a=1" with {b=2} gives "http://h/p?a=1&b=2".
     */
    public static String appendParams(String url, Map<String, String> params) {
        // When there is nothing to add, the same string comes back untouched, and that includes a
        // null or empty URL.
        if (TextUtils.isEmpty(url) || params == null || params.isEmpty()) {
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // A null or empty value drops its key entirely, so {a="", b="2"} adds only b=2.
            if (!TextUtils.isEmpty(entry.getValue())) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return builder.build().toString();
    }
}
