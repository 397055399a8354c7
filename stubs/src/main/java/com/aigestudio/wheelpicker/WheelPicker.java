// Replacement for WheelPicker (cn.aigestudio.wheelpicker:WheelPicker), not served in a usable form: a scrollable wheel of text items that keeps a selected item.
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows {@code visibleItemCount} rows with the current item in the middle. Dragging scrolls,
 * a fling keeps going, and the wheel always comes to rest on a whole item, which then becomes
 * the current item. A cyclic wheel wraps around; a curved one shrinks and fades rows away from
 * the middle.
 */
public class WheelPicker extends View {
    /**
     * Fixed at seven in this stub, unlike WheelPicker, whose visible item count can be changed
     * with setVisibleItemCount.
     */
    private static final int VISIBLE_ITEM_COUNT = 7;

    private List<?> data = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Scroller scroller;
    private VelocityTracker tracker;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private final int touchSlop;

    private int itemTextColor = 0xFF888888;
    private int selectedItemTextColor = Color.BLACK;
    private final float itemTextSize;
    private final int itemHeight;
    private boolean cyclic;
    private boolean curved;

    /** Scroll distance in pixels: itemHeight * index of the item in the middle. */
    private int scrollOffset;
    private int currentItemPosition;
    private float lastY;
    private float downY;
    private boolean dragging;
    private OnItemSelectedListener onItemSelectedListener;

    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    public WheelPicker(Context context) {
        this(context, null);
    }

