/*
 * Both constructors create the ViewPager and then pass the XML attributes, null when built in
 * code, with the view to DrawableStyleable.applyStyleableBackground, as CommonFrameLayout does.
 */
package com.company.common.ui.widget.base;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 自定义ViewPager: takes the styleable background of the Common* widgets.
 */
public class CommonViewPager extends ViewPager {

    public CommonViewPager(@NonNull Context context) {
        super(context);
        DrawableStyleable.applyStyleableBackground(context, null, this);
    }

    public CommonViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        DrawableStyleable.applyStyleableBackground(context, attrs, this);
    }
}
