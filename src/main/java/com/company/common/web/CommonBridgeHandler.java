/*
 * Adapts the string-based BridgeHandler of the JS bridge: handler parses the page's data with
 * fastjson, calls the subclass's handle with it and a typed callback, and that callback serialises
 * the reply and passes it to the bridge's function.
 */
package com.company.common.web;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

import java.lang.reflect.Type;

/**
 * A JS-bridge call of the web pages with typed data: the JSON the page sends is parsed into D
 * (with the Type given to the constructor; no data counts as "{}"), handled, and the answer R is
 * sent back to the page as JSON.
 */
public abstract class CommonBridgeHandler<D, R> implements BridgeHandler {

    /**
     * A Type rather than a Class, so generic data such as a list can be described, for instance
     * with fastjson's TypeReference.
     */
    private final Type dataType;

    public CommonBridgeHandler(Type dataType) {
        this.dataType = dataType;
    }

    @Override
    public void handler(String data, final CallBackFunction function) {
        D parsed = JSON.parseObject(TextUtils.isEmpty(data) ? "{}" : data, dataType);
        handle(parsed, new CallbackFunction<R>() {
            @Override
            public void onCallback(R response) {
                // With a null function, the reply is dropped.
                if (function != null) {
                    function.onCallBack(JSON.toJSONString(response));
                }
            }
        });
    }

    public abstract void handle(D data, CallbackFunction<R> callbackFunction);
}
