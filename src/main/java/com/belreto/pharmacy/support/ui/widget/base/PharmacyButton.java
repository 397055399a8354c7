/*
 * Button base type that drops the default pressed-state elevation animation and, on newer Android
 * versions, lays the theme's selectable-item background over the button as a foreground touch
 * effect.
 */
package com.belreto.pharmacy.support.ui.widget.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;

import com.company.common.ui.widget.base.CommonButton;
import com.belreto.pharmacy.support.R;

/**
 * Button基类
 */
public class PharmacyButton extends CommonButton {

    public PharmacyButton(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public PharmacyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public PharmacyButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        // Every constructor ends here. State list animators exist from API 21; clearing it stops
        // the press elevation change.
        if (Build.VERSION.SDK_INT >= 21) {
            setStateListAnimator(null);
        }
        if (Build.VERSION.SDK_INT >= 23) {
            // setForeground on a plain View needs API 23; the drawable comes from the context
            // theme's selectableItemBackground, also when attrs is null.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AppCompatTheme);
            Drawable foreground = a.getDrawable(R.styleable.AppCompatTheme_selectableItemBackground);
            setForeground(foreground);
        }
    }
}
