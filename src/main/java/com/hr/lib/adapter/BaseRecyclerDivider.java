/*
 * Item decoration that both reserves gaps around RecyclerView items and paints those gaps in one
 * fill color. getItemOffsets chooses a grid or linear calculation by layout manager type, using
 * each view's adapter position and the adapter's item count to decide leading, trailing and
 * between-item space. onDraw then paints rectangles into the same gaps, but only for managers that
 * extend LinearLayoutManager. The setters share state: setDrawEdges sets both the leading and
 * trailing edge flags, and setSpacing writes one value into all three spacing fields.
 */
package com.hr.lib.adapter;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

public class BaseRecyclerDivider extends RecyclerView.ItemDecoration {

    /**
     * A value of 0 (fully transparent) makes onDraw skip painting, while the offsets still apply.
     */
    private int color;
    private int defaultSpacing;                                           // Cross-axis space in grids, space between items in horizontal lists
    private int itemSpacing;                                           // Main-axis space between items/rows
    private int edgeSpacing;                                           // Used to draw top/bottom/start/end edge space
    /**
     * Adds leading space before the first item or line, both in the offsets and in the painted
     * strips.
     */
    private boolean drawEdges;
    /**
     * Adds trailing space after the last item or line; setDrawEdges always sets it to the same
     * value as drawEdges.
     */
    private boolean drawLastEdge;
    /**
     * Created lazily in setColor, which every constructor calls, so it is non-null once
     * construction ends.
     */
    private Paint paint;


    /**
     * Defaults to no edges and a gap of 1.
     */
    public BaseRecyclerDivider() {
        this(false, 1);
    }

    public BaseRecyclerDivider(boolean drawEdges, int dp) {
        this(drawEdges, dp, Color.parseColor("#EDEDED"));
    }


    /**
     * The spacing value is used as given, in pixels, with no density conversion.
     */
    public BaseRecyclerDivider(boolean drawEdges, int dp, int color) {
        setDrawEdges(drawEdges);
        setSpacing(dp);
        setColor(color);
    }

    public void setDrawEdges(boolean drawEdges) {
        this.drawEdges = drawEdges;
        this.drawLastEdge = drawEdges;
    }

    /**
     * One value feeds cross-axis, main-axis and edge spacing alike, replacing any earlier values.
     */
    public void setSpacing(int space) {
        this.defaultSpacing = space;
        this.itemSpacing = space;
        this.edgeSpacing = space;
    }

