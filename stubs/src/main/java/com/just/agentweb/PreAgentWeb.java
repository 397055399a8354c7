// Replacement for AgentWeb 4 (com.just.agentweb:agentweb), not served in a usable form: a built AgentWeb that has not loaded a page yet.
package com.just.agentweb;

import android.text.TextUtils;

public class PreAgentWeb {

    private final AgentWeb agentWeb;

    PreAgentWeb(AgentWeb agentWeb) {
        this.agentWeb = agentWeb;
    }

    /**
     * Does nothing here, whereas AgentWeb's ready sets the instance up before loading.
     */
    public PreAgentWeb ready() {
        return this;
    }

    /** Loads url (nothing for an empty one) and returns the AgentWeb. */
    public AgentWeb go(String url) {
        if (!TextUtils.isEmpty(url)) {
            agentWeb.getWebCreator().getWebView().loadUrl(url);
        }
        return agentWeb;
    }
}
