/*
 * Stacks its children vertically as two full-height pages and switches between them by scrolling
 * itself: scrollY 0 shows the first page, and scrollY equal to its own height shows the second.
 * After attachment it finds the OnScreenPageListener descendants and registers a listener on each.
 * That listener sets pullUpReady when the first page hits its bottom and pullDownReady when the
 * other page hits its top, and clears them on ordinary scrolling. onInterceptTouchEvent takes over
 * a drag only when the matching flag is set, and onTouchEvent moves the view at half the finger
 * distance. On release, a Scroller stepped in computeScroll settles on one page and reports any
 * page change.
 */
package com.hr.yjretail.orderlib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

public class PullUpToLoadMoreView extends ViewGroup {
    public static String className = "com.hr.yjretail.orderlib.widget.PullUpToLoadMoreView";

    private VelocityTracker velocityTracker;
    private Scroller scroller;
    /**
     * Y of the previous touch event, shared by onInterceptTouchEvent and onTouchEvent so that
     * deltas carry on across the hand-over.
     */
    private int lastY;
    /**
     * Set once a qualifying drag is seen while intercepting; cleared only on ACTION_UP or
     * ACTION_CANCEL in onTouchEvent.
     */
    private boolean dragging;

    /**
     * Distance in pixels the view must be pulled past a page edge for a release to switch pages;
     * 70dp by default.
     */
    private float dragOffsetY;
    /**
     * Release speed in pixels per second that switches pages regardless of distance.
     */
    private int flingVelocity;

    /**
     * 当前页，0为第一页，1为第二页
     */
    private int currentPage;

    /**
     * Read from ViewConfiguration inside the posted runnable, so it stays 0 until that runnable
     * runs.
     */
    private int touchSlop;

    /**
     * 是否可以滑动到第二页,当已到达第一页底部，则为true，否则为false
     */
    private boolean pullUpReady;
    /**
     * 是否可以滑动到第一页，当已到达第二页顶部，则为true，否则为false
     */
    private boolean pullDownReady;

    public void setDragOffsetY(float dragOffsetY) {
        this.dragOffsetY = dragOffsetY;
    }

    private OnPageChangeListener pageChangeListener;

    public void setOnPageChangeListener(OnPageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }

    public PullUpToLoadMoreView(Context context) {
        super(context);
        initView();
    }

