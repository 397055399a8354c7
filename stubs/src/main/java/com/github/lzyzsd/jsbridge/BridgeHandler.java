// Replacement for JsBridge (com.github.lzyzsd:jsbridge), not served in a usable form: handles one named call from the page.
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {
    /**
     * @param data     what the page sent (JSON text, or null)
     * @param function answers the page's callback
     */
    void handler(String data, CallBackFunction function);
}
