// Replacement for AgentWeb 4 (com.just.agentweb:agentweb), not served in a usable form: gives access to the WebView AgentWeb created or was given.
package com.just.agentweb;

import android.webkit.WebView;

public interface WebCreator {
    WebView getWebView();
}
