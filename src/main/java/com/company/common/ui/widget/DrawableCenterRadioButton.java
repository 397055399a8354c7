/*
 * Treats the text and one compound drawable as a single block and moves that block inside the
 * button according to contentGravity. onLayout pins the native layout to one side along the
 * drawable's axis and caches the drawable array and the text height. onDraw measures the block and
 * translates the canvas before the normal drawing runs, so it depends on layout having run first.
 * Only the first drawable found is used, checked in the order left, right, top, bottom.
 */
package com.company.common.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatRadioButton;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;

import com.company.common.R;

/**
 * 可以居中显示图标和文字的RadioButton<br/>
 */
public class DrawableCenterRadioButton extends AppCompatRadioButton {

    private Drawable[] compoundDrawables;
    private float offset;
    private float textHeight;
    /**
     * Compared with ==, so only exactly LEFT, RIGHT, TOP or BOTTOM picks a side. NO_GRAVITY, the
     * default, and combined flags such as LEFT|CENTER_VERTICAL all center the block.
     */
    private int contentGravity;

    public DrawableCenterRadioButton(Context context) {
        super(context);
        init();
    }

    public DrawableCenterRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public DrawableCenterRadioButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
        readAttributes(context, attrs);
    }

    void init() {
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        compoundDrawables = getCompoundDrawables();
        // A left or right drawable places the content against that side and centers it vertically,
        // so onDraw only shifts horizontally; a top or bottom drawable does the same on the other
        // axis.
        if (compoundDrawables[0] != null || compoundDrawables[2] != null) {
            int gravity = Gravity.CENTER_VERTICAL;
            if (compoundDrawables[0] != null) {
                gravity |= Gravity.LEFT;
            } else if (compoundDrawables[2] != null) {
                gravity |= Gravity.RIGHT;
            }
            setGravity(gravity);
        } else if (compoundDrawables[1] != null || compoundDrawables[3] != null) {
            int gravity = Gravity.CENTER_HORIZONTAL;
            if (compoundDrawables[1] != null) {
                gravity |= Gravity.TOP;
            } else if (compoundDrawables[3] != null) {
                gravity |= Gravity.BOTTOM;
            }
            setGravity(gravity);
            Paint.FontMetrics fontMetrics = getPaint().getFontMetrics();
            // Height of one text line, used by the top and bottom branches of onDraw; for example,
            // ascent -28.3 and descent 7.4 give ceil(35.7) = 36.
            textHeight = (float) Math.ceil(fontMetrics.descent - fontMetrics.ascent);
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float text_width;
        int drawablePadding = getCompoundDrawablePadding();
        if (compoundDrawables[0] != null) {
            text_width = getPaint().measureText(getText().toString());
            float drawawble_width = compoundDrawables[0].getIntrinsicWidth();
            float contentWidth = text_width + drawawble_width + drawablePadding;
            // With no text the padding is left out as well, so only the drawable's width is
            // positioned.
            if (TextUtils.isEmpty(getText())) {
                contentWidth = drawawble_width;
            }

            if (contentGravity == Gravity.LEFT) {
                offset = getPaddingLeft();
            } else if (contentGravity == Gravity.RIGHT) {
                offset = getWidth() - contentWidth - getPaddingRight();
            } else {
                // Example: width 300, text 100, drawable 40 and padding 10 give a 150 px block and
                // a shift of (300 - 150) / 2 = 75.
                offset = (getWidth() - contentWidth) / 2;
            }

            canvas.translate(offset, 0);
        } else if (compoundDrawables[2] != null) {
            text_width = getPaint().measureText(getText().toString());
            float drawawble_right = compoundDrawables[2].getIntrinsicWidth();
            float contentWidth = text_width + drawawble_right + drawablePadding;
            if (TextUtils.isEmpty(getText())) {
                contentWidth = drawawble_right;
            }

            // Here the content sits against the right edge, so shifts are zero or negative; the
            // same numbers centered give (150 - 300) / 2 = -75.
            if (contentGravity == Gravity.LEFT) {
                offset = contentWidth - getWidth() + getPaddingLeft();
            } else if (contentGravity == Gravity.RIGHT) {
                offset = -getPaddingRight();
            } else {
                offset = (contentWidth - getWidth()) / 2;
            }

            canvas.translate(offset, 0);
        } else if (compoundDrawables[1] != null) {
            float drawable_top = compoundDrawables[1].getIntrinsicHeight();
            float contentHeight = textHeight + drawable_top + drawablePadding;
            if (TextUtils.isEmpty(getText())) {
                contentHeight = drawable_top;
            }

            if (contentGravity == Gravity.TOP) {
                offset = getPaddingTop();
            } else if (contentGravity == Gravity.BOTTOM) {
                offset = getHeight() - contentHeight - getPaddingBottom();
            } else {
                offset = (getHeight() - contentHeight) / 2;
            }

            canvas.translate(0, offset);
        } else if (compoundDrawables[3] != null) {
            float drawable_top = compoundDrawables[3].getIntrinsicHeight();
            float contentHeight = textHeight + drawable_top + drawablePadding;
            if (TextUtils.isEmpty(getText())) {
                contentHeight = drawable_top;
            }
            if (contentGravity == Gravity.TOP) {
                offset = contentHeight - getHeight() + getPaddingTop();
            } else if (contentGravity == Gravity.BOTTOM) {
                offset = -getPaddingBottom();
            } else {
                offset = (contentHeight - getHeight()) / 2;
            }

            canvas.translate(0, offset);
        }

        // Translating first moves both the text and the compound drawable that the superclass
        // draws.
        super.onDraw(canvas);
    }

    /**
     * Returns the shift applied by the last onDraw, horizontal or vertical depending on which
     * branch ran.
     */
    protected float getOffSize() {
        return offset;
    }

    /**
     * 读取自定义属性
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.DrawableCenterRadioButton);
        contentGravity = ta.getInt(R.styleable.DrawableCenterRadioButton_contentGravity, Gravity.NO_GRAVITY);
        ta.recycle();
    }

    /**
     * Only stores the value; it takes effect at the next onDraw.
     */
    public void setContentGravity(int gravity) {
        contentGravity = gravity;
    }
}
