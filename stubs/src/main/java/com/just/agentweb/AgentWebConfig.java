// Replacement for AgentWeb 4 (com.just.agentweb:agentweb), not served in a usable form: global WebView settings.
package com.just.agentweb;

import android.os.Build;
import android.webkit.WebView;

public final class AgentWebConfig {

    private AgentWebConfig() {
    }

    /** Lets desktop devtools inspect the app's WebViews. */
    public static void debug() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
    }
}