    public PullUpToLoadMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PullUpToLoadMoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        velocityTracker = VelocityTracker.obtain();
        scroller = new Scroller(getContext());
        currentPage = 0;
        flingVelocity = 5000;
        pullDownReady = false;
        pullUpReady = false;
        dragOffsetY = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70, getResources().getDisplayMetrics());

        // Posted so the lookup runs once the children are inflated and attached; children added
        // later get no listener.
        post(new Runnable() {
            @Override
            public void run() {
                //find scrollable views and listen to scroll changes
                addScrollListeners(PullUpToLoadMoreView.this);

                touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            }

            public void addScrollListeners(ViewGroup viewGroup) {
                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                    View view = viewGroup.getChildAt(i);
                    // The search stops at an OnScreenPageListener and does not look inside it;
                    // other ViewGroups are searched recursively.
                    if (view instanceof OnScreenPageListener) {
                        ((OnScreenPageListener) view).addOnScrollListener(new OnScrollListener() {
                            @Override
                            public void onScrollToTop(OnScreenPageListener page) {
                                // Only a page whose isFirstScreen is false arms the pull down; the
                                // first page's top edge never does.
                                if (!page.isFirstScreen()) {
                                    pullDownReady = true;
                                }
                            }

                            @Override
                            public void onScrollToBottom(OnScreenPageListener page) {
                                if (page.isFirstScreen()) {
                                    pullUpReady = true;
                                }
                            }

                            @Override
                            public void onScrolled(OnScreenPageListener page, int y) {
                                if (page.isFirstScreen()) {
                                    pullUpReady = false;
                                } else {
                                    pullDownReady = false;
                                }
                            }
                        });

                    } else if (view instanceof ViewGroup) {
                        addScrollListeners((ViewGroup) view);
                    }
                }

            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Clears any disallow-intercept request made by a child such as a ScrollView, so
        // onInterceptTouchEvent still sees every event of the gesture.
        requestDisallowInterceptTouchEvent(false);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int curY = (int) ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = curY;
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive dy means the finger moved up. For example, a 20-pixel upward move with
                // touchSlop 16 on the first page starts the drag once pullUpReady is set.
                int dy = lastY - curY;
                if (currentPage == 0 && pullUpReady) {
                    if (dy > 0 && dy >= touchSlop) {
                        dragging = true;
                    }
                } else if (currentPage == 1 && pullDownReady) {
                    if (dy < 0 && Math.abs(dy) >= touchSlop) {
                        dragging = true;
                    }
                }

                lastY = curY;
                break;
        }

        // Returning true takes the rest of the gesture from the child: the child gets
        // ACTION_CANCEL, and later events go to onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int scrollY;
        int curY = (int) event.getY();
        velocityTracker.addMovement(event);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // Units of 1000 give pixels per second, the same unit as flingVelocity.
                velocityTracker.computeCurrentVelocity(1000);
                float yVelocity = velocityTracker.getYVelocity();

                if (currentPage == 0) {
                    // Upward flings give negative velocity. For example, with height 1000 and
                    // dragOffsetY 210 (70dp at density 3), releasing at scrollY 250 moves to the
                    // second page, while releasing at 150 returns to 0.
                    if ((yVelocity < 0 && yVelocity < -flingVelocity) || getScrollY() > dragOffsetY) {
                        smoothScrollToY(getHeight());
                        currentPage = 1;
                        if (pageChangeListener != null) {
                            pageChangeListener.onPageChanged(currentPage);
                        }
                    } else {
                        smoothScrollToY(0);
                    }
                } else {
                    // The mirror test: with height 1000 and offset 210, releasing below scrollY
                    // 790, or flinging down faster than flingVelocity, returns to the first page.
                    if ((yVelocity > 0 && yVelocity > flingVelocity) || getScrollY() < getHeight() - dragOffsetY) {
                        smoothScrollToY(0);
                        currentPage = 0;
                        if (pageChangeListener != null) {
                            pageChangeListener.onPageChanged(currentPage);
                        }
                    } else {
                        smoothScrollToY(getHeight());
                    }
                }

                break;
            case MotionEvent.ACTION_MOVE:
                int dy = lastY - curY;
                // The two checks keep scrolling between 0 and the view height. For example,
                // scrollY 900, height 1000 and dy 300 give 100, and halving scrolls by 50, so the
                // drag moves at half finger speed.
                if (getScrollY() + dy < 0) {
                    dy = 0;
                }
                if (getScrollY() + dy > getHeight()) {
                    scrollY = getHeight() - getScrollY();
                } else {
                    scrollY = dy;
                }
                scrollBy(0, scrollY / 2);
                break;
        }
        lastY = curY;

        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureChildren(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int pageOffset = 0;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View page = getChildAt(i);
            // Each child is laid out at full width just below the previous one, so the second page
            // starts at the first page's measured height.
            page.layout(0, pageOffset, r - l, pageOffset + page.getMeasuredHeight());
            pageOffset += page.getMeasuredHeight();
        }

    }

    /**
     * The argument is a target scrollY, not a distance; the Scroller is given the distance from
     * the current scroll, and computeScroll applies its steps.
     */
    private void smoothScrollToY(int dy) {
        int curY = getScrollY();
        scroller.startScroll(getScrollX(), getScrollY(), 0, dy - curY);
        invalidate();
    }

    /**
     * Sets currentPage without calling pageChangeListener.
     */
    public void scrollToFirstPage() {
        smoothScrollToY(0);
        currentPage = 0;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            // Requests another frame while the Scroller is still running, so computeScroll keeps
            // being called until the animation ends.
            postInvalidate();
        }
    }


    public interface OnPageChangeListener {
        void onPageChanged(int position);
    }
}
