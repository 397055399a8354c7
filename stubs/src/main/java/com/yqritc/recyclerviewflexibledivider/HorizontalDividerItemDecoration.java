// Replacement for RecyclerView-FlexibleDivider (com.yqritc:recyclerview-flexibledivider), not served in a usable form: horizontal lines below the rows of a vertical list.
package com.yqritc.recyclerviewflexibledivider;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class HorizontalDividerItemDecoration extends FlexibleDividerDecoration {

    protected HorizontalDividerItemDecoration(Builder builder) {
        super(builder);
    }

    private int size() {
        return getDividerSize(mDrawable == null ? 0 : mDrawable.getIntrinsicHeight());
    }

    @Override
    protected void setItemOffsets(Rect outRect) {
        outRect.set(0, 0, 0, size());
    }

    @Override
    protected void getDividerBound(View child, Rect bounds) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        int tx = (int) child.getTranslationX();
        int ty = (int) child.getTranslationY();
        bounds.left = child.getLeft() + mMargin + tx;
        bounds.right = child.getRight() - mMargin + tx;
        // Always under the row, and the offset always goes at the bottom; the library puts both
        // above the row in a reverse layout.
        bounds.top = child.getBottom() + params.bottomMargin + ty;
        bounds.bottom = bounds.top + size();
    }

    public static class Builder extends FlexibleDividerDecoration.Builder<Builder> {

        public Builder(Context context) {
            super(context);
        }

        public HorizontalDividerItemDecoration build() {
            return new HorizontalDividerItemDecoration(this);
        }
    }
}
