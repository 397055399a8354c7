/*
 * A WebView that, on each finger move, works out drag direction and whether the page sits at its
 * top or bottom. It reports that to registered listeners as onScrollToTop, onScrollToBottom or
 * onScroll with the current scroll offset. After its own checks it passes every event to the
 * WebView and then lets ancestors intercept touches again.
 */
package com.belreto.pharmacy.support.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

public class PageWebView extends WebView implements OnScreenPageListener {
    private float lastTouchY;
    private List<OnScrollListener> scrollListeners;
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
        // The list is created on first registration; while it is null, move events report nothing.
        if (scrollListeners == null) {
            scrollListeners = new ArrayList<>();
        }
        scrollListeners.add(listener);
    }

    public void setFirstScreen(boolean firstScreen) {
        this.firstScreen = firstScreen;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                if (scrollListeners != null) {
                    // getContentHeight is in page units; the scale turns it into screen pixels.
                    int contentHeight = (int) (getContentHeight() * getScale());
                    int screenHeight = getHeight();
                    int offsetY = getScrollY();
                    // A positive difference means the finger moved down the screen; a zero
                    // difference falls to the other branch.
                    if (event.getY() - lastTouchY > 0) {
                        if (offsetY == 0) {
                            notifyScrollToTop();
                        } else {
                            notifyScrolled(offsetY);
                        }
                    } else {
                        // Example: content 2000 px, view 800 px. At scrollY 1000, 1800 < 2000 and
                        // onScroll(1000) fires; at 1200, 2000 is not below 2000 and the bottom is
                        // reported. Content no taller than the view always reports bottom here.
                        if ((offsetY + screenHeight < contentHeight) && (contentHeight > screenHeight)) {
                            notifyScrolled(offsetY);
                        } else {
                            notifyScrollToBottom();
                        }
                    }
                }
                lastTouchY = event.getY();
                break;
        }
        boolean onTouchEvent = super.onTouchEvent(event);
        // Clears any disallow-intercept request after the WebView has handled the event, so parent
        // views may still take over the gesture.
        requestDisallowInterceptTouchEvent(false);
        return onTouchEvent;
    }

    private void notifyScrollToTop() {
        for (OnScrollListener listener : scrollListeners) {
            listener.onScrollToTop(this);
        }
    }

    private void notifyScrollToBottom() {
        for (OnScrollListener listener : scrollListeners) {
            listener.onScrollToBottom(this);
        }
    }


    private void notifyScrolled(int scrollY) {
        for (OnScrollListener listener : scrollListeners) {
            listener.onScroll(this, scrollY);
        }
    }
}
