/*
 * Adds no behaviour of its own: each constructor hands its arguments straight to
 * CommonRelativeLayout, so layouts inflated from XML, with or without a default style attribute,
 * get the parent's attribute handling.
 */
package com.hr.lib.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The library's RelativeLayout: com.company.common's CommonRelativeLayout (size ratios, styleable background).
 */
public class BaseRelativeLayout extends com.company.common.ui.widget.base.CommonRelativeLayout {

    public BaseRelativeLayout(Context context) {
        super(context);
    }

    public BaseRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
