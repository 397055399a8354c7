/*
 * Lays both children out stacked at full size and shows one page by scrolling this layout by a
 * whole height. Whether a drag starts is decided in shouldStartDrag, from both
 * onInterceptTouchEvent and onTouchEvent; the finger's movement is applied with scrollTo, and on
 * release scrollToPage animates to a page boundary. currentPage changes only when that animation
 * ends, so during a drag or a spring-back it still names the page the gesture started on.
 */
package com.company.common.ui.widget.drag;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Two pages one above the other, each as tall as this layout (the goods detail: the goods on
 * top, the long description below). The first child is the top page, the second the bottom page.
 * <p>
 * On the top page, once its content can scroll no further down, pulling up moves the bottom page
 * in; on the bottom page, once its content is back at its top, pulling down moves the top page
 * in. Letting go after more than a fifth of the height (at least 60dp) switches the page,
 * otherwise the page springs back. Every switch is reported to the next-page listener with the
 * new page (0 top, 1 bottom).
 */
public class DragLayout extends ViewGroup {

    private static final int PAGE_TOP = 0;
    private static final int PAGE_BOTTOM = 1;

    private static final long ANIMATION_DURATION = 250;

    /**
     * Both are fixed at construction: the platform touch slop, and the 60 dp floor of the switch
     * distance in pixels.
     */
    private final int touchSlop;
    private final int minSwitchDistance;
    private int currentPage = PAGE_TOP;
    private float downX;
    private float downY;
    private boolean dragging;
    private ValueAnimator animator;
    private OnNextPageListener nextPageListener;

    public interface OnNextPageListener {
        /**
         * @param position the page now shown: 0 top, 1 bottom
         */
        void onNextPage(int position);
    }

    public DragLayout(Context context) {
        this(context, null);
    }

    public DragLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        minSwitchDistance = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());
    }

    public void setNextPageListener(OnNextPageListener listener) {
        this.nextPageListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each child gets exactly this layout's size, so every page fills the layout whatever its
        // own layout params say.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidthSpec, childHeightSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        for (int i = 0; i < getChildCount() && i < 2; i++) {
            // Only the first two children are placed: page i spans from i times the height to the
            // next multiple, so the bottom page starts just below the visible area.
            getChildAt(i).layout(0, i * height, width, (i + 1) * height);
        }
        // Keeps the shown page in place when the size changes.
        if (!dragging && (animator == null || !animator.isRunning())) {
            scrollTo(0, currentPage * height);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once this returns true the rest of the gesture goes to onTouchEvent and the
                // children get a cancel; until then, taps and scrolls inside the pages work as
                // usual.
                dragging = shouldStartDrag(ev);
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // Claiming the down event keeps later moves coming here when no child took the
                // touch.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    dragging = shouldStartDrag(ev);
                }
                if (dragging) {
                    // The offset follows the finger from the shown page's boundary: on the bottom
                    // page with height 1000, pulling down 300 px gives 1000 - 300 = 700.
                    int base = currentPage * getHeight();
                    int offset = (int) (downY - ev.getY());
                    // Between the two pages: the top page only moves up, the bottom page only down.
                    scrollTo(0, Math.max(0, Math.min(getHeight(), base + offset)));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // Distance from the starting page against the threshold: with height 1000 and
                    // 60 dp being 180 px, the threshold is max(180, 200) = 200, so letting go
                    // after 250 px switches and after 150 px springs back.
                    int moved = Math.abs(getScrollY() - currentPage * getHeight());
                    int threshold = Math.max(minSwitchDistance, getHeight() / 5);
                    if (moved > threshold) {
                        scrollToPage(currentPage == PAGE_TOP ? PAGE_BOTTOM : PAGE_TOP);
                    } else {
                        scrollToPage(currentPage);
                    }
                }
                return true;
            default:
                return true;
        }
    }

    /**
     * A vertical pull beyond the touch slop towards the other page, while the shown page's
     * content under the finger can scroll no further that way.
     */
    private boolean shouldStartDrag(MotionEvent ev) {
        // No drag starts with fewer than two pages or while a page animation runs, since
        // currentPage is not yet updated then.
        if (getChildCount() < 2 || (animator != null && animator.isRunning())) {
            return false;
        }
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        // The pull must pass the slop and be more vertical than horizontal, which leaves sideways
        // swipes to the children.
        if (Math.abs(dy) <= touchSlop || Math.abs(dy) <= Math.abs(dx)) {
            return false;
        }
        View page = getChildAt(currentPage);
        // Converts the touch point into the shown page's coordinates; the scroll is added because
        // the bottom page sits a whole height down.
        float x = ev.getX() + getScrollX() - page.getLeft();
        float y = ev.getY() + getScrollY() - page.getTop();
        if (currentPage == PAGE_TOP) {
            // Top page: the finger moves up (dy negative) and nothing under it can scroll further
            // down. Bottom page: the finger moves down and nothing can scroll further up.
            return dy < 0 && !canScrollVertically(page, 1, x, y);
        }
        return dy > 0 && !canScrollVertically(page, -1, x, y);
    }

    /**
     * Whether the view, or a view inside it under the point (in the view's coordinates), can
     * still scroll in the direction (1 down, -1 up).
     */
    private static boolean canScrollVertically(View view, int direction, float x, float y) {
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are tried from last to first, so a later, on-top child is asked before
            // those under it; each gets the point in its own coordinates, and invisible children
            // or those not under the point are skipped.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                if (child.getVisibility() != VISIBLE) {
                    continue;
                }
                float childX = x + group.getScrollX() - child.getLeft();
                float childY = y + group.getScrollY() - child.getTop();
                if (childX >= 0 && childY >= 0 && childX < child.getWidth() && childY < child.getHeight()
                        && canScrollVertically(child, direction, childX, childY)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void scrollToPage(final int page) {
        // Cancelling a running animation also runs its end listener, which sets currentPage to
        // that animation's target before the new one starts from the current scroll.
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(getScrollY(), page * getHeight());
        animator.setDuration(ANIMATION_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo(0, (Integer) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The listener is told only of a real switch; a spring-back to the same page ends
                // silently.
                boolean changed = currentPage != page;
                currentPage = page;
                if (changed && nextPageListener != null) {
                    nextPageListener.onNextPage(page);
                }
            }
        });
        animator.start();
    }
}
