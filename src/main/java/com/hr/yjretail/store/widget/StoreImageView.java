/*
 * Image view that adds no behaviour of its own and passes each constructor straight to
 * BaseImageView.
 */
package com.hr.yjretail.store.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.hr.lib.widget.BaseImageView;

public class StoreImageView extends BaseImageView {

    public StoreImageView(Context context) {
        super(context);
    }

    public StoreImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StoreImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
