/*
 * A relative layout that applies the shared styleable background and can force its size while
 * measuring, from XML ratios: height from its own width, height from the screen height, or width
 * from the screen width. Each ratio is -1 when unset, and only XML attributes set them.
 */
package com.company.common.ui.widget.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.ScreenUtils;
import com.company.common.R;

/**
 * 自定义RelativeLayout
 */
public class CommonRelativeLayout extends RelativeLayout {

    /** 宽和高的比例 */
    private float ratio = -1;
    /** 屏幕宽度与宽的比例 */
    private float widthRatio = -1;
    /** 屏幕高度与高的比例 */
    private float heightRatio = -1;

    public CommonRelativeLayout(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public CommonRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public CommonRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        DrawableStyleable.applyStyleableBackground(context, attrs, this);
        // With no attributes all three ratios stay -1 and measuring is unchanged.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CommonRelativeLayout);
            ratio = a.getFloat(R.styleable.CommonRelativeLayout_relativeLayoutRatio, -1);
            heightRatio = a.getFloat(R.styleable.CommonRelativeLayout_relativeLayoutHeightRatio, -1);
            widthRatio = a.getFloat(R.styleable.CommonRelativeLayout_relativeLayoutWidthRatio, -1);
            a.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The checks run in order, so heightRatio overrides a height from ratio, and ratio uses
        // the incoming width spec rather than a width from widthRatio. E.g. a 1080 px wide screen
        // with widthRatio 2 gives an exact width of 540 px, and a 1920 px screen height with
        // heightRatio 4 gives 480 px.
        if (ratio != -1) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (width / ratio), MeasureSpec.EXACTLY);
        }
        if (heightRatio != -1) {
            int height = ScreenUtils.getScreenHeight();
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (height / heightRatio), MeasureSpec.EXACTLY);
        }
        if (widthRatio != -1) {
            int width = ScreenUtils.getScreenWidth();
            widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) (width / widthRatio), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
