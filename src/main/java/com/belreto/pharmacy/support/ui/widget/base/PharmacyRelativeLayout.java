/*
 * Relative layout base type that passes its three constructors straight to CommonRelativeLayout
 * and adds nothing, serving as the app's shared relative layout type.
 */
package com.belreto.pharmacy.support.ui.widget.base;

import android.content.Context;
import android.util.AttributeSet;

import com.company.common.ui.widget.base.CommonRelativeLayout;

/**
 * RelativeLayout基类
 */
public class PharmacyRelativeLayout extends CommonRelativeLayout {

    public PharmacyRelativeLayout(Context context) {
        super(context);
    }

    public PharmacyRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PharmacyRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
