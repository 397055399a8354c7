/*
 * The view keeps no badge state itself: showTextBadge hands the text to its helper, which
 * invalidates the view, and onDraw lets the helper paint the badge.
 */
package com.company.common.ui.widget.bgabadge;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * Image view with a badge (a count such as the cart's) at its top-right corner; see
 * BGABadgeViewHelper.
 */
public class BGABadgeImageView extends AppCompatImageView {

    private final BGABadgeViewHelper badgeHelper;

    public BGABadgeImageView(Context context) {
        this(context, null);
    }

    public BGABadgeImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BGABadgeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Created after super because the helper reads this view's resources for its text size.
        badgeHelper = new BGABadgeViewHelper(this);
    }

    /**
     * Shows the text in the badge (replacing the previous one).
     */
    public void showTextBadge(String text) {
        badgeHelper.setBadgeText(text);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawn after super so the badge is painted over the image.
        badgeHelper.drawBadge(canvas);
    }
}
