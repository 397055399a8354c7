/*
 * A WebView that reports to registered OnScrollListeners when a drag reaches the top or bottom of
 * the page content, or moves in between. It carries a firstScreen flag so a listener can tell
 * which page sent the event. Unlike PageScrollView, it does not override onScrollChanged, so
 * events come only from ACTION_MOVE touches, judged by the finger's direction since the previous
 * event. The listener list is created on the first registration.
 */
package com.hr.yjretail.orderlib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

public class PageWebView extends WebView implements OnScreenPageListener {
    private List<OnScrollListener> scrollListeners;
    private float lastTouchY;

    /**
     * Read by listeners through isFirstScreen; false unless setFirstScreen(true) is called.
     */
    private boolean firstScreen;

    public PageWebView(Context context) {
        super(context);
    }

    public PageWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PageWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addOnScrollListener(OnScrollListener listener) {
        if (scrollListeners == null) {
            scrollListeners = new ArrayList<>();
        }
        scrollListeners.add(listener);
    }

    @Override
    public boolean isFirstScreen() {
        return firstScreen;
    }

    public void setFirstScreen(boolean firstScreen) {
        this.firstScreen = firstScreen;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        //select touch event to temporary save
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (scrollListeners != null) {
                    // getContentHeight is in CSS pixels; the scale turns it into screen pixels.
                    int contentHeight = (int) (getContentHeight() * getScale());
                    int scrollContainerHeight = getHeight();
                    int scrollY = getScrollY();
                    if (ev.getY() - lastTouchY > 0) {
                        //when the scroll position reached to top
                        if (scrollY == 0) {
                            dispatchScrollToTop();
                        } else {
                            dispatchOnScrolled(scrollY);
                        }
                    } else {
                        // Example: content of 1500 CSS pixels at scale 2.0 gives 3000; with a
                        // 1000-pixel view, scrollY 1900 counts as scrolled while 2000 counts as
                        // bottom. Content no taller than the view is always reported as bottom.
                        if (scrollY + scrollContainerHeight < contentHeight && contentHeight > scrollContainerHeight) {
                            dispatchOnScrolled(scrollY);
                        } else {
                            dispatchScrollToBottom();
                        }
                    }
                }
                // Kept per event, so each move is compared with the one before it, not with the
                // touch-down point.
                lastTouchY = ev.getY();
                break;

        }
        // Edge events are dispatched before the WebView handles the move, so they describe the
        // scroll position from before this move is applied.
        boolean result = super.onTouchEvent(ev);
        //let the parent container intercept touch events again
        requestDisallowInterceptTouchEvent(false);

        return result;
    }

    private void dispatchScrollToTop() {
        for (OnScrollListener listener : scrollListeners) {
            listener.onScrollToTop(this);
        }
    }

    private void dispatchScrollToBottom() {
        for (OnScrollListener listener : scrollListeners) {
            listener.onScrollToBottom(this);
        }
    }

    private void dispatchOnScrolled(int y) {
        for (OnScrollListener listener : scrollListeners) {
            listener.onScrolled(this, y);
        }
    }
}
