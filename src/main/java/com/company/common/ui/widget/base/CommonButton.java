/*
 * A button whose only addition is that each constructor applies the background from the shared
 * DrawableStyleable attributes, with null attributes when it is created from code.
 */
package com.company.common.ui.widget.base;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

/**
 * 自定义Button
 */
@SuppressWarnings("unused")
public class CommonButton extends AppCompatButton {

    public CommonButton(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public CommonButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public CommonButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    /**
     * Runs after the superclass constructor, so the background is applied to a fully built view.
     */
    private void initAttributes(Context context, AttributeSet attributeSet) {
        DrawableStyleable.applyStyleableBackground(context, attributeSet, this);
    }
}
