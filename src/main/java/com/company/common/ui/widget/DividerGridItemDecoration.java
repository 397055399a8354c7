package com.company.common.ui.widget;

import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * Draws the listDivider drawable under and to the right of each visible child and reserves
 * matching space in getItemOffsets.
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    /**
     * Loaded from the theme's listDivider attribute on first use by the drawing and offset calls.
     */
    private Drawable divider;

    private void ensureDivider(RecyclerView parent) {
        if (divider == null) {
            TypedArray a = parent.getContext().obtainStyledAttributes(ATTRS);
            divider = a.getDrawable(0);
            a.recycle();
        }
    }

    /**
     * Draw dividers at each expected grid interval
     *
     * @param c      canvas
     * @param parent recyclerView
     * @param state  state
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        drawHorizontalDividers(c, parent);
        drawVerticalDividers(c, parent);
    }

    /**
     * Get the actual columns of the layout
     *
     * @param parent view group
     * @return actual number of columns
     */
    private int getSpanCount(RecyclerView parent) {
        // Stays -1 for layout managers that are not grids; the modulo checks then treat every
        // position as the last column.
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();

        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }

        return spanCount;
    }

    /**
     * Draw horizontal dividers for the layout manager
     *
     * @param c      c
     * @param parent parent
     */
    public void drawHorizontalDividers(Canvas c, RecyclerView parent) {
        ensureDivider(parent);

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int left = child.getLeft() - params.leftMargin;
            // The width of the divider is added on the right so the horizontal line also covers
            // the crossing with the vertical divider.
            int right = child.getRight() + params.rightMargin + divider.getIntrinsicWidth();
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + divider.getIntrinsicHeight();

            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    /**
     * Draw vertical dividers for the layout manager
     *
     * @param c      c
     * @param parent parent
     */
    public void drawVerticalDividers(Canvas c, RecyclerView parent) {
        ensureDivider(parent);

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int top = child.getTop() - params.topMargin;
            int bottom = child.getBottom() + params.bottomMargin;

            int left = child.getRight() + params.rightMargin;
            int right = left + divider.getIntrinsicWidth();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    /**
     * If it is at the end of the column, return true
     *
     * @param parent     parent
     * @param pos        current index
     * @param spanCount  number of columns
     * @param childCount total number of children
     * @return true: at the end of the column, 不需要绘制垂直方向
     */
    private boolean isLastColumn(RecyclerView parent, int pos, int spanCount,
                                 int childCount) {

        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();

        if (layoutManager instanceof GridLayoutManager) {
            if ((pos + 1) % spanCount == 0) {
                return true;
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager)
                    .getOrientation();

            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                if ((pos + 1) % spanCount == 0) {
                    return true;
                }
            } else {
                // Rounds the count down to a multiple of spanCount, so items in the partial last
                // group, or the whole last group when the count divides evenly, are skipped.
                childCount = childCount - childCount % spanCount;

                if (pos >= childCount) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Judge whether it is at the last line
     *
     * @param parent     parent
     * @param pos        current index
     * @param spanCount  number of columns
     * @param childCount total number of children
     * @return true 是最后一行，不需要绘制横向分割线
     */
    private boolean isLastRow(RecyclerView parent, int pos, int spanCount,
                              int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();

        if (layoutManager instanceof GridLayoutManager) {
            // Same rounding as for columns, e.g. 10 items and 3 spans give a threshold of 9, so
            // only position 9 is the last row.
            childCount = childCount - childCount % spanCount;

            if (pos >= childCount) {
                return true;
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager)
                    .getOrientation();

            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                childCount = childCount - childCount % spanCount;
                if (pos >= childCount) {
                    return true;
                }
            } else {
                if ((pos + 1) % spanCount == 0) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        ensureDivider(parent);
        int spanCount = getSpanCount(parent);
        // Uses the adapter's full item count, not just the visible children, so row checks are
        // based on real positions.
        int childCount = parent.getAdapter().getItemCount();

        // The last row is checked first, so a cell that is both last row and last column still
        // gets a right offset.
        if (isLastRow(parent, itemPosition, spanCount, childCount)) {
            // If it is at the last line, only need to draw the vertical direction
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        } else if (isLastColumn(parent, itemPosition, spanCount, childCount)) {
            // If it is the last column, only need to draw in the horizontal direction
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            // Otherwise draw in both directions
            outRect.set(0, 0, divider.getIntrinsicWidth(),
                    divider.getIntrinsicHeight());
        }
    }
}
