/*
 * Keeps the view, duration and placement from the setters and reads them only inside show(), which
 * adds the view to the decor view of the activity from ToastUtils.getTopActivity and posts the
 * view's own removal on the view itself.
 */
package com.company.common.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.company.common.utils.ToastUtils;

/**
 * A toast for when the system hides app toasts (notifications switched off): the view is laid
 * over the resumed activity's window at the given gravity and offsets, and taken away after the
 * duration (about 2 s short, 3.5 s long). With no resumed activity nothing is shown.
 */
public class ToastCompat {

    private static final long SHORT_DURATION_MS = 2000;
    private static final long LONG_DURATION_MS = 3500;

    private View view;
    private int duration = Toast.LENGTH_SHORT;
    private int gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    private int xOffset;
    private int yOffset;

    /** The toast goes to the resumed activity, whatever the context. */
    public ToastCompat(Context context) {
    }

    public void setView(View view) {
        this.view = view;
    }

    /**
     * Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
     */
    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setGravity(int gravity, int xOffset, int yOffset) {
        this.gravity = gravity;
        this.xOffset = xOffset;
        this.yOffset = yOffset;
    }

    public void show() {
        Activity activity = ToastUtils.getTopActivity();
        // Without setView nothing is shown, and a finishing activity is skipped too.
        if (view == null || activity == null || activity.isFinishing()) {
            return;
        }
        final View toastView = view;
        // The view is detached first, for instance after an earlier show, because addView throws
        // for a child that already has a parent.
        if (toastView.getParent() instanceof ViewGroup) {
            ((ViewGroup) toastView.getParent()).removeView(toastView);
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity);
        // The offset is a margin from the edge the vertical gravity names: with the default bottom
        // gravity and yOffset 100 the view sits 100 px above the bottom, and with any other
        // vertical gravity it is a top margin.
        int vertical = gravity & Gravity.VERTICAL_GRAVITY_MASK;
        if (vertical == Gravity.BOTTOM) {
            params.bottomMargin = yOffset;
        } else {
            params.topMargin = yOffset;
        }
        params.leftMargin = xOffset;
        ((ViewGroup) activity.getWindow().getDecorView()).addView(toastView, params);
        // Any duration other than LENGTH_LONG gets the short delay.
        toastView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The parent is checked again because the view may already have been detached by
                // then.
                if (toastView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) toastView.getParent()).removeView(toastView);
                }
            }
        }, duration == Toast.LENGTH_LONG ? LONG_DURATION_MS : SHORT_DURATION_MS);
    }
}
