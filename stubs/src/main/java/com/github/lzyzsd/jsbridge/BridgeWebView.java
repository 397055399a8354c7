// Replacement for JsBridge (com.github.lzyzsd:jsbridge), not served in a usable form: a WebView whose page calls named Java handlers: the page queues a message {handlerName, data, callbackId} and signals yy://__QUEUE_MESSAGE__/, the app asks for the queue, the page returns it in a yy://return/_fetchQueue/ URL, and each handler's answer goes back to the page's callback as {responseId, responseData}.
package com.github.lzyzsd.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class BridgeWebView extends WebView {

    private static final String TAG = "BridgeWebView";

    private final Map<String, BridgeHandler> messageHandlers = new HashMap<>();

    @SuppressLint("SetJavaScriptEnabled")
    public BridgeWebView(Context context) {
        // This view can only be created in code. JsBridge's BridgeWebView also has the
        // AttributeSet constructors needed to inflate it from XML.
        super(context);
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    /** The page's callHandler(name, data, callback) goes to handler. */
    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            messageHandlers.put(handlerName, handler);
        }
    }

    /** Asks the page for its queued messages. */
    void flushMessageQueue() {
        BridgeUtil.runJs(this, "WebViewJavascriptBridge._fetchQueue();");
    }

    /** Dispatches the page's queue (URL-encoded JSON array) to the handlers. */
    void handleQueue(String encodedQueue) {
        JSONArray messages;
        try {
            messages = new JSONArray(URLDecoder.decode(encodedQueue, "UTF-8"));
        } catch (JSONException | UnsupportedEncodingException | IllegalArgumentException e) {
            Log.w(TAG, "bad message queue: " + encodedQueue, e);
            return;
        }
        for (int i = 0; i < messages.length(); i++) {
            JSONObject message = messages.optJSONObject(i);
            if (message == null || message.has("responseId")) {
                // answers to app-side calls: the app makes none
                continue;
            }
            String handlerName = message.optString("handlerName");
            // A message with no handler name finds no handler here and is only logged. JsBridge
            // passes such messages to its default handler.
            BridgeHandler handler = messageHandlers.get(handlerName);
            if (handler == null) {
                Log.w(TAG, "no handler for " + handlerName);
                continue;
            }
            Object data = message.opt("data");
            handler.handler(data == null || data == JSONObject.NULL ? null : data.toString(),
                    responder(message.optString("callbackId", null)));
        }
    }

    private CallBackFunction responder(final String callbackId) {
        return new CallBackFunction() {
            @Override
            public void onCallBack(String responseData) {
                if (callbackId == null) {
                    return;
                }
                JSONObject response = new JSONObject();
                try {
                    response.put("responseId", callbackId);
                    response.put("responseData", responseData);
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                BridgeUtil.runJs(BridgeWebView.this,
                        "WebViewJavascriptBridge._handleMessageFromNative(" + response + ");");
            }
        };
    }
}
