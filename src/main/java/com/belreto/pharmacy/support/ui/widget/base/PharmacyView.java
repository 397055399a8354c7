/*
 * Plain view base type that forwards its three constructors to CommonView unchanged, giving the
 * app one root view type to extend.
 */
package com.belreto.pharmacy.support.ui.widget.base;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.company.common.ui.widget.base.CommonView;

/**
 * View基类
 */
public class PharmacyView extends CommonView {

    public PharmacyView(Context context) {
        super(context);
    }

    /**
     * The constructor used by XML inflation.
     */
    public PharmacyView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PharmacyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
