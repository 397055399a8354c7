/*
 * Scroll view base type whose three constructors pass straight through to CommonScrollView, with
 * no added behaviour.
 */
package com.belreto.pharmacy.support.ui.widget.base;

import android.content.Context;
import android.util.AttributeSet;

import com.company.common.ui.widget.base.CommonScrollView;

/**
 * ScrollView基类
 */
public class PharmacyScrollView extends CommonScrollView {

    public PharmacyScrollView(Context context) {
        super(context);
    }

    /**
     * Called when inflated from XML.
     */
    public PharmacyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PharmacyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
