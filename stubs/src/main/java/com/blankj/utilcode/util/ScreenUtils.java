// Replacement for AndroidUtilCode 1.2x (com.blankj:utilcode), not served in a usable form: screen size, density and sleep timeout.
package com.blankj.utilcode.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.provider.Settings;
import android.view.WindowManager;

public final class ScreenUtils {

    private ScreenUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    private static Point getRealSize() {
        WindowManager wm = (WindowManager) Utils.getApp().getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        if (wm == null) {
            point.x = Resources.getSystem().getDisplayMetrics().widthPixels;
            point.y = Resources.getSystem().getDisplayMetrics().heightPixels;
        } else {
            wm.getDefaultDisplay().getRealSize(point);
        }
        return point;
    }

    /** Width in px. */
    public static int getScreenWidth() {
        return getRealSize().x;
    }

    /** Height in px. */
    public static int getScreenHeight() {
        return getRealSize().y;
    }

    public static float getScreenDensity() {
        return Resources.getSystem().getDisplayMetrics().density;
    }

    public static int getScreenDensityDpi() {
        return Resources.getSystem().getDisplayMetrics().densityDpi;
    }

    /** Screen-off timeout in ms; -123 when the setting is missing. */
    public static int getSleepDuration() {
        try {
            return Settings.System.getInt(Utils.getApp().getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            return -123;
        }
    }
}
