// Replacement for RecyclerView-FlexibleDivider (com.yqritc:recyclerview-flexibledivider), not served in a usable form: draws dividers after list rows from a colour or a drawable, with size, margin, last-divider and per-row visibility settings.
package com.yqritc.recyclerviewflexibledivider;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class FlexibleDividerDecoration extends RecyclerView.ItemDecoration {

    private static final int DEFAULT_SIZE = 2;

    protected final Drawable mDrawable;
    protected final Paint mPaint;
    protected final int mSize;
    protected final int mMargin;
    protected final VisibilityProvider mVisibilityProvider;
    protected final boolean mShowLastDivider;

    protected FlexibleDividerDecoration(Builder builder) {
        if (builder.mDrawable == null && !builder.mHasColor) {
            // Neither colour nor drawable given: the theme's list divider.
            TypedArray a = builder.mContext.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
            builder.mDrawable = a.getDrawable(0);
            a.recycle();
        }
        mDrawable = builder.mDrawable;
        if (mDrawable == null) {
            mPaint = new Paint();
            mPaint.setColor(builder.mColor);
            mPaint.setStyle(Paint.Style.FILL);
        } else {
            mPaint = null;
        }
        mSize = builder.mSize;
        mMargin = builder.mMargin;
        mVisibilityProvider = builder.mVisibilityProvider;
        mShowLastDivider = builder.mShowLastDivider;
    }

    /** Thickness in px: the size set, else the drawable's own size, else 2px. */
    protected int getDividerSize(int drawableIntrinsicSize) {
        if (mSize > 0) return mSize;
        if (mDrawable != null && drawableIntrinsicSize > 0) return drawableIntrinsicSize;
        return DEFAULT_SIZE;
    }

    private boolean hasDivider(int position, RecyclerView parent) {
        if (position == RecyclerView.NO_POSITION) return false;
        int itemCount = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        // Only the final adapter position counts as last here; the library, on a
        // GridLayoutManager, also leaves out the dividers of every item in the last row.
        if (!mShowLastDivider && position >= itemCount - 1) return false;
        return !mVisibilityProvider.shouldHideDivider(position, parent);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, 0);
        if (hasDivider(parent.getChildAdapterPosition(view), parent)) {
            setItemOffsets(outRect);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        Rect bounds = new Rect();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(parent.getChildAdapterPosition(child), parent)) continue;
            getDividerBound(child, bounds);
            if (mDrawable != null) {
                mDrawable.setBounds(bounds);
                mDrawable.draw(c);
            } else {
                c.drawRect(bounds, mPaint);
            }
        }
    }

    /** Space for the divider after the row. */
    protected abstract void setItemOffsets(Rect outRect);

    /** Where the divider after this child is drawn. */
    protected abstract void getDividerBound(View child, Rect bounds);

    public interface VisibilityProvider {
        /** @return true to draw no divider after the row at this adapter position */
        boolean shouldHideDivider(int position, RecyclerView parent);
    }

    @SuppressWarnings("unchecked")
    public static class Builder<T extends Builder> {

        private final Context mContext;
        private Drawable mDrawable;
        private int mColor;
        private boolean mHasColor;
        private int mSize;
        private int mMargin;
        private boolean mShowLastDivider;
        private VisibilityProvider mVisibilityProvider = new VisibilityProvider() {
            @Override
            public boolean shouldHideDivider(int position, RecyclerView parent) {
                return false;
            }
        };

        public Builder(Context context) {
            mContext = context;
        }

        public T color(int color) {
            mColor = color;
            mHasColor = true;
            mDrawable = null;
            return (T) this;
        }

        public T colorResId(@ColorRes int colorId) {
            return color(ContextCompat.getColor(mContext, colorId));
        }

        public T drawable(Drawable drawable) {
            mDrawable = drawable;
            mHasColor = false;
            return (T) this;
        }

        /** Thickness in px. */
        public T size(int size) {
            mSize = size;
            return (T) this;
        }

        /** Inset in px at both ends of each divider. */
        public T margin(int margin) {
            mMargin = margin;
            return (T) this;
        }

        public T visibilityProvider(VisibilityProvider provider) {
            mVisibilityProvider = provider;
            return (T) this;
        }

        /** Also draw a divider after the last row. */
        public T showLastDivider() {
            mShowLastDivider = true;
            return (T) this;
        }
    }
}
