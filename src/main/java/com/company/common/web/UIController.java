/*
 * AgentWeb UI controller that logs each message after the base class has shown it, and leaves
 * item-selection prompts entirely to the base class.
 */
package com.company.common.web;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.webkit.WebView;

import com.just.agentweb.AgentWebUIControllerImplBase;

public class UIController extends AgentWebUIControllerImplBase {
    private Activity activity = null;

    /**
     * The activity is stored as given, with no null check.
     */
    public UIController(Activity activity) {
        this.activity = activity;

    }

    @Override
    public void onShowMessage(String message, String from) {
        super.onShowMessage(message, from);
        // TAG is not declared here, so it comes from the base class.
        Log.i(TAG, "message:" + message);
    }

    @Override
    public void onSelectItemsPrompt(WebView view, String message, String[] data, Handler.Callback callback) {
        /**
         * 选择类型的,请务必 调用callback
         */
        super.onSelectItemsPrompt(view, message, data, callback);
    }
}
