/*
 * Reports the visible window of a RecyclerView to a listener on every draw, using an item
 * decoration's onDraw as a per-frame hook.
 */
package com.hr.yjretail.orderlib.widget;

import android.graphics.Canvas;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ScrollChangeItemDecoration extends RecyclerView.ItemDecoration {
    public interface OnScrollChangeListener {
        void onScrollPositionChanged(RecyclerView recyclerView, int firstInViewItemPosition, int inViewItemCount, int total);
    }

    private OnScrollChangeListener scrollChangeListener;

    public void setOnScrollChangeListener(OnScrollChangeListener scrollChangeListener) {
        this.scrollChangeListener = scrollChangeListener;
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);

        // Runs on each redraw, not only while scrolling, so the listener can receive the same
        // values repeatedly. inViewItemCount counts attached children, which can include partly
        // visible ones.
        if (scrollChangeListener != null) {
            View firstView = parent.getChildAt(0);
            int firstInViewItemPosition = parent.getChildAdapterPosition(firstView);
            int inViewItemCount = parent.getChildCount();
            int total = parent.getAdapter().getItemCount();
            scrollChangeListener.onScrollPositionChanged(parent, firstInViewItemPosition, inViewItemCount, total);
        }
    }


}
