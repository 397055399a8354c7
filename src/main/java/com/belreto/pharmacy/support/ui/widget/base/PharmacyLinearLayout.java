/*
 * Linear layout base type that forwards all three constructors to CommonLinearLayout unchanged and
 * adds no behaviour.
 */
package com.belreto.pharmacy.support.ui.widget.base;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.company.common.ui.widget.base.CommonLinearLayout;

/**
 * LinearLayout基类
 */
public class PharmacyLinearLayout extends CommonLinearLayout {

    public PharmacyLinearLayout(Context context) {
        super(context);
    }

    /**
     * The constructor used by layout inflation.
     */
    public PharmacyLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PharmacyLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
