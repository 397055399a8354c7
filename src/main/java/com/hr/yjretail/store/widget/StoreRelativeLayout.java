/*
 * Relative layout that adds no behaviour of its own and passes each constructor straight to
 * BaseRelativeLayout.
 */
package com.hr.yjretail.store.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.hr.lib.widget.BaseRelativeLayout;

public class StoreRelativeLayout extends BaseRelativeLayout {

    public StoreRelativeLayout(Context context) {
        super(context);
    }

    public StoreRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StoreRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
