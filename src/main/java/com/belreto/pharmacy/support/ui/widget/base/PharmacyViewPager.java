/*
 * View pager base type that forwards to CommonViewPager and adds nothing; like the platform
 * ViewPager it has only the code and XML constructors, with no style-attribute one.
 */
package com.belreto.pharmacy.support.ui.widget.base;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.company.common.ui.widget.base.CommonViewPager;

/**
 * ViewPager基类
 */
public class PharmacyViewPager extends CommonViewPager {

    public PharmacyViewPager(@NonNull Context context) {
        super(context);
    }

    public PharmacyViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
