/*
 * Compound row view built in code: init adds a title TextView, a value TextView that takes the
 * remaining width and aligns its text to the end, and an ImageView kept gone until an icon is set.
 * All three constructors go through init, which also reads the cvTitle, cvValue and cvIcon
 * attributes when the view is inflated from XML.
 */
package com.company.common.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.company.common.R;

/**
 * One "title ..... value [icon]" row: the title on the left, the value right-aligned after it, an
 * optional icon at the end (hidden until set). Title, value and icon can be given in XML
 * (cvTitle, cvValue, cvIcon) or set in code.
 */
public class CombinationView extends LinearLayout {

    private TextView titleView;
    private TextView valueView;
    private ImageView iconView;

    public CombinationView(Context context) {
        super(context);
        init(context, null);
    }

    public CombinationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CombinationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        titleView.setTextColor(Color.parseColor("#333333"));
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        valueView = new TextView(context);
        valueView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        valueView.setTextColor(Color.parseColor("#666666"));
        valueView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        // Width 0 with weight 1 makes the value fill the space between title and icon, pushing the
        // icon to the far end.
        LayoutParams valueParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        // 10dp is converted to pixels for the screen density; for example, 30 px at density 3.0.
        valueParams.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        addView(valueView, valueParams);

        iconView = new ImageView(context);
        iconView.setVisibility(View.GONE);
        LayoutParams iconParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The icon sits half that gap from the value, which is 5dp.
        iconParams.leftMargin = valueParams.leftMargin / 2;
        addView(iconView, iconParams);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CombinationView);
            setTitle(a.getString(R.styleable.CombinationView_cvTitle));
            setValue(a.getString(R.styleable.CombinationView_cvValue));
            // 0 means no cvIcon was given, so the icon stays gone.
            int icon = a.getResourceId(R.styleable.CombinationView_cvIcon, 0);
            if (icon != 0) {
                setIconResource(icon);
            }
            // The TypedArray is recycled once all three attributes have been read.
            a.recycle();
        }
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setValue(String value) {
        valueView.setText(value);
    }

    public void setIconResource(@DrawableRes int resId) {
        iconView.setImageResource(resId);
        // Setting an icon also makes it visible, and nothing in this class hides it again.
        iconView.setVisibility(View.VISIBLE);
    }
}
