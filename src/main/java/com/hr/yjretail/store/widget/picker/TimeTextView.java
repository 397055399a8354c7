/*
 * A text view that shows DateUtil.getToday() from construction on, whichever of its constructors
 * creates it.
 */
package com.hr.yjretail.store.widget.picker;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.hr.yjretail.store.utils.DateUtil;

public class TimeTextView extends AppCompatTextView {

    public TimeTextView(Context context) {
        super(context);
        setTodayText();
    }

    public TimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTodayText();
    }

    public TimeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTodayText();
    }

    /**
     * Runs after super, so it replaces any text set through XML attributes.
     */
    private void setTodayText() {
        setText(DateUtil.getToday());
    }
}
