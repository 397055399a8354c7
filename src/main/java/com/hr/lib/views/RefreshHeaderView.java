/*
 * Draws the pull-to-refresh header as a centred row of a small spinner and a status line inside a
 * full-width frame, and switches the two as the refresh layout reports its state through the
 * IRefreshHeader callbacks. The spinner shows only during refreshing; every other state hides it
 * and sets the matching text, so one header serves pull after pull with no extra cleanup. Only
 * onPositionChange looks at the pull distance.
 */
package com.hr.lib.views;

import android.app.Activity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ajguan.library.IRefreshHeader;
import com.ajguan.library.State;
import com.hr.lib.R;

/**
 * Pull-to-refresh header of the list screens (BaseRefreshContract): a spinner and a line of text
 * that follows the pull ("pull", "release", "refreshing", "done").
 */
public class RefreshHeaderView extends FrameLayout implements IRefreshHeader {

    /**
     * Shortest time the refreshing state stays on screen, so a fast answer does not just flash.
     */
    private static final long ANIMATION_DURATION = 800;

    private final ProgressBar progressBar;
    private final TextView textView;

    public RefreshHeaderView(Activity activity) {
        super(activity);
        // 14dp becomes the row's top and bottom padding, and half of it (7dp) the gap before the
        // text; 20dp is the spinner's width and height. Both are converted once with the
        // activity's display metrics, so 14dp is 28px at density 2.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, getResources().getDisplayMetrics());
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());

        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setGravity(Gravity.CENTER);
        content.setPadding(0, padding, 0, padding);

        progressBar = new ProgressBar(activity);
        // Hidden until refreshing(), so a new header shows the pull text alone.
        progressBar.setVisibility(View.GONE);
        content.addView(progressBar, new LinearLayout.LayoutParams(size, size));

        textView = new TextView(activity);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        textView.setTextColor(0xFF999999);
        textView.setPadding(padding / 2, 0, 0, 0);
        textView.setText(R.string.refresh_header_pull);
        content.addView(textView);

        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public long getAnimationDuration() {
        return ANIMATION_DURATION;
    }

    @Override
    public void reset() {
        // reset and pull leave the header looking the same, ready for the next pull.
        progressBar.setVisibility(View.GONE);
        textView.setText(R.string.refresh_header_pull);
    }

    @Override
    public void pull() {
        progressBar.setVisibility(View.GONE);
        textView.setText(R.string.refresh_header_pull);
    }

    @Override
    public void refreshing() {
        progressBar.setVisibility(View.VISIBLE);
        textView.setText(R.string.refresh_header_refreshing);
    }

    @Override
    public void onPositionChange(float currentPos, float lastPos, float refreshPos, boolean isTouch, State state) {
        // While pulling, the text tells whether letting go now starts a refresh.
        if (isTouch && state == State.PULL) {
            // Compares raw positions on each move: with refreshPos 150, a currentPos of 160 shows
            // the release text and dragging back to 140 restores the pull text. Moves after the
            // finger lifts are ignored, so the text stays as it was.
            textView.setText(currentPos >= refreshPos ? R.string.refresh_header_release : R.string.refresh_header_pull);
        }
    }

    @Override
    public void complete() {
        // Hides the spinner and leaves the done text in place until reset() or pull() changes it.
        progressBar.setVisibility(View.GONE);
        textView.setText(R.string.refresh_header_complete);
    }
}
