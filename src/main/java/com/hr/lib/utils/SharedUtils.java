/*
 * Reads and writes one private SharedPreferences file named after this class through
 * HRApp.instance; putValue picks the typed setter from the value's runtime type, and the getters
 * fall back to "" or false.
 */
package com.hr.lib.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.hr.lib.HRApp;

public class SharedUtils {

    private static SharedPreferences getPreferences() {
        // Renaming the class changes the file name, so values stored earlier would no longer be
        // found.
        return HRApp.instance.getSharedPreferences(SharedUtils.class.getSimpleName(), Context.MODE_PRIVATE);
    }

    private static SharedPreferences.Editor getEditor() {
        return getPreferences().edit();
    }

    public static void putValue(String key, Object value) {
        SharedPreferences.Editor editor = getEditor();
        if (value instanceof String) {
            editor.putString(key, value.toString());
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            Logger.logError("SharedPreferences 暂不支持存储非String、Boolean、Int、Float、Long类型的数据");
            return;
        }
        // commit writes synchronously; its success result is not checked.
        editor.commit();
    }

    public static String getString(String key) {
        return getString(key, "");
    }

    public static String getString(String key, String defValue) {
        return getPreferences().getString(key, defValue);
    }

    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getPreferences().getBoolean(key, defValue);
    }
    
}
