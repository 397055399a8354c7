/*
 * Detects two vendor ROMs: one through a system property read by reflection, the other through the
 * build display string.
 */
package com.hr.lib.utils;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * Tells vendor ROMs apart (their own status-bar icon modes).
 */
public class PhoneSystemUtil {

    /**
     * Xiaomi MIUI: the ROM sets ro.miui.ui.version.name.
     */
    public static boolean isMiui() {
        return !TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name"));
    }

    /**
     * Meizu Flyme: the build's display id names it.
     */
    public static boolean isFlyme() {
        return Build.DISPLAY != null && Build.DISPLAY.toLowerCase().contains("flyme");
    }

    /**
     * android.os.SystemProperties is not public API, so it is reached by reflection. Any failure,
     * such as a missing class or method or denied access, yields null, which isMiui treats the
     * same as an unset property.
     */
    private static String getSystemProperty(String key) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class);
            return (String) get.invoke(null, key);
        } catch (Exception e) {
            return null;
        }
    }
}
