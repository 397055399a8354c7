// Stand-in for Tencent Bugly crash reporting (com.tencent.bugly:crashreport), which uploads to its own server: reports nothing.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {

    /**
     * Every method here is empty: unlike Bugly, nothing is set up, tagged or uploaded.
     */
    public static void initCrashReport(Context context, String id, boolean debug) {
    }

    public static void setUserSceneTag(Context context, int tag) {
    }

    public static void setUserId(String id) {
    }

    public static void postCatchedException(Throwable e) {
    }
}
