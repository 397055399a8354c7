/*
 * Text view that sets line spacing to 1.2 times the normal line height, with no extra fixed
 * spacing, whichever constructor is used.
 */
package com.hr.yjretail.store.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.hr.lib.widget.BaseTextView;

public class StoreTextView extends BaseTextView {

    public StoreTextView(Context context) {
        super(context);
        applyLineSpacing();
    }

    public StoreTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyLineSpacing();
    }

    public StoreTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyLineSpacing();
    }

    private void applyLineSpacing() {
        // The first argument adds 0 pixels and the second multiplies the height, so a 20px line
        // becomes 24px.
        this.setLineSpacing(0.0f,1.2f);
    }
}
