/*
 * A ScrollView that tells registered OnScrollListeners whether a drag has reached the top edge,
 * reached the bottom edge, or is moving in between. It also carries a firstScreen flag that a
 * listener reads to know which page sent the event. Edges are judged on each ACTION_MOVE from the
 * finger's direction since the previous event, and every scroll-position change is also reported
 * as onScrolled. Listeners are kept in a lazily created list, so nothing is dispatched until one
 * is registered.
 */
package com.hr.yjretail.orderlib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义滑动组件，识别当前视图是否滑动到顶部或者底部，产生状态事件
 *
 */
public class PageScrollView extends ScrollView implements OnScreenPageListener {
    private List<OnScrollListener> scrollListeners;
    private float lastTouchY;

    /**
     * Set by the owner through setFirstScreen; false by default.
     */
    private boolean firstScreen;

    public PageScrollView(Context context) {
        super(context);
    }

    public PageScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PageScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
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
                    View view = getChildAt(0);
                    int contentHeight = view.getHeight();
                    int scrollContainerHeight = getHeight();
                    int scrollY = getScrollY();
                    // A finger moving down (y growing) pulls the content toward its top, so only
                    // the top edge is tested; an upward or still finger tests only the bottom
                    // edge.
                    if (ev.getY() - lastTouchY > 0) {
                        //when the scroll position reached to top
                        if (scrollY == 0) {
                            dispatchScrollToTop();
                        } else {
                            dispatchOnScrolled(scrollY);
                        }
                    } else {
                        // Bottom is reported when the visible window reaches the end of the
                        // content, or when the content is no taller than the container. For
                        // example, with content 2000 and height 800, scrollY 1100 gives 1900 and
                        // is reported as scrolled, while scrollY 1200 gives 2000 and is reported
                        // as bottom.
                        if (scrollY + scrollContainerHeight < contentHeight && contentHeight > scrollContainerHeight) {
                            dispatchOnScrolled(scrollY);
                        } else {
                            dispatchScrollToBottom();
                        }
                    }
                }
                // Updated on every move, so direction is judged per event and not from where the
                // gesture started.
                lastTouchY = ev.getY();
                break;

        }
        boolean result = super.onTouchEvent(ev);
        //let the parent container intercept touch events again
        requestDisallowInterceptTouchEvent(false);

        return result;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Fires for any change of scroll position, including flings and calls from code, not only
        // during drags.
        if (scrollListeners != null) {
            dispatchOnScrolled(t);
        }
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
