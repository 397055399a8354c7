// Replacement for JsBridge (com.github.lzyzsd:jsbridge), not served in a usable form: the bridge's URL scheme and script helpers.
package com.github.lzyzsd.jsbridge;

import android.os.Build;
import android.os.Looper;
import android.webkit.WebView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class BridgeUtil {

    /** Every bridge URL starts with this. */
    static final String YY_OVERRIDE_SCHEMA = "yy://";
    /** The page has queued messages. */
    static final String YY_QUEUE_HAS_MESSAGE = "yy://__QUEUE_MESSAGE__/";
    /** The page hands over its queue: this prefix + the URL-encoded JSON array of messages. */
    static final String YY_FETCH_QUEUE = "yy://return/_fetchQueue/";

    private BridgeUtil() {
    }

    /** Runs the script file at assetPath (in the app's assets) in view's page. */
    public static void webViewLoadLocalJs(WebView view, String assetPath) {
        try (InputStream in = view.getContext().getAssets().open(assetPath)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            runJs(view, out.toString("UTF-8"));
        } catch (IOException e) {
            // A missing or unreadable asset throws here. JsBridge's own asset reader catches the
            // exception and returns null instead.
            throw new IllegalStateException("cannot read asset " + assetPath, e);
        }
    }

    /** Runs script in view's page, on the main thread. */
    static void runJs(final WebView view, final String script) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            view.post(new Runnable() {
                @Override
                public void run() {
                    runJs(view, script);
                }
            });
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            view.evaluateJavascript(script, null);
        } else {
            view.loadUrl("javascript:" + script);
        }
    }
}
