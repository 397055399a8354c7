/*
 * Shows short toasts with a custom layout at the bottom of the screen. init registers lifecycle
 * callbacks that remember the last resumed activity in a weak reference. Each toast inflates its
 * layout from that activity when it is still reachable, otherwise from the application. When the
 * app's notifications are disabled, the view goes into a ToastCompat instead of a system Toast.
 * showAsync hops to the main thread first, while show runs on the caller's thread.
 */
package com.company.common.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.Utils;
import com.company.common.R;
import com.company.common.ui.widget.ToastCompat;

import java.lang.ref.WeakReference;

public class ToastUtils {

    /**
     * Bound to the main looper, so runnables posted from any thread run on the UI thread.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());

    private static Application app;
    /**
     * Weak so a finished activity can still be collected; it is never cleared on pause or destroy,
     * so it holds the last resumed activity until replaced or collected.
     */
    private static WeakReference<Activity> resumedActivity;

    private ToastUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * Null before init has run or once the referenced activity is collected.
     */
    @Nullable
    public static Activity getTopActivity() {
        return resumedActivity == null ? null : resumedActivity.get();
    }

    /**
     * Run it early, since only activities resumed after registration are tracked; calling it again
     * registers another set of callbacks.
     */
    public static void init(Application _app) {
        app = _app;
        app.registerActivityLifecycleCallbacks(
                new Application.ActivityLifecycleCallbacks() {
                    @Override
                    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    }

                    @Override
                    public void onActivityStarted(Activity activity) {
                    }

                    @Override
                    public void onActivityResumed(Activity activity) {
                        resumedActivity = new WeakReference<>(activity);
                    }

                    @Override
                    public void onActivityPaused(Activity activity) {
                    }

                    @Override
                    public void onActivityStopped(Activity activity) {
                    }

                    @Override
                    public void onActivitySaveInstanceState(
                            Activity activity, Bundle outState) {
                    }

                    @Override
                    public void onActivityDestroyed(Activity activity) {
                    }
                });
    }

    /**
     * Meant for background threads: the text is captured and shown later on the main thread.
     */
    public static void showAsync(final CharSequence sequence) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                showAtBottom(sequence, Toast.LENGTH_SHORT);
            }
        });
    }


    /**
     * 显示Toast
     */
    public static void show(final CharSequence sequence) {
        showAtBottom(sequence, Toast.LENGTH_SHORT);
    }


    private static void showAtBottom(CharSequence sequence, int duration) {
        Resources resources = Utils.getApp().getResources();
        // The vertical offset is read from the platform's own toast_y_offset dimension, looked up
        // by name in the android package on each call.
        showWithGravity(sequence, duration, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,
            resources.getDimensionPixelSize(resources.getIdentifier("toast_y_offset", "dimen", "android")));
    }


    /**
     * 显示Toast
     */
    private static void showWithGravity(CharSequence sequence, int duration, int gravity, int x, int y) {
        // Null or empty text shows nothing.
        if (TextUtils.isEmpty(sequence)) {
            return;
        }
        View view = null;

        // Inflating through the activity applies its theme to the layout; without one, the
        // application context's theme is used.
        Activity activity = getTopActivity();
        if (activity != null) {
            view = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.common_toast, null);
        } else {
            view = ((LayoutInflater) Utils.getApp().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.common_toast, null);
        }
        ((TextView) view.findViewById(R.id.message)).setText(sequence);

        // Fall back to ToastCompat when system notifications are disabled
        Object toaster = null;
        // Checked on every show, so enabling or disabling notifications takes effect on the next
        // toast.
        boolean isNotificationEnabled = isNotificationEnabled();
        if (isNotificationEnabled) {
            toaster = new Toast(Utils.getApp());
            ((Toast) toaster).setView(view);
        } else {
            toaster = new ToastCompat(Utils.getApp());
            ((ToastCompat) toaster).setView(view);
        }

        if (toaster instanceof Toast) {
            Toast toast = ((Toast) toaster);
            toast.setDuration(duration);
            toast.setGravity(gravity, x, y);
            toast.show();
        }

        if (toaster instanceof ToastCompat) {
            ToastCompat toast = ((ToastCompat) toaster);
            toast.setDuration(duration);
            toast.setGravity(gravity, x, y);
            toast.show();
        }
    }

    private static boolean isNotificationEnabled() {
        return NotificationManagerCompat.from(Utils.getApp()).areNotificationsEnabled();
    }
}
