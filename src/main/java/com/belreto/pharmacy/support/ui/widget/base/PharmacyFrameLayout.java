/*
 * Frame layout base type with no behaviour of its own; each constructor forwards to
 * CommonFrameLayout so layouts can use one app-wide frame type.
 */
package com.belreto.pharmacy.support.ui.widget.base;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.company.common.ui.widget.base.CommonFrameLayout;

/**
 * FrameLayout基类
 */
public class PharmacyFrameLayout extends CommonFrameLayout {

    public PharmacyFrameLayout(@NonNull Context context) {
        super(context);
    }

    /**
     * The constructor used when the view is inflated from XML.
     */
    public PharmacyFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PharmacyFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
