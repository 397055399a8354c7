/*
 * Caps the height this FrameLayout measures itself at, using a pixel limit set through
 * setMaxHeight; otherwise FrameLayout measures as usual.
 */
package com.hr.yjretail.orderlib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MaxHeightFrameLayout extends FrameLayout {
    /**
     * Zero (the default) or a negative value means there is no cap.
     */
    private int maxHeight;

    public void setMaxHeight(int height) {
        this.maxHeight = height;
    }

    public MaxHeightFrameLayout(Context context) {
        super(context);
    }

    public MaxHeightFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize;

        heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // The size is clamped and the mode is kept (an unspecified mode becomes AT_MOST maxHeight),
        // e.g. AT_MOST 800 with maxHeight 500 becomes AT_MOST 500.
        if (maxHeight > 0 && (heightSize > maxHeight || heightMode == MeasureSpec.UNSPECIFIED)) {
            heightSize = maxHeight;
            if (heightMode == MeasureSpec.UNSPECIFIED) {
                heightMode = MeasureSpec.AT_MOST;
            }
        }

        // An EXACTLY spec stays EXACTLY, so with maxHeight 500 an exact 800 becomes exactly 500,
        // not at most 500.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSize, heightMode);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
