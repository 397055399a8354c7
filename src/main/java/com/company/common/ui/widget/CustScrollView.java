/*
 * Keeps vertical drags inside this ScrollView, except when a gesture starts with the content
 * already at the bottom and the finger moves up; that gesture is handed to the parent. The choice
 * is made once per gesture, on the first move past the touch slop, and held in touchState until
 * the next ACTION_DOWN.
 */
package com.company.common.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

/**
 * 自定义ScrollView，已滚动到底部时继续上滑，将触摸事件交还给父布局处理
 */
public class CustScrollView extends ScrollView {

    // 0: 未判定, 1: 自身滚动, 2: 交给父布局
    private int touchState;
    private float downY;
    private int touchSlop = 4;

    boolean atBottom;

    public CustScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    public CustScrollView(Context context) {
        this(context, null);
    }

    public CustScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // A clickable child takes ACTION_DOWN, so later move events still pass through
        // onInterceptTouchEvent where the hand-off is decided; this needs at least one child.
        getChildAt(0).setClickable(true);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getRawY();
            atBottom = isAtBottom();
            touchState = 0;
            getParent().requestDisallowInterceptTouchEvent(true);
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            if (touchState == 0) {
                float dY = downY - ev.getRawY();
                if (Math.abs(dY) > touchSlop) {
                    // Returning true sends the rest of the gesture to onTouchEvent, which declines
                    // it while the parent is again allowed to intercept.
                    if (dY > 0 && atBottom) {
                        touchState = 2;
                        getParent().requestDisallowInterceptTouchEvent(false);
                        return true;
                    } else {
                        touchState = 1;
                    }
                }
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (touchState == 2) {
            return false;
        }
        return super.onTouchEvent(ev);
    }

    private boolean isAtBottom() {
        // Allows 2 px of slack: with scrollY 1000 and height 800, any scroll range up to 1802
        // counts as the bottom.
        return getScrollY() + getMeasuredHeight() >= computeVerticalScrollRange() - 2;
    }
}
