/*
 * Deprecated EasyRefreshLayout subclass that adds only the two constructors, including the
 * attribute-set one used when inflating from XML.
 */
package com.hr.lib.utils;

import android.content.Context;
import android.util.AttributeSet;

import com.ajguan.library.EasyRefreshLayout;

@Deprecated
public class RecyclerViewRefreshWrapper extends EasyRefreshLayout {

    public RecyclerViewRefreshWrapper(Context context) {
        super(context);
    }

    public RecyclerViewRefreshWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
