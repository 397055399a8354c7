// Replacement for EasyRefreshLayout (com.github.anzaizai:EasyRefreshLayout), not served in a usable form: pull-to-refresh container for one content view with a refresh header.
package com.ajguan.library;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Dragging down while the content is at its top moves the content and shows the header above it;
 * releasing past the header's height starts a refresh (header.refreshing(), EasyEvent.onRefreshing())
 * until refreshComplete() is called.
 */
public class EasyRefreshLayout extends ViewGroup {

    private static final float DRAG_RATE = 0.5f;
    private static final int ANIMATION_DURATION = 300;

    private View refreshHeaderView;
    private View contentView;
    private State state = State.RESET;
    private boolean enablePullToRefresh = true;
    private EasyEvent easyEvent;

    private final int touchSlop;
    private float initDownY;
    private float lastMotionY;
    private boolean isBeingDragged;
    private boolean isTouching;
    private float currentOffset;
    private ValueAnimator scrollAnimator;

    public EasyRefreshLayout(Context context) {
        this(context, null);
    }

    public EasyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setRefreshHeadView(new SimpleRefreshHeaderView(context));
    }

    // ---- public API ----

    public void addEasyEvent(EasyEvent event) {
        this.easyEvent = event;
    }

    /** This layout has no load-more of its own; the app only turns it off. */
    public void setLoadMoreModel(LoadModel loadMoreModel) {
    }

    public void setEnablePullToRefresh(boolean enablePullToRefresh) {
        this.enablePullToRefresh = enablePullToRefresh;
    }

    /** The header must implement {@link IRefreshHeader}. */
    public void setRefreshHeadView(View headerView) {
        if (!(headerView instanceof IRefreshHeader)) {
            throw new ClassCastException("refreshHeaderView must implement IRefreshHeader");
        }
        if (refreshHeaderView != null) {
            removeView(refreshHeaderView);
        }
        refreshHeaderView = headerView;
        LayoutParams lp = headerView.getLayoutParams();
        if (lp == null) {
            lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
        addView(headerView, lp);
        ((IRefreshHeader) headerView).reset();
    }

    /** Ends a running refresh: the header shows completion, then hides. */
    public void refreshComplete() {
        if (state != State.REFRESHING) {
            if (state != State.COMPLETE && currentOffset > 0 && !isTouching) {
                animateTo(0, null);
            }
            return;
        }
        changeState(State.COMPLETE);
        animateTo(0, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                changeState(State.RESET);
            }
        });
    }

    public interface EasyEvent {
        /**
         * This stub never calls onLoadMore because it has no load-more of its own, while the
         * library's layout calls it when load-more is on.
         */
        void onLoadMore();

        void onRefreshing();
    }

    // ---- layout ----

    private View getContentView() {
        if (contentView == null || contentView.getParent() != this) {
            contentView = null;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != refreshHeaderView) {
                    contentView = child;
                    break;
                }
            }
        }
        return contentView;
    }

    private float getRefreshPos() {
        int height = refreshHeaderView == null ? 0 : refreshHeaderView.getMeasuredHeight();
        return height > 0 ? height : 60 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = 0;
        int maxHeight = 0;
        View content = getContentView();
        if (content != null) {
            measureChild(content, widthMeasureSpec, heightMeasureSpec);
            maxWidth = content.getMeasuredWidth();
            maxHeight = content.getMeasuredHeight();
        }
        maxWidth += getPaddingLeft() + getPaddingRight();
        maxHeight += getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(maxWidth, widthMeasureSpec), resolveSize(maxHeight, heightMeasureSpec));
        if (content != null) {
            int contentWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
            int contentHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
            content.measure(MeasureSpec.makeMeasureSpec(Math.max(contentWidth, 0), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(contentHeight, 0), MeasureSpec.EXACTLY));
        }
        if (refreshHeaderView != null) {
            int headerWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
            refreshHeaderView.measure(MeasureSpec.makeMeasureSpec(Math.max(headerWidth, 0), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        View content = getContentView();
        if (content != null) {
            content.layout(left, top, left + content.getMeasuredWidth(), top + content.getMeasuredHeight());
        }
        if (refreshHeaderView != null) {
            int headerHeight = refreshHeaderView.getMeasuredHeight();
            refreshHeaderView.layout(left, top - headerHeight, left + refreshHeaderView.getMeasuredWidth(), top);
        }
        applyOffset();
    }

    private void applyOffset() {
        View content = getContentView();
        if (content != null) content.setTranslationY(currentOffset);
        if (refreshHeaderView != null) refreshHeaderView.setTranslationY(currentOffset);
    }

    // ---- touch ----

    private boolean canChildScrollUp() {
        View content = getContentView();
        return content != null && content.canScrollVertically(-1);
    }

    private boolean canPull() {
        return enablePullToRefresh && isEnabled() && getContentView() != null
                && (state == State.RESET || state == State.PULL)
                && (scrollAnimator == null || !scrollAnimator.isRunning());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!canPull()) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initDownY = ev.getY();
                lastMotionY = initDownY;
                isBeingDragged = false;
                isTouching = true;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - initDownY;
                if (!isBeingDragged && dy > touchSlop && !canChildScrollUp()) {
                    isBeingDragged = true;
                    lastMotionY = ev.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isBeingDragged = false;
                isTouching = false;
                break;
        }
        return isBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!canPull() && !isBeingDragged) return super.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initDownY = ev.getY();
                lastMotionY = initDownY;
                isTouching = true;
                return true;
            case MotionEvent.ACTION_MOVE: {
                float y = ev.getY();
                if (!isBeingDragged && y - initDownY > touchSlop && !canChildScrollUp()) {
                    isBeingDragged = true;
                    lastMotionY = y;
                }
                if (isBeingDragged) {
                    float offset = Math.max(0, currentOffset + (y - lastMotionY) * DRAG_RATE);
                    lastMotionY = y;
                    if (offset > 0 && state == State.RESET) {
                        changeState(State.PULL);
                    }
                    moveTo(offset, true);
                    if (offset == 0 && state == State.PULL) {
                        changeState(State.RESET);
                    }
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isTouching = false;
                if (isBeingDragged) {
                    isBeingDragged = false;
                    onRelease();
                }
                return true;
        }
        return true;
    }

    private void onRelease() {
        if (state != State.PULL) return;
        final float refreshPos = getRefreshPos();
        if (currentOffset >= refreshPos) {
            changeState(State.REFRESHING);
            animateTo(refreshPos, null);
            if (easyEvent != null) {
                easyEvent.onRefreshing();
            }
        } else {
            animateTo(0, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (state == State.PULL) changeState(State.RESET);
                }
            });
        }
    }

    private void moveTo(float offset, boolean isTouch) {
        float last = currentOffset;
        currentOffset = offset;
        applyOffset();
        if (refreshHeaderView != null) {
            ((IRefreshHeader) refreshHeaderView).onPositionChange(offset, last, getRefreshPos(), isTouch, state);
        }
    }

    private void animateTo(float target, Animator.AnimatorListener listener) {
        if (scrollAnimator != null) {
            // A replaced animation must not run its end actions.
            scrollAnimator.removeAllListeners();
            scrollAnimator.cancel();
        }
        scrollAnimator = ValueAnimator.ofFloat(currentOffset, target);
        scrollAnimator.setDuration(ANIMATION_DURATION);
        scrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveTo((Float) animation.getAnimatedValue(), false);
            }
        });
        if (listener != null) scrollAnimator.addListener(listener);
        scrollAnimator.start();
    }

    private void changeState(State newState) {
        state = newState;
        if (refreshHeaderView == null) return;
        IRefreshHeader header = (IRefreshHeader) refreshHeaderView;
        switch (newState) {
            case RESET:
                header.reset();
                break;
            case PULL:
                header.pull();
                break;
            case REFRESHING:
                header.refreshing();
                break;
            case COMPLETE:
                header.complete();
                break;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (scrollAnimator != null) scrollAnimator.cancel();
        super.onDetachedFromWindow();
    }

    /** Header used until setRefreshHeadView gives another: one line of status text. */
    private static class SimpleRefreshHeaderView extends TextView implements IRefreshHeader {

        SimpleRefreshHeaderView(Context context) {
            super(context);
            int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
            setPadding(0, padding, 0, padding);
            setGravity(Gravity.CENTER);
        }

        @Override
        public void reset() {
            setText("下拉刷新");
        }

        @Override
        public void pull() {
            setText("下拉刷新");
        }

        @Override
        public void refreshing() {
            setText("正在刷新...");
        }

        @Override
        public void onPositionChange(float currentPos, float lastPos, float refreshPos, boolean isTouch, State state) {
            if (isTouch && state == State.PULL) {
                setText(currentPos >= refreshPos ? "释放立即刷新" : "下拉刷新");
            }
        }

        @Override
        public void complete() {
            setText("刷新完成");
        }
    }
}
