// Replacement for SmartRefreshLayout 1.x (com.scwang.smartrefresh:SmartRefreshLayout), not served in a usable form: pull-down-to-refresh container for one content view with a RefreshHeader.
package com.scwang.smartrefresh.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Dragging down while the content is at its top moves it and shows the header above it; releasing
 * past the header's height refreshes (OnRefreshListener.onRefresh) until finishRefresh().
 * The header comes from the creator set by setDefaultRefreshHeaderCreator, else a ClassicsHeader.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final float DRAG_RATE = 0.5f;
    private static final int ANIMATION_DURATION = 250;

    private static DefaultRefreshHeaderCreator sHeaderCreator;

    private RefreshHeader mRefreshHeader;
    private View mContentView;
    private OnRefreshListener mRefreshListener;
    private RefreshState mState = RefreshState.None;

    private final int mTouchSlop;
    private float mInitDownY;
    private float mLastMotionY;
    private boolean mIsBeingDragged;
    private float mSpinner;
    private ValueAnimator mAnimator;

    private final RefreshKernel mKernel = new RefreshKernel() {
        @NonNull
        @Override
        public RefreshLayout getRefreshLayout() {
            return SmartRefreshLayout.this;
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public static void setDefaultRefreshHeaderCreator(@NonNull DefaultRefreshHeaderCreator creator) {
        sHeaderCreator = creator;
    }

    @Override
    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        if (mState != RefreshState.Refreshing || mRefreshHeader == null) {
            return this;
        }
        int delay = mRefreshHeader.onFinish(this, true);
        notifyStateChanged(RefreshState.RefreshFinish);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                animateSpinner(0, new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        notifyStateChanged(RefreshState.None);
                    }
                });
            }
        }, Math.max(delay, 0));
        return this;
    }

    // ---- header / content ----

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mRefreshHeader == null) {
            mRefreshHeader = sHeaderCreator != null
                    ? sHeaderCreator.createRefreshHeader(getContext(), this)
                    : new ClassicsHeader(getContext());
            View headerView = mRefreshHeader.getView();
            ViewGroup.LayoutParams lp = headerView.getLayoutParams();
            addView(headerView, lp != null ? lp : new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private View getHeaderView() {
        return mRefreshHeader == null ? null : mRefreshHeader.getView();
    }

    private View getContentView() {
        if (mContentView == null || mContentView.getParent() != this) {
            mContentView = null;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != getHeaderView()) {
                    mContentView = child;
                    break;
                }
            }
        }
        return mContentView;
    }

    private int getHeaderHeight() {
        View header = getHeaderView();
        int height = header == null ? 0 : header.getMeasuredHeight();
        return height > 0 ? height : (int) (60 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View content = getContentView();
        int width = getPaddingLeft() + getPaddingRight();
        int height = getPaddingTop() + getPaddingBottom();
        if (content != null) {
            measureChild(content, widthMeasureSpec, heightMeasureSpec);
            width += content.getMeasuredWidth();
            height += content.getMeasuredHeight();
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
        int innerWidth = Math.max(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), 0);
        int innerHeight = Math.max(getMeasuredHeight() - getPaddingTop() - getPaddingBottom(), 0);
        if (content != null) {
            content.measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(innerHeight, MeasureSpec.EXACTLY));
        }
        View header = getHeaderView();
        if (header != null) {
            int oldHeight = header.getMeasuredHeight();
            header.measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            if (oldHeight == 0 && header.getMeasuredHeight() > 0) {
                // The last argument, the max drag height in the library, is just the header height
                // here, as it is in onMoving and onReleased below; the library passes a multiple
                // of the header height.
                mRefreshHeader.onInitialized(mKernel, header.getMeasuredHeight(), header.getMeasuredHeight());
            }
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
        View header = getHeaderView();
        if (header != null) {
            header.layout(left, top - header.getMeasuredHeight(), left + header.getMeasuredWidth(), top);
        }
        applySpinner();
    }

    private void applySpinner() {
        View content = getContentView();
        if (content != null) content.setTranslationY(mSpinner);
        View header = getHeaderView();
        if (header != null) header.setTranslationY(mSpinner);
    }

    // ---- touch ----

    private boolean canPull() {
        return isEnabled() && mRefreshHeader != null && getContentView() != null
                && (mState == RefreshState.None || mState == RefreshState.PullDownToRefresh || mState == RefreshState.ReleaseToRefresh)
                && (mAnimator == null || !mAnimator.isRunning());
    }

    private boolean canChildScrollUp() {
        View content = getContentView();
        return content != null && content.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!canPull()) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitDownY = ev.getY();
                mLastMotionY = mInitDownY;
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mIsBeingDragged && ev.getY() - mInitDownY > mTouchSlop && !canChildScrollUp()) {
                    mIsBeingDragged = true;
                    mLastMotionY = ev.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsBeingDragged = false;
                break;
        }
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!canPull() && !mIsBeingDragged) return super.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitDownY = ev.getY();
                mLastMotionY = mInitDownY;
                return true;
            case MotionEvent.ACTION_MOVE: {
                float y = ev.getY();
                if (!mIsBeingDragged && y - mInitDownY > mTouchSlop && !canChildScrollUp()) {
                    mIsBeingDragged = true;
                    mLastMotionY = y;
                }
                if (mIsBeingDragged) {
                    // The pull follows half the finger's travel, linearly and with no upper bound;
                    // the library's layout damps the pull more the further it goes and stops it at
                    // a set multiple of the header height.
                    float spinner = Math.max(0, mSpinner + (y - mLastMotionY) * DRAG_RATE);
                    mLastMotionY = y;
                    moveSpinner(spinner, true);
                    if (spinner <= 0) {
                        if (mState != RefreshState.None) notifyStateChanged(RefreshState.None);
                    } else if (spinner >= getHeaderHeight()) {
                        if (mState != RefreshState.ReleaseToRefresh) notifyStateChanged(RefreshState.ReleaseToRefresh);
                    } else if (mState != RefreshState.PullDownToRefresh) {
                        notifyStateChanged(RefreshState.PullDownToRefresh);
                    }
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    onRelease();
                }
                return true;
        }
        return true;
    }

    private void onRelease() {
        final int headerHeight = getHeaderHeight();
        if (mState == RefreshState.ReleaseToRefresh) {
            notifyStateChanged(RefreshState.RefreshReleased);
            mRefreshHeader.onReleased(this, headerHeight, headerHeight);
            animateSpinner(headerHeight, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    notifyStateChanged(RefreshState.Refreshing);
                    mRefreshHeader.onStartAnimator(SmartRefreshLayout.this, headerHeight, headerHeight);
                    if (mRefreshListener != null) {
                        mRefreshListener.onRefresh(SmartRefreshLayout.this);
                    }
                }
            });
        } else if (mState == RefreshState.PullDownToRefresh) {
            notifyStateChanged(RefreshState.PullDownCanceled);
            animateSpinner(0, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    notifyStateChanged(RefreshState.None);
                }
            });
        }
    }

    private void moveSpinner(float spinner, boolean isDragging) {
        mSpinner = spinner;
        applySpinner();
        if (mRefreshHeader != null) {
            int headerHeight = getHeaderHeight();
            mRefreshHeader.onMoving(isDragging, spinner / headerHeight, (int) spinner, headerHeight, headerHeight);
        }
    }

    private void animateSpinner(float target, Animator.AnimatorListener listener) {
        if (mAnimator != null) {
            // A replaced animation must not run its end actions.
            mAnimator.removeAllListeners();
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(mSpinner, target);
        mAnimator.setDuration(ANIMATION_DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveSpinner((Float) animation.getAnimatedValue(), false);
            }
        });
        if (listener != null) mAnimator.addListener(listener);
        mAnimator.start();
    }

    private void notifyStateChanged(RefreshState state) {
        RefreshState oldState = mState;
        if (oldState == state) return;
        mState = state;
        if (mRefreshHeader != null) {
            mRefreshHeader.onStateChanged(this, oldState, state);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mAnimator != null) mAnimator.cancel();
        super.onDetachedFromWindow();
    }
}