    /**
     * Only View reads attrs here; unlike WheelPicker, no wheel attributes such as data, cyclic,
     * curved or text size are taken from XML, and the text size is always 18sp.
     */
    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
        itemHeight = (int) (itemTextSize * 2.2f);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(itemTextSize);
        scroller = new Scroller(context);
        ViewConfiguration conf = ViewConfiguration.get(context);
        minFlingVelocity = conf.getScaledMinimumFlingVelocity();
        maxFlingVelocity = conf.getScaledMaximumFlingVelocity();
        touchSlop = conf.getScaledTouchSlop();
    }

    /**
     * Protected in this stub, as are getData, setSelectedItemPosition and getCurrentItemPosition,
     * so only subclasses can call them; WheelPicker makes them public.
     */
    protected void setData(List<?> data) {
        this.data = data == null ? new ArrayList<>() : data;
        int position = Math.max(0, Math.min(currentItemPosition, this.data.size() - 1));
        scroller.forceFinished(true);
        currentItemPosition = position;
        scrollOffset = position * itemHeight;
        requestLayout();
        invalidate();
    }

    protected List<?> getData() {
        return data;
    }

    /** Moves the wheel straight to {@code position} without notifying the listener. */
    protected void setSelectedItemPosition(int position) {
        position = Math.max(0, Math.min(position, data.size() - 1));
        scroller.forceFinished(true);
        currentItemPosition = position;
        scrollOffset = position * itemHeight;
        invalidate();
    }

    protected int getCurrentItemPosition() {
        return currentItemPosition;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setCurved(boolean curved) {
        this.curved = curved;
        invalidate();
    }

    public void setItemTextColor(int color) {
        this.itemTextColor = color;
        invalidate();
    }

    public void setSelectedItemTextColor(int color) {
        this.selectedItemTextColor = color;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float maxWidth = 0;
        for (Object item : data) {
            maxWidth = Math.max(maxWidth, paint.measureText(String.valueOf(item)));
        }
        int width = (int) maxWidth + getPaddingLeft() + getPaddingRight() + itemHeight / 2;
        int height = itemHeight * VISIBLE_ITEM_COUNT + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int size = data.size();
        if (size == 0) {
            return;
        }
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        int middle = Math.round(scrollOffset / (float) itemHeight);
        int half = VISIBLE_ITEM_COUNT / 2 + 1;
        for (int i = middle - half; i <= middle + half; i++) {
            int index = cyclic ? ((i % size) + size) % size : i;
            if (index < 0 || index >= size) {
                continue;
            }
            float dy = i * itemHeight - scrollOffset;
            float ratio = Math.min(1f, Math.abs(dy) / (itemHeight * (VISIBLE_ITEM_COUNT / 2f + 0.5f)));
            float y = centerY + dy;
            float scale = 1f;
            if (curved) {
                double angle = ratio * Math.PI / 2;
                // Curved rows are only moved, shrunk and faded here, unlike WheelPicker, which
                // rotates each row in 3D with a Camera.
                y = centerY + (float) (Math.sin(angle) * itemHeight * (VISIBLE_ITEM_COUNT / 2f + 0.5f)) * Math.signum(dy);
                scale = (float) Math.cos(angle) * 0.4f + 0.6f;
            }
            paint.setTextSize(itemTextSize * scale);
            paint.setColor(i == middle ? selectedItemTextColor : itemTextColor);
            if (curved) {
                paint.setAlpha((int) (Color.alpha(paint.getColor()) * (1f - ratio * 0.7f)));
            }
            float baseline = y - (paint.descent() + paint.ascent()) / 2f;
            canvas.drawText(String.valueOf(data.get(index)), centerX, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || data.isEmpty()) {
            return false;
        }
        if (tracker == null) {
            tracker = VelocityTracker.obtain();
        }
        tracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                scroller.forceFinished(true);
                lastY = downY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(event.getY() - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    scrollOffset = clampOffset(scrollOffset + (int) (lastY - event.getY()));
                    invalidate();
                }
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    tracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    int velocity = (int) tracker.getYVelocity();
                    if (Math.abs(velocity) > minFlingVelocity) {
                        scroller.fling(0, scrollOffset, 0, -velocity, 0, 0, minOffset(), maxOffset());
                        scroller.setFinalY(snap(scroller.getFinalY()));
                    } else {
                        scroller.startScroll(0, scrollOffset, 0, snap(scrollOffset) - scrollOffset);
                    }
                } else {
                    // A tap on a row above or below the middle brings that row to the middle.
                    float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
                    int rows = Math.round((event.getY() - centerY) / itemHeight);
                    int target = clampOffset(snap(scrollOffset) + rows * itemHeight);
                    scroller.startScroll(0, scrollOffset, 0, target - scrollOffset);
                }
                releaseTracker();
                invalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
                releaseTracker();
                scroller.startScroll(0, scrollOffset, 0, snap(scrollOffset) - scrollOffset);
                invalidate();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollOffset = scroller.getCurrY();
            if (scroller.isFinished()) {
                settle();
            }
            postInvalidate();
        }
    }

    private void settle() {
        int size = data.size();
        if (size == 0) {
            return;
        }
        int index = Math.round(scrollOffset / (float) itemHeight);
        index = cyclic ? ((index % size) + size) % size : Math.max(0, Math.min(index, size - 1));
        // Bring a cyclic wheel's offset back into the first lap so it never overflows.
        scrollOffset = index * itemHeight;
        if (index != currentItemPosition) {
            currentItemPosition = index;
            if (onItemSelectedListener != null) {
                onItemSelectedListener.onItemSelected(this, data.get(index), index);
            }
        }
    }

    private int snap(int offset) {
        return clampOffset(Math.round(offset / (float) itemHeight) * itemHeight);
    }

    private int clampOffset(int offset) {
        return Math.max(minOffset(), Math.min(offset, maxOffset()));
    }

    private int minOffset() {
        return cyclic ? -Integer.MAX_VALUE / 4 : 0;
    }

    private int maxOffset() {
        return cyclic ? Integer.MAX_VALUE / 4 : Math.max(0, (data.size() - 1) * itemHeight);
    }

    private void releaseTracker() {
        if (tracker != null) {
            tracker.recycle();
            tracker = null;
        }
    }
}
