/*
 * WebView that shares touch gestures with a scrolling parent. On each touch-down it asks the
 * parent not to intercept, and once a move passes the touch slop it fixes the drag direction for
 * the rest of the gesture. Only a mostly vertical downward drag that began while the page was
 * scrolled to the top hands the gesture back to the parent. Horizontal drags and upward drags stay
 * with the page. onInterceptTouchEvent and onTouchEvent run the same logic on the shared fields.
 */
package com.company.common.ui.widget.drag;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.webkit.WebView;
import android.widget.ZoomButtonsController;

import java.lang.reflect.Method;

public class DragWebView extends WebView {

    /**
     * Sampled at ACTION_DOWN, so the decision uses the scroll position from when the finger
     * touched down, not from during the move.
     */
    boolean atTop = true;//true表示在顶部，或没有滚动条
    private int touchSlop = 4;
    private float downX, downY;
    /**
     * 0 while undecided, 1 for horizontal, 2 for vertical; once it is non-zero the MOVE branch is
     * skipped until the next ACTION_DOWN.
     */
    private int dragDirection;

    public DragWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initZoomControls();
        // Replaces the default 4 with the device's scaled slop, the distance a finger must move
        // before the motion counts as a drag.
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();;
    }

    public DragWebView(Context context) {
        this(context,null);
    }

    public DragWebView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    @SuppressLint("NewApi")
    private void initZoomControls() {
        // On API 11 and up, pinch zoom stays enabled while the on-screen zoom buttons are hidden.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            getSettings().setBuiltInZoomControls(true);
            getSettings().setDisplayZoomControls(false);
        } else
            getControlls();
    }

    private void getControlls() {
        try {
            Method getZoomButtonsController = Class.forName("android.webkit.WebView").getMethod("getZoomButtonsController", new Class[0]);
            ZoomButtonsController localZoomButtonsController = null;
            localZoomButtonsController = (ZoomButtonsController) getZoomButtonsController.invoke(this);
        } catch (Exception localException) {
            localException.printStackTrace();
        }
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getRawX();
            downY = ev.getRawY();
            atTop = isAtTop();
            dragDirection = 0;//drag was undetected
            getParent().requestDisallowInterceptTouchEvent(true);
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && dragDirection == 0) {
            // Raw screen coordinates are used so that the page scrolling under the finger does not
            // change the measured distance. Example: with slop 8, a touch at y=100 that moves 3 px
            // sideways to y=130 while scrollY is 0 gives yDiff 30, which is greater than xDiff 3
            // and greater than 8. That sets direction 2, the drag is downward, and the parent may
            // intercept.
            float xDiff = Math.abs(downX - ev.getRawX());
            float yDiff = Math.abs(downY - ev.getRawY());
            if (xDiff > yDiff && xDiff > touchSlop) {//这里首先拦截横向的滑动事件，再处理纵向的滑动事件
                dragDirection = 1;
            } else if (yDiff > xDiff && yDiff > touchSlop) {
                dragDirection = 2;
                if (downY < ev.getRawY()) {
                    // 手指向下滑动时
                    if (atTop) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getRawX();
            downY = event.getRawY();
            atTop = isAtTop();
            dragDirection = 0;//drag was undetected
            getParent().requestDisallowInterceptTouchEvent(true);
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && dragDirection == 0) {
            float xDiff = Math.abs(downX - event.getRawX());
            float yDiff = Math.abs(downY - event.getRawY());
            if (xDiff > yDiff && xDiff > touchSlop) {//这里首先拦截横向的滑动事件，再处理纵向的滑动事件
                dragDirection = 1;
            } else if (yDiff > xDiff && yDiff > touchSlop) {
                dragDirection = 2;
                if (downY < event.getRawY()) {
                    // 手指向下滑动时
                    if (atTop) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
            }
        }
        return super.onTouchEvent(event);
    }

    public boolean isAtTop() {
        if (getScrollY() == 0) {
            return true;
        } else {
            return false;
        }
    }
}
