/*
 * Posts a runnable to the main thread's looper after a delay.
 */
package com.company.common.utils;

import android.os.Handler;
import android.os.Looper;

public class ThreadUtils {

    private ThreadUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 延时执行的方法
     */
    public static boolean runOnMainThreadDelayed(Runnable runnable, long delayMillis) {
        // A fresh Handler on the main looper is made per call, and true is returned without
        // checking what postDelayed reports.
        Handler mMainHandler = new Handler(Looper.getMainLooper());
        mMainHandler.postDelayed(runnable, delayMillis);
        return true;
    }
}
