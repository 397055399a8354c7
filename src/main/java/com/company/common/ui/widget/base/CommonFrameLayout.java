/*
 * Every constructor first builds the FrameLayout and then passes the XML attributes, or null when
 * the view is built in code, together with the view itself to
 * DrawableStyleable.applyStyleableBackground.
 */
package com.company.common.ui.widget.base;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 自定义FrameLayout: takes the styleable background of the Common* widgets.
 */
public class CommonFrameLayout extends FrameLayout {

    public CommonFrameLayout(@NonNull Context context) {
        super(context);
        DrawableStyleable.applyStyleableBackground(context, null, this);
    }

    public CommonFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        DrawableStyleable.applyStyleableBackground(context, attrs, this);
    }

    public CommonFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // defStyleAttr reaches only FrameLayout; the background call gets the attributes alone.
        DrawableStyleable.applyStyleableBackground(context, attrs, this);
    }
}
