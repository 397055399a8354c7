// Stand-in for Tencent Bugly crash reporting (com.tencent.bugly:crashreport), which uploads to its own server: keeps what would be reported.
package com.tencent.bugly.crashreport;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class CrashReport {
    private static final List<Throwable> caught = new ArrayList<>();
    private static String appId;
    private static String userId;
    private static int sceneTag;

    public static void initCrashReport(Context context, String id, boolean debug) {
        appId = id;
    }

    public static void setUserSceneTag(Context context, int tag) {
        sceneTag = tag;
    }

    public static void setUserId(String id) {
        userId = id;
    }

    public static void postCatchedException(Throwable e) {
        synchronized (caught) {
            caught.add(e);
        }
    }

    /** What the app reported so far. */
    public static List<Throwable> getCaughtExceptions() {
        synchronized (caught) {
            return new ArrayList<>(caught);
        }
    }

    public static String getUserId() {
        return userId;
    }
}
