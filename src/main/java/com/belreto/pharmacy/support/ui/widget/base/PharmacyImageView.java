/*
 * Image view base type that only forwards its three constructors to CommonImageView, giving the
 * app one image type to extend.
 */
package com.belreto.pharmacy.support.ui.widget.base;

import android.content.Context;
import android.util.AttributeSet;

import com.company.common.ui.widget.base.CommonImageView;

/**
 * ImageView基类
 */
public class PharmacyImageView extends CommonImageView {

    public PharmacyImageView(Context context) {
        super(context);
    }

    public PharmacyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PharmacyImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
