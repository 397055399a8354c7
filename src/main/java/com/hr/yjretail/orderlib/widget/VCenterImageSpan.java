package com.hr.yjretail.orderlib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * ImageSpan whose drawable is placed relative to the font ascent rather than the baseline.
 */
public class VCenterImageSpan extends ImageSpan {
    public VCenterImageSpan(Context context, int resourceId) {
        super(context, resourceId);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        Drawable b = getDrawable();
        canvas.save();
        int transY;
        // Ascent is negative, so y + ascent/2 is half the text height above this line's baseline;
        // e.g. ascent -40 and drawable 20 gives translate y - 30, which centres the image on the
        // upper half of the text of the line being drawn.
        transY = y + (fm.ascent / 2) - (b.getMinimumHeight() / 2);
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }
}
