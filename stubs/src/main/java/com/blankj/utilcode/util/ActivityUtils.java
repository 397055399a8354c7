// Replacement for AndroidUtilCode 1.2x (com.blankj:utilcode), not served in a usable form: the live activity list and starting activities from the top activity.
package com.blankj.utilcode.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.List;

public final class ActivityUtils {

    private ActivityUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /** Live activities, oldest first. */
    public static List<Activity> getActivityList() {
        Utils.getApp();
        return Utils.ACTIVITY_LIST;
    }

    /** Starts from the top activity, or from the Application in a new task. */
    public static void startActivity(Intent intent) {
        Context context = Utils.getTopActivity();
        if (context == null) {
            context = Utils.getApp();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
