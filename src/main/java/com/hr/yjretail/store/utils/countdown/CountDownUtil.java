/*
 * Runs a 60-second resend countdown on a verification-code button: the view is disabled at once,
 * relabelled with the seconds left on each one-second tick, and enabled again when the timer
 * finishes.
 */
package com.hr.yjretail.store.utils.countdown;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Resend countdown of the verification-code button.
 */
public class CountDownUtil {

    private static final long RESEND_MILLIS = 60 * 1000L;

    /**
     * Disables the view for 60 s, showing the seconds left, then enables it again as "重新获取".
     * The countdown stops when the activity goes away.
     */
    public static void startResendCountdown(final TextView view, final Activity activity) {
        view.setEnabled(false);
        view.setText(RESEND_MILLIS / 1000 + "s后重新获取");
        new CountDownTimer(RESEND_MILLIS, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (activity.isFinishing() || activity.isDestroyed()) {
                    cancel();
                    return;
                }
                // Adding 999 before dividing rounds up, so 59,001 ms left shows 60s and 1 ms shows
                // 1s, never 0s before onFinish.
                view.setText((millisUntilFinished + 999) / 1000 + "s后重新获取");
            }

            @Override
            public void onFinish() {
                view.setEnabled(true);
                view.setText("重新获取");
            }
        }.start();
    }
}
