// Replacement for AgentWeb 4 (com.just.agentweb:agentweb), not served in a usable form: lets the app refuse a permission a page asks for.
package com.just.agentweb;

public interface PermissionInterceptor {
    /**
     * @param url         the page asking
     * @param permissions the Android permissions involved
     * @param action      what the page wants them for (e.g. "Location")
     * @return true to refuse
     */
    boolean intercept(String url, String[] permissions, String action);
}
