/*
 * Replaces the height spec with a very large AT_MOST limit, so the list measures to the full
 * height of its items rather than the size its parent offered; the width spec passes through
 * unchanged.
 */
package com.company.common.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/***
 * 自定义RecyclerView,支持内部使用wrap_content，解决RecyclerView遇ScrollView嵌套显示不全的问题
 */
public class RecyclerViewWithScrollView extends RecyclerView {

    public RecyclerViewWithScrollView(Context context) {
        super(context);
    }

    public RecyclerViewWithScrollView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewWithScrollView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Shifting right by 2 keeps the size within the 30 bits a MeasureSpec has for size,
        // leaving the two mode bits clear.
        int measureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthSpec, measureSpec);
    }
}
