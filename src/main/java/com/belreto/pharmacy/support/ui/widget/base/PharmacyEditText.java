/*
 * Edit text base type that turns on the shake animation for every instance and adds a helper that
 * returns the typed text as a String.
 */
package com.belreto.pharmacy.support.ui.widget.base;

import android.content.Context;
import android.util.AttributeSet;

import com.company.common.ui.widget.base.CommonEditText;

/**
 * EditText基类
 */
public class PharmacyEditText extends CommonEditText {

    public PharmacyEditText(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public PharmacyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public PharmacyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        // All three constructors call this after super, so the CommonEditText shake setting is on
        // however the view is created.
        setShowShakeAnimation(true);
    }

    /**
     * 获取输入的字符串值
     */
    public String getTextString() {
        // Copies the current Editable into a String, so later edits do not change the returned
        // value.
        return getText().toString();
    }
}
