/*
 * Resolves colors, drawables and dimensions through the application context from Utils.getApp, so
 * callers need no context of their own; the class cannot be instantiated.
 */
package com.company.common.utils;

import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;

import com.blankj.utilcode.util.Utils;

public class ResUtils {

    private ResUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static int getColor(@ColorRes int id) {
        return ContextCompat.getColor(Utils.getApp(), id);
    }

    public static Drawable getDrawable(@DrawableRes int id) {
        return ContextCompat.getDrawable(Utils.getApp(), id);
    }

    /**
     * getDimensionPixelSize rounds to whole pixels; the int is only widened to float.
     */
    public static float getDimenPixelSize(@DimenRes int id) {
        return Utils.getApp().getResources().getDimensionPixelSize(id);
    }
}
