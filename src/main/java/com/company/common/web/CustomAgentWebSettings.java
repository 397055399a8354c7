package com.company.common.web;

import com.just.agentweb.AbsAgentWebSettings;

/**
 * WebView settings of the app's web pages: AgentWeb's defaults (JavaScript, DOM storage, cache
 * by network state, no zoom controls).
 */
public class CustomAgentWebSettings extends AbsAgentWebSettings {
}
