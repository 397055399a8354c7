/*
 * A text view that, when the drawableGravityCenter attribute is true, draws its text and compound
 * drawables as one group centered in the view rather than pinned to its edges. onLayout sets a
 * gravity that packs the content against the side holding a drawable and, for top or bottom
 * drawables, measures the text line height. onDraw then translates the canvas so the packed group
 * sits centered. onDraw reads the drawable array and text height cached by onLayout, so it depends
 * on a layout pass having run first.
 */
package com.company.common.ui.widget.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;

import com.company.common.R;

public class CommonTextView extends AppCompatTextView {
    private TypedArray styledAttributes;
    /**
     * Read once at construction; when false, layout and drawing behave as in the parent class.
     */
    private boolean gravityCenter;
    /**
     * The last canvas shift applied in onDraw, exposed through getOffSize.
     */
    private float offSize;
    private Drawable[] compoundDrawables;
    /**
     * Only updated when top or bottom drawables are present, and used only by the vertical cases
     * in onDraw.
     */
    private float textHeight;

    public CommonTextView(Context context) {
        super(context);
        loadAttributes(context, null);
    }

    public CommonTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs);
    }

    public CommonTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (gravityCenter) {
            compoundDrawables = getCompoundDrawables();
            // Left or right drawables take priority over top and bottom ones; content goes to the
            // left when a left drawable exists, otherwise to the right.
            if (compoundDrawables[0] != null || compoundDrawables[2] != null) {
                setGravity(Gravity.CENTER_VERTICAL | (compoundDrawables[0] == null ? Gravity.RIGHT : Gravity.LEFT));
            } else if (compoundDrawables[1] != null || compoundDrawables[3] != null) {
                setGravity(Gravity.CENTER_HORIZONTAL | (compoundDrawables[1] == null ? Gravity.BOTTOM : Gravity.TOP));
                Paint.FontMetrics fontMetrics = getPaint().getFontMetrics();
                // The ascent is negative, so the subtraction gives the full line height, e.g.
                // ascent -30.2 and descent 8.1 round up to 39.
                textHeight = (float) Math.ceil(fontMetrics.descent - fontMetrics.ascent);
            }
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    private void loadAttributes(Context context, AttributeSet attrs) {
        DrawableStyleable.applyStyleableBackground(context, attrs, this);
        // With the one-argument constructor attrs is null, so the attribute falls back to its
        // default of false.
        styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.CommonTextView);

        gravityCenter = styledAttributes.getBoolean(R.styleable.CommonTextView_drawableGravityCenter, false);

        // The array goes back to the framework after this, so the field must not be read again.
        styledAttributes.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (gravityCenter) {
            int drawablePadding = getCompoundDrawablePadding();
            if (compoundDrawables[0] != null && compoundDrawables[2] == null) {
                float textWidth = getPaint().measureText(getText().toString());
                float drawableWidth = compoundDrawables[0].getIntrinsicWidth();
                float drawableTextWidth = TextUtils.isEmpty(getText()) ? drawableWidth : drawableWidth + drawablePadding + textWidth;
                // Content is packed left from paddingLeft, so that padding is subtracted: width
                // 200, drawable 24, padding 8 and text 48 give a total of 80, so (200-80)/2-10 =
                // 50 with paddingLeft 10.
                offSize = (getWidth() - drawableTextWidth) / 2 - getPaddingLeft();
                canvas.translate(offSize, 0);
            } else if (compoundDrawables[0] == null && compoundDrawables[2] != null) {
                float textWidth = getPaint().measureText(getText().toString());
                float drawableWidth = compoundDrawables[2].getIntrinsicWidth();
                float drawableTextWidth = TextUtils.isEmpty(getText()) ? drawableWidth : drawableWidth + drawablePadding + textWidth;
                // Content is packed right, so the shift is negative and moves it back left:
                // (80-200)/2 = -60.
                offSize = (drawableTextWidth - getWidth()) / 2;
                canvas.translate(offSize, 0);
            } else if (compoundDrawables[0] != null && compoundDrawables[2] != null) {
                float textWidth = getPaint().measureText(getText().toString());
                int leftDrawableWidth = compoundDrawables[0].getIntrinsicWidth();
                int rightDrawableWidth = compoundDrawables[2].getIntrinsicWidth();
                // When there is text, drawablePadding is counted on both sides of it.
                float drawableTextWidth = TextUtils.isEmpty(getText()) ? (leftDrawableWidth + rightDrawableWidth) : (textWidth + leftDrawableWidth + drawablePadding + rightDrawableWidth + drawablePadding);
                offSize = (getWidth() - drawableTextWidth) / 2;
                canvas.translate(offSize, 0);
            } else if (compoundDrawables[1] != null && compoundDrawables[3] == null) {
                int drawableHeight = compoundDrawables[1].getIntrinsicHeight();
                // Content is packed at the top, so a positive shift moves it down into the middle.
                float drawableTextHeight = TextUtils.isEmpty(getText()) ? (drawableHeight) : (textHeight + drawableHeight + drawablePadding);
                offSize = (getHeight() - drawableTextHeight) / 2;
                canvas.translate(0, offSize);
            } else if (compoundDrawables[1] == null && compoundDrawables[3] != null) {
                int drawableHeight = compoundDrawables[3].getIntrinsicHeight();
                float drawableTextHeight = TextUtils.isEmpty(getText()) ? drawableHeight : (textHeight + drawableHeight + drawablePadding);
                // Content is packed at the bottom, so the shift is negative and moves it up.
                offSize = (drawableTextHeight - getHeight()) / 2;
                canvas.translate(0, offSize);
            } else if (compoundDrawables[1] != null && compoundDrawables[3] != null) {
                int topDrawableHeight = compoundDrawables[1].getIntrinsicHeight();
                int bottomDrawableHeight = compoundDrawables[3].getIntrinsicHeight();
                float drawableTextHeight = TextUtils.isEmpty(getText()) ? (topDrawableHeight + bottomDrawableHeight) : (textHeight + topDrawableHeight + drawablePadding + bottomDrawableHeight + drawablePadding);
                offSize = (getHeight() - drawableTextHeight) / 2;
                canvas.translate(0, offSize);
            }
        }
        // The parent draws after the translate, so the text and drawables move together.
        super.onDraw(canvas);
    }


    public float getOffSize() {
        return offSize;
    }

    /**
     * use this method to show compound drawables
    */
    public CommonTextView setCompoundDrawablesWithBounds(@Nullable Drawable left, @Nullable Drawable top, @Nullable Drawable right, @Nullable Drawable bottom) {
        // setCompoundDrawables uses the bounds the drawables already have, so bounds are set
        // first; without them a drawable would have no size.
        setBounds(left, top, right, bottom);
        setCompoundDrawables(left, top, right, bottom);
        return this;
    }

    private void setBounds(Drawable... drawable) {
        for (Drawable drawable1 : drawable) {
            if (drawable1 != null) {
                // Null entries are skipped, so any side can be left without a drawable.
                drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
            }
        }
    }
}
