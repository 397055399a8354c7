// Replacement for AgentWeb 4 (com.just.agentweb:agentweb), not served in a usable form: loads pages into the AgentWeb WebView.
package com.just.agentweb;

public interface IUrlLoader {
    void reload();
}
