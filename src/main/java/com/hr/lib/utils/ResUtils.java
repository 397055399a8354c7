/*
 * Static wrappers that resolve resource ids through the application context from Utils.getApp(),
 * except getInteger, which uses HRApp.instance; an unknown id throws as Resources does.
 */
package com.hr.lib.utils;

import android.graphics.drawable.Drawable;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;

import com.hr.lib.HRApp;

/**
 * desc: 资源和尺寸的转换
 */
public class ResUtils {

    private ResUtils() {
        // Throwing here also blocks instantiation through reflection.
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 获取string
     */
    public static String getString(final @StringRes int stringId) {
        return com.blankj.utilcode.util.Utils.getApp().getResources().getString(stringId);
    }

    /**
     * 获取formatterString
     */
    public static String getFormattedString(final @StringRes int formatterId, Object... args) {
        // args fill the string's format specifiers as in String.format.
        return com.blankj.utilcode.util.Utils.getApp().getResources().getString(formatterId, args);
    }

    /**
     * 获取color
     */
    @SuppressWarnings("deprecation")
    public static int getColor(final int colorId) {
        // ContextCompat picks the theme-aware getColor on newer platforms and the older call
        // otherwise.
        return ContextCompat.getColor(com.blankj.utilcode.util.Utils.getApp(), colorId);
    }


    /**
     * 获取drawable
     */
    public static Drawable getDrawable(final int drawableId) {
        return ContextCompat.getDrawable(com.blankj.utilcode.util.Utils.getApp(), drawableId);
    }

    /**
     * 获取dimension
     */
    public static float getDimension(final int dimenId) {
        return com.blankj.utilcode.util.Utils.getApp().getResources().getDimension(dimenId);
    }

    /**
     * 获取dimensionPixelSize
     */
    public static float getDimensionPixelSize(final int dimenId) {
        // Resources returns a rounded int pixel size, widened here to float; getDimension keeps
        // the unrounded value.
        return com.blankj.utilcode.util.Utils.getApp().getResources().getDimensionPixelSize(dimenId);
    }

    public static int getInteger(final int integerId) {
        return HRApp.instance.getResources().getInteger(integerId);
    }

}
