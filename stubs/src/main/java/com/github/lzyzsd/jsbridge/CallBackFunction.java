// Replacement for JsBridge (com.github.lzyzsd:jsbridge), not served in a usable form: sends a handler's answer back to the page.
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}
