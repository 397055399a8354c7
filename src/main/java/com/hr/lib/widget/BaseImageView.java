/*
 * Adds no behaviour of its own: each constructor hands its arguments straight to CommonImageView,
 * so code and XML inflation, with or without a default style attribute, reach the parent's
 * attribute handling.
 */
package com.hr.lib.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The library's image view: com.company.common's CommonImageView (ratio, open/close images, styleable background).
 */
public class BaseImageView extends com.company.common.ui.widget.base.CommonImageView {

    public BaseImageView(Context context) {
        super(context);
    }

    public BaseImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
