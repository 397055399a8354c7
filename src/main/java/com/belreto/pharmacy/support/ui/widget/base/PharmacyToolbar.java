/*
 * Toolbar base type that gives the left and right icons of CommonToolbar an even 10dp padding on
 * all sides once construction is done.
 */
package com.belreto.pharmacy.support.ui.widget.base;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.blankj.utilcode.util.SizeUtils;
import com.company.common.ui.widget.base.CommonToolbar;

/**
 * Toolbar基类
 */
public class PharmacyToolbar extends CommonToolbar {

    public PharmacyToolbar(Context context) {
        super(context);
        parseAttributes(context, null);
    }

    public PharmacyToolbar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        parseAttributes(context, attrs);
    }

    public PharmacyToolbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        parseAttributes(context, attrs);
    }

    private void parseAttributes(Context context, AttributeSet attrs) {
        // Each icon is checked for null, so a toolbar without one is left as is; only icons
        // present when the constructor runs are padded, and this padding replaces any set in XML.
        if (getLeftIcon() != null) {
            // dp2px scales by screen density, so 10dp becomes 30px at density 3.
            getLeftIcon().setPadding(
                    SizeUtils.dp2px(10),
                    SizeUtils.dp2px(10),
                    SizeUtils.dp2px(10),
                    SizeUtils.dp2px(10));
        }
        if (getRightIcon() != null) {
            getRightIcon().setPadding(
                    SizeUtils.dp2px(10),
                    SizeUtils.dp2px(10),
                    SizeUtils.dp2px(10),
                    SizeUtils.dp2px(10));
        }
    }
}
