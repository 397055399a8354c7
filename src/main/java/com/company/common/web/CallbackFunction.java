/*
 * Typed reply for handle; CommonBridgeHandler turns each call into one JSON string for the page.
 */
package com.company.common.web;

/**
 * The answer of a {@link CommonBridgeHandler} to the page; the object is sent as JSON.
 */
public interface CallbackFunction<R> {

    void onCallback(R response);
}
