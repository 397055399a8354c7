/*
 * Lets a badge helper draw over this LinearLayout's children. showTextBadge and hideBadge store
 * the text in BGABadgeViewHelper, and dispatchDraw paints the badge after the children are drawn.
 */
package com.hr.yjretail.store.widget.bgabadge;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.company.common.ui.widget.bgabadge.BGABadgeViewHelper;

/**
 * LinearLayout with a text badge at its top right corner, drawn over its children; see
 * BGABadgeViewHelper.
 */
public class BGABadgeLinearLayout extends LinearLayout {

    private final BGABadgeViewHelper badgeHelper;

    public BGABadgeLinearLayout(Context context) {
        this(context, null);
    }

    public BGABadgeLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BGABadgeLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        badgeHelper = new BGABadgeViewHelper(this);
    }

    public void showTextBadge(String text) {
        badgeHelper.setBadgeText(text);
    }

    public void hideBadge() {
        // Passing null text is how the helper is told to hide the badge.
        badgeHelper.setBadgeText(null);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The badge is drawn after super.dispatchDraw, so it sits on top of every child.
        super.dispatchDraw(canvas);
        badgeHelper.drawBadge(canvas);
    }
}
