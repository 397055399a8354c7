/*
 * A scroll view that reports each scroll position change to one optional ScrollListener, after the
 * superclass has handled it.
 */
package com.company.common.ui.widget.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 自定义ScrollView
 */
@SuppressWarnings("unused")
public class CommonScrollView extends ScrollView {

    /** 滚动监听 */
    private ScrollListener scrollListener;

    public CommonScrollView(Context context) {
        super(context);
    }

    public CommonScrollView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public CommonScrollView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    public void setScrollListener(ScrollListener listener) {
        this.scrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);
        // Called after the superclass so the listener sees the updated scroll state; setting a new
        // listener replaces the old one, and null stops the callbacks.
        if (scrollListener != null) scrollListener.onScrollChanged2(x, y, oldX, oldY);
    }

    /** 滚动监听回调 */
    public interface ScrollListener {
        /** 滚动回调，坐标改变参数 */
        void onScrollChanged2(int x, int y, int oldX, int oldY);
    }
}
