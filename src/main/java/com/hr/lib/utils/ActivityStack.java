/*
 * Static list of weak references to pushed activities, so tracking them does not keep them alive;
 * finishAll posts a task that finishes every still-live one, newest first, and empties the list.
 */
package com.hr.lib.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ActivityStack {

    private static List<WeakReference<Activity>> activities = new ArrayList<>();

    /**
     * push activity
     */
    public static void push(Activity activity) {
        if (activity != null) {
            WeakReference<Activity> activityWeakReference = new WeakReference<>(activity);
            activities.add(activityWeakReference);
        }
    }

    public static void finishAll() {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Walking from the end lets each entry be removed without shifting the indices
                // still to visit; references already cleared are dropped too.
                for (int i = activities.size() - 1; i >= 0; i--) {
                    WeakReference<Activity> activityWeakReference = activities.get(i);
                    Activity activity = activityWeakReference.get();
                    if (activity != null) {
                        activity.finish();
                    }
                    activities.remove(activityWeakReference);
                }
            }
        });

    }
}
