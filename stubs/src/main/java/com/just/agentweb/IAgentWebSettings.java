// Replacement for AgentWeb 4 (com.just.agentweb:agentweb), not served in a usable form: applies settings to a WebView.
package com.just.agentweb;

import android.webkit.WebView;

public interface IAgentWebSettings {

    /** Applies the settings to webView's WebSettings. */
    IAgentWebSettings toSetting(WebView webView);
}
