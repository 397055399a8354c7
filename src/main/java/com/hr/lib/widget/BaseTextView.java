/*
 * Adds no behaviour of its own: each constructor hands its arguments straight to CommonTextView,
 * so code and XML inflation, with or without a default style attribute, reach the parent's
 * attribute handling.
 */
package com.hr.lib.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The library's text view: com.company.common's CommonTextView (centred compound drawables, styleable background).
 */
public class BaseTextView extends com.company.common.ui.widget.base.CommonTextView {

    public BaseTextView(Context context) {
        super(context);
    }

    public BaseTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
