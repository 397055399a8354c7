/*
 * Adds no behaviour of its own: each constructor hands its arguments straight to CommonEditText,
 * so fields inflated from XML, with or without a default style attribute, get the parent's
 * attribute handling.
 */
package com.hr.lib.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The library's input field: com.company.common's CommonEditText (clear and password-toggle icons, shake).
 */
public class ExtendEditText extends com.company.common.ui.widget.base.CommonEditText {

    public ExtendEditText(Context context) {
        super(context);
    }

    public ExtendEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExtendEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