    public void setColor(int color) {
        this.color = color;
        // The paint is built only once; later calls change only its color.
        if (paint == null) {
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL);
        }
        paint.setColor(this.color);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (color == 0)
            return;
        int childCount = parent.getChildCount();
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // GridLayoutManager extends LinearLayoutManager, so grids pass this check and are painted
        // as a plain list by orientation. StaggeredGridLayoutManager gets offsets but no painting.
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return;
        }
        int orientation = ((LinearLayoutManager) layoutManager).getOrientation();
        if (orientation == LinearLayoutManager.VERTICAL) {
            // Strips span the parent's width inside its horizontal padding.
            float startX = parent.getPaddingLeft();
            float endX = parent.getWidth() - parent.getPaddingRight();
            // i counts attached child views, not adapter positions, so the first and last strips
            // follow whatever is currently laid out.
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams rlp = (RecyclerView.LayoutParams) child.getLayoutParams();
                // The strip starts below the child's bottom margin, so it covers the space the
                // decoration reserved there.
                float y = child.getBottom() + rlp.bottomMargin;
                // The leading strip sits directly above the first attached child and is
                // edgeSpacing tall.
                if (i == 0 && drawEdges) {
                    c.drawRect(startX, child.getTop() - edgeSpacing, endX, child.getTop(), paint);
                }
                // The last attached child gets an edgeSpacing strip only when drawLastEdge is set;
                // otherwise the return ends the method, which is the final iteration anyway.
                if ((i == childCount - 1)) {
                    if (!drawLastEdge) {
                        return;
                    }
                    c.drawRect(startX, y, endX, y + edgeSpacing, paint);
                } else {
                    // Between items the strip is itemSpacing tall, the same value getItemOffsets
                    // reserves below non-last items.
                    c.drawRect(startX, y, endX, y + itemSpacing, paint);
                }
            }
        } else {
            // Horizontal lists mirror the vertical case, with strips to the right of each child
            // spanning the padded height.
            float startY = parent.getPaddingTop();
            float endY = parent.getHeight() - parent.getPaddingBottom();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams rlp = (RecyclerView.LayoutParams) child.getLayoutParams();
                float x = child.getRight() + rlp.rightMargin;
                if (i == 0 && drawEdges) {
                    c.drawRect(child.getLeft() - edgeSpacing, startY, child.getLeft(), endY, paint);
                }
                if (i == childCount - 1) {
                    if (!drawLastEdge) {
                        return;
                    }
                    c.drawRect(x, startY, x + edgeSpacing, endY, paint);
                } else {
                    // Between horizontal items the strip is defaultSpacing wide, matching
                    // computeLinearOffsets.
                    c.drawRect(x, startY, x + defaultSpacing, endY, paint);
                }
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Unlike onDraw, edge decisions here use the adapter position and the full item count, so
        // they refer to the whole data set.
        int position  = parent.getChildAdapterPosition(view);
        int childCount = parent.getAdapter().getItemCount();
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();

        if (layoutManager instanceof GridLayoutManager) { // 网格布局
            GridLayoutManager manager = (GridLayoutManager) layoutManager;
            int spanCount = manager.getSpanCount();
            // Lines are rounded up: 7 items over 3 spans give 2 + 1 = 3 lines, so positions 6 and
            // up form the last line.
            int row = childCount / spanCount + (childCount % spanCount > 0 ? 1 : 0);
            int orientation = manager.getOrientation();
            computeGridOffsets(outRect, orientation, position, spanCount, row);
        } else if (layoutManager instanceof StaggeredGridLayoutManager) { // 瀑布流布局
            StaggeredGridLayoutManager manager = (StaggeredGridLayoutManager) layoutManager;
            int spanCount = manager.getSpanCount();
            int row = childCount / spanCount + (childCount % spanCount > 0 ? 1 : 0);
            int orientation = manager.getOrientation();
            computeGridOffsets(outRect, orientation, position, spanCount, row);
        } else if (layoutManager instanceof LinearLayoutManager) { // 线性布局
            int orientation = ((LinearLayoutManager) layoutManager).getOrientation();
            computeLinearOffsets(outRect, orientation, position, childCount);
        }
    }

    /**
     * 计算网格间space
     *
     * @param outRect
     * @param orientation
     */
    private void computeGridOffsets(Rect outRect, int orientation, int position, int spanCount, int row) {
        int column = position % spanCount; // item column
        int rowNum = position / spanCount;
        // In a vertical grid, the first line gets edgeSpacing on top only with drawEdges. The last
        // line gets edgeSpacing below only with drawLastEdge, and every other line gets
        // itemSpacing below.
        if (orientation == GridLayoutManager.VERTICAL) {
            // 顶部
            if (rowNum == 0 && drawEdges) { // top edge
                outRect.top = edgeSpacing;
            } else {
                outRect.top = 0;
            }
            // 底部
            if (rowNum == row - 1) { // bottom edge
                if (drawLastEdge) {
                    outRect.bottom = edgeSpacing;
                } else {
                    outRect.bottom = 0;
                }
            } else {
                outRect.bottom = itemSpacing;
            }
            // 左右
            if (drawEdges) {
                // With edges, the left share falls from the first column to the last. With 3 spans
                // and spacing 4, totalSpace is 16, avgSpace is 5 and leftSpace is 1, giving
                // left/right of 3/2, 2/3 and 1/4 after integer division.
                int totalSpace = defaultSpacing * (spanCount + 1);
                int avgSpace = totalSpace / spanCount;
                int leftSpace = avgSpace / (spanCount + 1);
                outRect.left = (spanCount - column) * leftSpace; // left edge
                outRect.right = avgSpace - outRect.left;          // right edge
            } else {
                // Without edges, the first column gets 0 on the left and the last column 0 on the
                // right. With 3 spans and spacing 4, totalSpace is 8, avgSpace is 2 and leftSpace
                // is 1, giving 0/2, 1/1 and 2/0. A single span gives 0 on both sides and avoids
                // dividing by zero.
                int totalSpace = defaultSpacing * (spanCount - 1);
                int avgSpace = totalSpace / spanCount;
                int leftSpace = spanCount > 1 ? avgSpace / (spanCount - 1) : 0;
                outRect.left = column * leftSpace;
                outRect.right = avgSpace - outRect.left;
            }
        } else {
            // 左
            if (rowNum == 0 && drawEdges) { // left edge
                // A horizontal grid turns the same rules sideways: edge space and itemSpacing go
                // on the left and right, and the per-slot split goes to the top and bottom.
                outRect.left = edgeSpacing;
            } else {
                outRect.left = 0;
            }
            // 右
            if (rowNum == row - 1) {  // right edge
                if (drawLastEdge) {
                    outRect.right = edgeSpacing;
                } else {
                    outRect.right = 0;
                }
            } else {
                outRect.right = itemSpacing;
            }
            // 上下
            if (drawEdges) {
                int totalSpace = defaultSpacing * (spanCount + 1);
                int avgSpace = totalSpace / spanCount;
                int topSpace = avgSpace / (spanCount + 1);
                outRect.top = (spanCount - column) * topSpace;    // top edge
                outRect.bottom = avgSpace - outRect.top;          // bottom edge
            } else {
                int totalSpace = defaultSpacing * (spanCount - 1);
                int avgSpace = totalSpace / spanCount;
                // The spanCount > 1 check again keeps a single-span grid from dividing by zero.
                int topSpace = spanCount > 1 ? avgSpace / (spanCount - 1) : 0;
                outRect.top = column * topSpace;
                outRect.bottom = avgSpace - outRect.top;
            }
        }
    }

    /**
     * 计算列表间space
     *
     * @param outRect
     * @param orientation
     * @param position
     * @param childCount
     */
    private void computeLinearOffsets(Rect outRect, int orientation, int position, int childCount) {
        // Offsets start at zero, so any side not set below stays empty.
        int left = 0, right = 0, top = 0, bottom = 0;
        if (orientation == LinearLayoutManager.VERTICAL) {
            if (position == 0 && drawEdges) { // top edge
                top = edgeSpacing;
            }
            // The last position gets edgeSpacing only with drawLastEdge and never itemSpacing; in
            // a list of 5 items, position 4 is last.
            if (position == childCount - 1) {  // bottom edge
                if (drawLastEdge) {
                    bottom = edgeSpacing;
                }
            } else {  // item height,left
                bottom = itemSpacing;
            }
        } else {
            if (position == 0 && drawEdges) { // left edge
                left = edgeSpacing;
            }
            if (position == childCount - 1) {  // right edge
                if (drawLastEdge) {
                    right = edgeSpacing;
                }
            } else { // item width,right
                // Horizontal lists use defaultSpacing for the gap and vertical lists use
                // itemSpacing; both hold the same value after setSpacing.
                right = defaultSpacing;
            }
        }
        // All four sides are written, overwriting anything left in the reused Rect.
        outRect.set(left, top, right, bottom);

    }
}
