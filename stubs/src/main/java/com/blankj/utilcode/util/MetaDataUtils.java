// Replacement for AndroidUtilCode 1.2x (com.blankj:utilcode), not served in a usable form: reads <meta-data> of the application.
package com.blankj.utilcode.util;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public final class MetaDataUtils {

    private MetaDataUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /** The value as a string, "" when the app has no meta-data. */
    public static String getMetaDataInApp(String key) {
        String value = "";
        try {
            ApplicationInfo ai = Utils.getApp().getPackageManager()
                    .getApplicationInfo(Utils.getApp().getPackageName(), PackageManager.GET_META_DATA);
            if (ai.metaData != null) {
                value = String.valueOf(ai.metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return value;
    }
}
