/*
 * Shows how long is left until a delivery deadline, refreshed once a second on the main thread.
 * The caller sets the remaining time and a listener, then calls start. start turns the remaining
 * time into a fixed deadline, and a runnable that posts itself again hands the listener a coloured
 * text that buildText makes from the deadline minus now. The loop stops only when the activity is
 * finishing or destroyed.
 */
package com.hr.yjretail.store.utils.countdown;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * Once-a-second countdown of a delivery's remaining time for the detail screen; past the deadline
 * it counts the overtime. It runs while the activity it was started with is alive.
 */
public class StoreDetailCountDown {

    public interface OnStoreDetailCountDownListener {
        void onTimeText(SpannableString text);
    }

    private static final int COLOR_REMAINING = Color.parseColor("#0BD9B2");
    private static final int COLOR_OVERTIME = Color.parseColor("#FF4A4A");

    /**
     * Bound to the main looper, so the listener is always called on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long remainingMillis;
    /**
     * A point on the elapsedRealtime clock fixed by start; measuring each tick against it keeps
     * the text right even when a post runs late, and wall-clock changes do not move it.
     */
    private long deadline;
    private OnStoreDetailCountDownListener listener;

    public void setRemainingMillis(long remainingMillis) {
        this.remainingMillis = remainingMillis;
    }

    public void setDetailListener(OnStoreDetailCountDownListener listener) {
        this.listener = listener;
    }

    public void start(final Activity activity) {
        // setRemainingMillis must be called before this; a later call has no effect until start
        // runs again.
        deadline = SystemClock.elapsedRealtime() + remainingMillis;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                if (listener != null) {
                    listener.onTimeText(buildText(deadline - SystemClock.elapsedRealtime()));
                }
                handler.postDelayed(this, 1000L);
            }
        });
    }

    /**
     * "剩余 01:02:03" before the deadline, "已超时 00:05:00" after it; the time is coloured.
     */
    private static SpannableString buildText(long millis) {
        boolean overtime = millis < 0;
        // Example: -300,500 ms is overtime, abs gives 300 seconds, shown as 已超时 00:05:00; hours do
        // not wrap, so 90,000 s shows 25:00:00.
        long seconds = Math.abs(millis) / 1000;
        String time = String.format("%02d:%02d:%02d", seconds / 3600, (seconds % 3600) / 60, seconds % 60);
        String prefix = overtime ? "已超时 " : "剩余 ";
        SpannableString text = new SpannableString(prefix + time);
        // Only the time after the prefix is coloured, because the span starts at prefix.length().
        text.setSpan(new ForegroundColorSpan(overtime ? COLOR_OVERTIME : COLOR_REMAINING),
                prefix.length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }
}
