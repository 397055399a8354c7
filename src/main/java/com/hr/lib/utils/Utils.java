/*
 * Fills a fresh DisplayMetrics from the default display of the activity's window and returns its
 * width, so the activity must still have its window manager.
 */
package com.hr.lib.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Screen measures of an activity's display.
 */
public class Utils {

    /**
     * Width of the activity's display in pixels.
     */
    public static int getScreenWidth(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }
}
