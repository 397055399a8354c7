/*
 * ViewPager that ignores swipe gestures until setPagingEnabled(true) is called; pages can still be
 * changed from code.
 */
package com.hr.yjretail.orderlib.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NoScrollViewPager extends ViewPager {
    /**
     * False by default, so a newly created pager does not page on swipe.
     */
    private boolean pagingEnabled;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (pagingEnabled)
            return super.onTouchEvent(ev);

        // The touch is left unconsumed, so it goes back up to the parent's handling.
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (pagingEnabled)
            return super.onInterceptTouchEvent(ev);
        // Never intercepting leaves every touch to the page's children.
        return false;
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    public void setPagingEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
    }
}
