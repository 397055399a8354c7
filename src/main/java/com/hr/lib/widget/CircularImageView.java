/*
 * Adds nothing to the parent class: the three constructors forward their arguments unchanged, so
 * XML attributes and default styles are read by the parent's own constructors.
 */
package com.hr.lib.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Circle or round-rect image view: com.company.common's CircularImageView.
 */
public class CircularImageView extends com.company.common.ui.widget.CircularImageView {

    public CircularImageView(Context context) {
        super(context);
    }

    public CircularImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircularImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
