// Stand-in for Tencent Bugly's log (com.tencent.bugly:crashreport), which attaches lines to uploaded reports: writes them to the Android log.
package com.tencent.bugly.crashreport;

import android.util.Log;

public class BuglyLog {
    public static void e(String tag, String message) {
        // Only writes to logcat here; Bugly would also keep the line for its crash reports.
        Log.e(tag, String.valueOf(message));
    }
}
