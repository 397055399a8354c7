// Replacement for OkGo 3 (com.lzy.net:okgo), not served in a usable form: a persistent cookie store, kept in memory and in SharedPreferences.
package com.lzy.okgo.cookie.store;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class DBCookieStore implements CookieStore {

    private static final String PREFS_NAME = "okgo_cookie";

    private final SharedPreferences prefs;
    /** name@domain/path → cookie. */
    private final Map<String, Cookie> cookies = new LinkedHashMap<>();

    public DBCookieStore(Context context) {
        // Cookies persist in SharedPreferences here; OkGo's DBCookieStore keeps them in a table of
        // its own SQLite database.
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            Object value = entry.getValue();
            if (!(value instanceof String)) {
                continue;
            }
            String text = (String) value;
            int split = text.indexOf('\n');
            if (split < 0) {
                continue;
            }
            HttpUrl url = HttpUrl.parse("http://" + text.substring(0, split) + "/");
            Cookie cookie = url == null ? null : Cookie.parse(url, text.substring(split + 1));
            if (cookie != null) {
                cookies.put(entry.getKey(), cookie);
            }
        }
    }

    private static String keyOf(Cookie cookie) {
        return cookie.name() + "@" + cookie.domain() + cookie.path();
    }

    private static boolean isExpired(Cookie cookie) {
        return cookie.expiresAt() < System.currentTimeMillis();
    }

    @Override
    public synchronized void saveCookie(HttpUrl url, List<Cookie> newCookies) {
        SharedPreferences.Editor editor = prefs.edit();
        for (Cookie cookie : newCookies) {
            String key = keyOf(cookie);
            if (isExpired(cookie)) {
                cookies.remove(key);
                editor.remove(key);
            } else {
                cookies.put(key, cookie);
                if (cookie.persistent()) {
                    editor.putString(key, cookie.domain() + "\n" + cookie.toString());
                } else {
                    editor.remove(key);
                }
            }
        }
        editor.apply();
    }

    @Override
    public synchronized List<Cookie> loadCookie(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        SharedPreferences.Editor editor = null;
        for (Iterator<Map.Entry<String, Cookie>> it = cookies.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, Cookie> entry = it.next();
            Cookie cookie = entry.getValue();
            if (isExpired(cookie)) {
                it.remove();
                if (editor == null) {
                    editor = prefs.edit();
                }
                editor.remove(entry.getKey());
            } else if (cookie.matches(url)) {
                result.add(cookie);
            }
        }
        if (editor != null) {
            editor.apply();
        }
        return result;
    }
}
