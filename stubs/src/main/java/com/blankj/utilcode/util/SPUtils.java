// Replacement for AndroidUtilCode 1.2x (com.blankj:utilcode), not served in a usable form: named SharedPreferences files.
package com.blankj.utilcode.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class SPUtils {

    private final String spName;

    private SPUtils(String spName) {
        this.spName = spName;
    }

    /** The file of the current Application (looked up each time: a JVM may see several, as under Robolectric). */
    private SharedPreferences sp() {
        return Utils.getApp().getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    public static SPUtils getInstance(String spName) {
        return new SPUtils(spName);
    }

    /** The value, or "" if absent. */
    public String getString(String key) {
        return sp().getString(key, "");
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return sp().getBoolean(key, defaultValue);
    }
}
