/*
 * Calls a listener only on bursts of rapid taps, tracked in one static window shared by all
 * callers.
 */
package com.hr.lib.utils;

import android.os.SystemClock;
import android.view.View;

/**
 * 连续点击工具类
 */

public class ClickUtils {

    private static long lastClickTime;
    private static long[] unusedTimes = new long[3];
    private static long[] clickTimes = new long[5];

    /**
     * 1 秒内连续点击 5 次时触发点击事件
     */
    public static void throttleClick(View view, View.OnClickListener listener) {
        // Slides the five-slot window; a sixth quick tap also fires, since its fifth-latest tap is
        // still recent.
        System.arraycopy(clickTimes, 1, clickTimes, 0, clickTimes.length - 1);
        clickTimes[clickTimes.length - 1] = SystemClock.uptimeMillis();
        // 最早记录的一次点击在 1s 以内，说明最近 5 次点击都在 1s 内
        if (clickTimes[0] >= (SystemClock.uptimeMillis() - 1000)) {
            listener.onClick(view);
        }
    }
}
