/*
 * Holds the badge text and two paints set up once; setBadgeText stores the text and invalidates
 * the view, and drawBadge, called from the view's onDraw, works out the badge rectangle from the
 * current size and padding on every draw.
 */
package com.company.common.ui.widget.bgabadge;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

/**
 * The badge of the BGABadge views: white text on a red round badge, drawn at the top-right corner
 * of the view's content area (inside the padding), half outside it but kept within the view; an
 * empty text shows no badge.
 */
public class BGABadgeViewHelper {

    private final View view;
    private final Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF badgeRect = new RectF();
    private String badgeText;

    public BGABadgeViewHelper(View view) {
        this.view = view;
        badgePaint.setColor(Color.parseColor("#F23030"));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // The size is 10 sp, so the text follows the user's font size setting.
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, view.getResources().getDisplayMetrics()));
    }

    /**
     * Shows the text in the badge (replacing the previous one); null or empty hides the badge.
     */
    public void setBadgeText(String text) {
        badgeText = text;
        view.invalidate();
    }

    /**
     * Draws the badge over what the view has drawn.
     */
    public void drawBadge(Canvas canvas) {
        if (TextUtils.isEmpty(badgeText)) {
            return;
        }
        float padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, view.getResources().getDisplayMetrics());
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float height = metrics.descent - metrics.ascent + padding;
        // Height is the text height plus 4 dp; width is the text width plus 4 dp on each side but
        // never less than the height, so a single digit gives a circle and longer text a pill.
        float width = Math.max(height, textPaint.measureText(badgeText) + padding * 2);
        // The badge is centred on the content's top-right corner, then pushed inward to fit: with
        // view width 100, right padding 10 and a 34 px wide badge, 90 + 17 = 107 is clamped to
        // 100.
        float right = Math.min(view.getWidth(), view.getWidth() - view.getPaddingRight() + width / 2);
        float top = Math.max(0, view.getPaddingTop() - height / 2);
        badgeRect.set(right - width, top, right, top + height);
        canvas.drawRoundRect(badgeRect, height / 2, height / 2, badgePaint);
        // Ascent is negative, so this puts the middle of the text on the badge's vertical centre.
        float baseline = badgeRect.centerY() - (metrics.ascent + metrics.descent) / 2;
        canvas.drawText(badgeText, badgeRect.centerX(), baseline, textPaint);
    }
}
