/*
 * Status bar helpers that set the bar colour through the StatusBarUtil library and switch between
 * dark and light icons. The icon style is applied three ways in turn: a MIUI window extra flag, a
 * Flyme layout flag, then the standard light-status-bar flag on API 23 and up. The first two are
 * reached by reflection and silently skipped when absent. setWhiteStatusBar and setBlackStatusBar
 * pair each bar colour with the icon style that stays readable on it.
 */
package com.company.common.utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.jaeger.library.StatusBarUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class CommonStatusBarUtil {

    /**
     * 状态栏字体暗色
     */
    @TargetApi(23)
    public static void setLightStatusBar(Activity activity) {
        setMiuiDarkMode(activity, true);

        setMeizuDarkMode(activity, true);

        if (Build.VERSION.SDK_INT >= 23) {
            View decorView = activity.getWindow().getDecorView();
            // ORing keeps the other system UI flags already set on the decor view.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * 状态栏字体亮色
     */
    @TargetApi(23)
    public static void clearLightStatusBar(Activity activity) {

        setMiuiDarkMode(activity, false);

        setMeizuDarkMode(activity, false);

        if (Build.VERSION.SDK_INT >= 23) {
            View decorView = activity.getWindow().getDecorView();
            // Clears only the light-status-bar bit and leaves the other flags intact.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & (~View
                    .SYSTEM_UI_FLAG_LIGHT_STATUS_BAR));
        }
    }

    /**
     * @param color 状态栏颜色值
     * @param alpha 透明值
     */
    public static void setStatusBarColor(Activity activity, @ColorInt int color, @IntRange(from = 0, to = 255) int alpha) {
        StatusBarUtil.setColor(activity, color, alpha);
    }

    public static void setStatusBarView(Activity activity, View view) {
        StatusBarUtil.setTranslucentForImageView(activity,view);
    }

    /**
     * 白色主题的状态栏
     */
    public static void setWhiteStatusBar(Activity activity) {
        // White bar with dark icons; the black variant below pairs a black bar with light icons.
        setStatusBarColor(activity, ResUtils.getColor(android.R.color.white), 0);
        setLightStatusBar(activity);
    }

    /**
     * 黑色主题的状态栏
     */
    public static void setBlackStatusBar(Activity activity) {
        setStatusBarColor(activity, ResUtils.getColor(android.R.color.black), 0);
        clearLightStatusBar(activity);
    }

    /**
     * MIUI状态栏模式
     * @param dark ①dark为true时为黑色字体和图标，
     *             ②dark为false时为白色字体和图标
     */
    private static void setMiuiDarkMode(@NonNull Activity activity, boolean dark) {
        Class<? extends Window> clazz = activity.getWindow().getClass();
        try {
            @SuppressLint("PrivateApi")
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            // The field is static, so the object passed to getInt is ignored.
            int darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            // The second argument names the bit to change and the first gives its new state: the
            // bit itself for dark icons, or 0 for light ones.
            extraFlagField.invoke(activity.getWindow(), dark ? darkModeFlag : 0, darkModeFlag);
        } catch (Exception e) {
            //非MIUI系统时忽略
        }
    }

    /**
     * Flyme状态栏模式
     * @param dark ①dark为true时为黑色字体和图标，
     *             ②dark为false时为白色字体和图标
     */
    private static void setMeizuDarkMode(@NonNull Activity activity, boolean dark) {
        try {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            // Null works as the target here because the flag field is static, whereas meizuFlags
            // is read from this window's params.
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(lp);
            if (dark) {
                value |= bit;
            } else {
                value &= ~bit;
            }
            meizuFlags.setInt(lp, value);
            // Changing the field alone is not enough; setAttributes is needed for the window to
            // apply the changed params.
            activity.getWindow().setAttributes(lp);
        } catch (Exception e) {
            //非Flyme系统时忽略
        }
    }
}
