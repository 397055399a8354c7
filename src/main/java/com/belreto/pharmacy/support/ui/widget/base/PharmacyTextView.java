/*
 * Text view base type that sets the line spacing of every instance to 1.2 times the font's normal
 * line height.
 */
package com.belreto.pharmacy.support.ui.widget.base;

import android.content.Context;
import android.util.AttributeSet;

import com.company.common.ui.widget.base.CommonTextView;

/**
 * TextView基类
 */
public class PharmacyTextView extends CommonTextView {

    public PharmacyTextView(Context context) {
        super(context);
        applyLineSpacing();
    }

    public PharmacyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyLineSpacing();
    }

    public PharmacyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyLineSpacing();
    }

    private void applyLineSpacing() {
        // Runs after super, so it replaces any line spacing from XML; with no added pixels, a 20px
        // line becomes 24px tall.
        setLineSpacing(0, 1.2f);
    }
}
