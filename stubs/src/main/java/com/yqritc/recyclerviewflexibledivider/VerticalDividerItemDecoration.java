// Replacement for RecyclerView-FlexibleDivider (com.yqritc:recyclerview-flexibledivider), not served in a usable form: vertical lines to the right of the items of a horizontal list.
package com.yqritc.recyclerviewflexibledivider;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class VerticalDividerItemDecoration extends FlexibleDividerDecoration {

    protected VerticalDividerItemDecoration(Builder builder) {
        super(builder);
    }

    private int size() {
        return getDividerSize(mDrawable == null ? 0 : mDrawable.getIntrinsicWidth());
    }

    @Override
    protected void setItemOffsets(Rect outRect) {
        outRect.set(0, 0, size(), 0);
    }

    @Override
    protected void getDividerBound(View child, Rect bounds) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        int tx = (int) child.getTranslationX();
        int ty = (int) child.getTranslationY();
        bounds.top = child.getTop() + mMargin + ty;
        bounds.bottom = child.getBottom() - mMargin + ty;
        // Always right of the item, and the offset always goes on the right; the library puts both
        // on the left in a reverse layout.
        bounds.left = child.getRight() + params.rightMargin + tx;
        bounds.right = bounds.left + size();
    }

    public static class Builder extends FlexibleDividerDecoration.Builder<Builder> {

        public Builder(Context context) {
            super(context);
        }

        public VerticalDividerItemDecoration build() {
            return new VerticalDividerItemDecoration(this);
        }
    }
}
