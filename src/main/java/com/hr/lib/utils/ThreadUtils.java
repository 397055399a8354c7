/*
 * Posts work to the main thread's message queue.
 */
package com.hr.lib.utils;

import android.os.Handler;
import android.os.Looper;

public class ThreadUtils {

    private ThreadUtils() {
        //cannot be instantiated
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static boolean runOnMainThread(Runnable runnable) {
        Handler handler = new Handler(Looper.getMainLooper());
        // The runnable always runs later, even when called on the main thread, and true is
        // returned whatever post reports.
        handler.post(runnable);
        return true;
    }
}
