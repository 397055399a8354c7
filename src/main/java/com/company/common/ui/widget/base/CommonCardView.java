/*
 * A card view with no added behaviour: each constructor passes its arguments straight to CardView,
 * and unlike the sibling widgets it applies no DrawableStyleable background.
 */
package com.company.common.ui.widget.base;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;

/**
 * 自定义CardView
 */
public class CommonCardView extends CardView {
    public CommonCardView(@NonNull Context context) {
        super(context);
    }

    public CommonCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
