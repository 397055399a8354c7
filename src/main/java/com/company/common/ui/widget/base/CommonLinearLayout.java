/*
 * Draws its own dividers between the children of a linear layout and reserves room for them
 * through child margins. initAttributes reads the platform divider and showDividers attributes
 * plus custom start and end insets. onMeasure first calls updateDividerMargins, which gives each
 * child a margin as thick as the divider on every side where getDividerSides reports one, and
 * onDraw then paints the drawable into those margins. setDividerDrawable overrides the platform
 * method and keeps the drawable and its size in this class without passing them to the superclass.
 */
package com.company.common.ui.widget.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.company.common.R;

/**
 * 自定义LinearLayout
 */
@SuppressWarnings("unused")
public class CommonLinearLayout extends LinearLayout {

    /** 分割线信息 */
    private static final int[] dividerAttrs = {android.R.attr.divider, android.R.attr.showDividers, android.R.attr.dividerPadding};
    /** 分割drawable、宽高、类型、左右边衬 */
    private Drawable dividerDrawable;
    private int dividerWidth;
    private int dividerHeight;
    private int showDividers;
    private int dividerPadding;
    private int dividerPaddingLeft;
    private int dividerPaddingRight = 0;

    public CommonLinearLayout(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public CommonLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public CommonLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        DrawableStyleable.applyStyleableBackground(context, attrs, this);
        // 初始化分割线信息
        TypedArray a = context.obtainStyledAttributes(attrs, dividerAttrs);
        setDividerDrawable(a.getDrawable(0));
        dividerPadding = a.getDimensionPixelSize(2, 0);
        // showDividers holds LinearLayout's SHOW_DIVIDER_* bits, 0 when the attribute is absent.
        showDividers = a.getInteger(1, 0);
        a.recycle();
        // 获取左右边衬
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonLinearLayout);
        // getIndexCount is 0 when neither custom inset is present, leaving both insets at 0.
        int num = typedArray.getIndexCount();
        if (num > 0) {
            int left = typedArray.getDimensionPixelOffset(R.styleable.CommonLinearLayout_dividerPaddingLeft, 0);
            int right = typedArray.getDimensionPixelOffset(R.styleable.CommonLinearLayout_dividerPaddingRight, 0);
            this.setDividerPaddingLeft(left);
            this.setDividerPaddingRight(right);
        }
        typedArray.recycle();
    }

    @Override
    public void setDividerDrawable(Drawable divider) {
        // The identity check skips a needless relayout when the same drawable is set again.
        if (divider == dividerDrawable) return;
        dividerDrawable = divider;
        if (divider != null) {
            // The intrinsic size becomes the divider thickness: its height in vertical layouts and
            // its width in horizontal ones.
            dividerWidth = divider.getIntrinsicWidth();
            dividerHeight = divider.getIntrinsicHeight();
        } else {
            dividerWidth = 0;
            dividerHeight = 0;
        }
        // 没有分割线时不描绘
        setWillNotDraw(divider == null);
        // 重新测量
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Margins must be updated before the superclass measures, because LinearLayout includes
        // child margins in its measurement.
        updateDividerMargins();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    protected void updateDividerMargins() {
        // Overwrites a child's margin on each divider side with the divider thickness, top and
        // bottom in vertical orientation and left and right otherwise, replacing any XML margin on
        // that side; sides without a divider keep their current margin.
        int length = getChildCount();
        for (int i = 0; i < length; i++) {
            View child = getChildAt(i);
            int index = indexOfChild(child);
            int orientation = getOrientation();
            LayoutParams params = (LayoutParams) child.getLayoutParams();
            boolean[] sides = getDividerSides(index);
            if (sides[0]) if (orientation == VERTICAL) params.topMargin = dividerHeight;
            else params.leftMargin = dividerWidth;
            if (sides[1]) if (orientation == VERTICAL) params.bottomMargin = dividerHeight;
            else params.rightMargin = dividerWidth;
        }
    }

    // 分割线每边是否显示、记录
    public boolean[] getDividerSides(int position) {
        // sides[0] is the divider before the child and sides[1] the one after it; the first child
        // gets one before only with SHOW_DIVIDER_BEGINNING, each later child gets one before with
        // SHOW_DIVIDER_MIDDLE, and the last child gets one after with SHOW_DIVIDER_END.
        boolean[] sides = {false, false};
        if (position == 0) {
            if (hasDividerFlag(SHOW_DIVIDER_BEGINNING)) sides[0] = true;
        } else if (position == getChildCount() - 1) {
            if (hasDividerFlag(SHOW_DIVIDER_MIDDLE)) sides[0] = true;
            if (hasDividerFlag(SHOW_DIVIDER_END)) sides[1] = true;
        } else {
            if (hasDividerFlag(SHOW_DIVIDER_MIDDLE)) sides[0] = true;
        }
        return sides;
    }

    // 是否存在该标识
    private boolean hasDividerFlag(int flag) {
        // A bit test; e.g. showDividers MIDDLE|END is 6, and 6 & MIDDLE (2) equals 2, so that flag
        // is present, while 6 & BEGINNING (1) is 0.
        return (showDividers & flag) == flag;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Children are drawn after onDraw returns, so they paint over any divider that overlaps
        // them; onDraw runs only while a drawable is set, because setDividerDrawable turns drawing
        // on only then.
        if (dividerDrawable != null) {
            if (getOrientation() == VERTICAL) {
                // Vertical layouts stack children, so their dividers are horizontal lines;
                // horizontal layouts get vertical lines.
                drawHorizontalDividers(canvas);
            } else {
                drawVerticalDividers(canvas);
            }
        }
        super.onDraw(canvas);
    }

    private void drawVerticalDividers(Canvas canvas) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // A GONE or null child gets no divider; the following children still do.
            if (child == null || child.getVisibility() == GONE) continue;
            boolean[] sides = getDividerSides(i);
            if (sides[0]) {
                LayoutParams params = (LayoutParams) child.getLayoutParams();
                // The child's left edge minus its left margin is where the reserved margin begins,
                // so the divider fills the gap updateDividerMargins made before the child.
                int position = child.getLeft() - params.leftMargin;
                drawVerticalDividerAt(canvas, position);
            }
            if (sides[1]) {
                // The trailing divider starts at the child's right edge, inside its right margin.
                int position = child.getRight();
                drawVerticalDividerAfter(canvas, position);
            }
        }
    }

    private void drawHorizontalDividers(Canvas canvas) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Same placement as drawVerticalDividers along the y axis: from the start of the top
            // margin before the child and from its bottom edge after it.
            if (child == null || child.getVisibility() == GONE) continue;
            boolean[] sides = getDividerSides(i);
            if (sides[0]) {
                LayoutParams params = (LayoutParams) child.getLayoutParams();
                int position = child.getTop() - params.topMargin;
                drawHorizontalDividerAt(canvas, position);
            }
            if (sides[1]) {
                int position = child.getBottom();
                drawHorizontalDividerAfter(canvas, position);
            }
        }
    }

    private void drawHorizontalDividerAt(Canvas canvas, int top) {
        // Spans the width inside the layout's padding, further inset by the custom insets; e.g.
        // width 400, paddings 16, dividerPaddingLeft 20 and dividerPaddingRight 0 give x from 36
        // to 384, dividerHeight tall from top.
        dividerDrawable.setBounds(getPaddingLeft() + dividerPaddingLeft, top, getWidth() - getPaddingRight() - dividerPaddingRight, top + dividerHeight);
        dividerDrawable.draw(canvas);
    }

    private void drawHorizontalDividerAfter(Canvas canvas, int bottom) {
        dividerDrawable.setBounds(getPaddingLeft() + dividerPaddingLeft, bottom, getWidth() - getPaddingRight() - dividerPaddingRight, bottom + dividerHeight);
        dividerDrawable.draw(canvas);
    }

    public void drawVerticalDividerAt(Canvas canvas, int left) {
        // Vertical lines apply dividerPaddingLeft at the top and dividerPaddingRight at the
        // bottom, inside the layout's vertical padding.
        dividerDrawable.setBounds(left, getPaddingTop() + dividerPaddingLeft, left + dividerWidth, getHeight() - getPaddingBottom() - dividerPaddingRight);
        dividerDrawable.draw(canvas);
    }

    public void drawVerticalDividerAfter(Canvas canvas, int right) {
        dividerDrawable.setBounds(right, getPaddingTop() + dividerPaddingLeft, right + dividerWidth, getHeight() - getPaddingBottom() - dividerPaddingRight);
        dividerDrawable.draw(canvas);
    }

    /**
     * Neither inset setter requests a redraw or layout, so a change shows at the next draw.
     */
    public void setDividerPaddingLeft(int dividerPaddingLeft) {
        this.dividerPaddingLeft = dividerPaddingLeft;
    }

    public void setDividerPaddingRight(int dividerPaddingRight) {
        this.dividerPaddingRight = dividerPaddingRight;
    }
}
