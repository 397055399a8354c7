/*
 * Card view base type that adds nothing to CommonCardView; its three constructors pass straight
 * through, so it serves as the app-wide card type for XML and code.
 */
package com.belreto.pharmacy.support.ui.widget.base;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.company.common.ui.widget.base.CommonCardView;

/**
 * CardView基类
 */
public class PharmacyCardView extends CommonCardView {

    public PharmacyCardView(@NonNull Context context) {
        super(context);
    }

    public PharmacyCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PharmacyCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
