/*
 * Scrolls single-line text horizontally at a constant rate using a Scroller, and loops. When a
 * scroll finishes, computeScroll calls restartScroll, which starts the text again from beyond the
 * right edge. Nothing scrolls until a caller invokes startScroll or restartScroll, and
 * readyToScroll allows only one scroll to start per cycle.
 */
package com.company.common.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

import com.company.common.R;

/**
 * 横向滚动的textView，通常用于公告、走马灯.
 */
public class ScrollTextView extends AppCompatTextView {

    private Scroller scroller;
    /**
     * Milliseconds per pixel of travel, so larger values scroll slower; the setter replaces 0 or
     * below with 10.
     */
    private float scrollSpeed = 10;
    private int startX = 0;
    private boolean readyToScroll = true;

    public ScrollTextView(Context context) {
        super(context);

        initView();
    }

    public ScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.textViewStyle);

        initView();
        readAttributes(context, attrs);
    }

    public ScrollTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
        readAttributes(context, attrs);
    }

    /**
     * 读取自定义属性
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ScrollTextView);
        setScrollSpeed(ta.getFloat(R.styleable.ScrollTextView_stvScrollSpeed, 10));
        ta.recycle();
    }

    private void initView() {
        setSingleLine();
        setEllipsize(null);
        setHorizontalFadingEdgeEnabled(true);
    }

    /**
     * 重新开始滚动文本，可以在渲染新的文字之后触发滚动
     */
    public void restartScroll() {
        // A scroll position one view width left of 0 puts the text just past the right edge.
        startX = getWidth() * (-1);
        readyToScroll = true;
        startScroll();
    }

    public void startScroll() {
        if (!readyToScroll) {
            return;
        }
        setHorizontallyScrolling(true);
        // assign a linear interpolator to make the scroll run at
        // constant speed all way long
        scroller = new Scroller(getContext(), new LinearInterpolator());
        setScroller(scroller);
        // Travel is the text width plus whatever part of the view startX leaves uncovered. With
        // width 300, text 500 and speed 10, the first run goes from 0 to 500 over 5000 ms, and
        // each restart goes from -300 to 500 over 8000 ms.
        int distance = getScrollDistance() - (getWidth() + startX);
        int duration = (int) (distance * scrollSpeed);
        scroller.startScroll(startX, 0, distance, 0, duration);
        invalidate();
        readyToScroll = false;
    }

    /**
     * 获取滚动的距离
     */
    private int getScrollDistance() {
        TextPaint p = this.getPaint();
        Rect rect = new Rect();
        String str = this.getText().toString();
        p.getTextBounds(str, 0, str.length(), rect);
        // Bounds are measured from the current text on every call, so restartScroll after a text
        // change uses the new width.
        return rect.width() + getWidth();
    }

    @Override
    public void computeScroll() {
        super.computeScroll();

        if (scroller == null) {
            return;
        }
        // readyToScroll is false only after startScroll has run, so only the end of this view's
        // own scroll triggers the loop.
        if (scroller.isFinished() && !readyToScroll) {
            restartScroll();
        }
    }

    public float getScrollSpeed() {
        return scrollSpeed;
    }

    /**
     * 设置滚动速度
     */
    public void setScrollSpeed(float scrollSpeed) {
        this.scrollSpeed = scrollSpeed;
        if (this.scrollSpeed <= 0) {
            this.scrollSpeed = 10;
        }
    }

}
