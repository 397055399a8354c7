/*
 * A PharmacyEditText subtype that adds no behavior; each of its three constructors only forwards
 * to the matching parent constructor, so it can be created in code or inflated from XML.
 */
package com.belreto.pharmacy.support.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.belreto.pharmacy.support.ui.widget.base.PharmacyEditText;

public class PharmacyCartEditText extends PharmacyEditText {
    public PharmacyCartEditText(Context context) {
        super(context);
    }

    public PharmacyCartEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PharmacyCartEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
