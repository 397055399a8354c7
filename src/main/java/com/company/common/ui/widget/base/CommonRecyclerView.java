/*
 * A recycler view that applies the shared styleable background and can move itself into a wrapper
 * view group at runtime. wrapIn stores the wrapper and later swaps it into the recycler's place;
 * getParentView and getConvertView then give callers the outermost view.
 */
package com.company.common.ui.widget.base;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.TimerTask;

/**
 * 自定义RecyclerView
 */
public class CommonRecyclerView extends RecyclerView {

    /** Wrap the view */
    private ViewGroup wrapper;

    public CommonRecyclerView(@NonNull Context context) {
        super(context);
        initAttributes(context, null);
    }

    public CommonRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public CommonRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        DrawableStyleable.applyStyleableBackground(context, attrs, this);
    }

    public CommonRecyclerView wrapIn(ViewGroup wrapper) {
        this.wrapper = wrapper;
        final CommonRecyclerView self = this;
        // The swap is posted to the view's queue, so it runs later on the UI thread, once the view
        // has a parent; the TimerTask serves only as the Runnable.
        this.post(new TimerTask() {
            @Override
            public void run() {
                // 换掉原本的父布局
                if (getParent() instanceof ViewGroup) {
                    // The recycler is removed first because a view can have only one parent; the
                    // wrapper then takes the recycler's layout params and old index, so it fills
                    // the same slot. With no view-group parent at that time nothing moves.
                    ViewGroup parent = (ViewGroup) getParent();
                    int index = parent.indexOfChild(self);
                    parent.removeView(self);
                    CommonRecyclerView.this.wrapper.setLayoutParams(self.getLayoutParams());
                    CommonRecyclerView.this.wrapper.addView(self);
                    parent.addView(CommonRecyclerView.this.wrapper, index);
                }
            }
        });
        return this;
    }

    public ViewGroup getParentView() {
        return wrapper;
    }

    public View getConvertView() {
        // Returns the wrapper as soon as wrapIn was called, even before the posted swap has run.
        if (getParentView() != null) return getParentView();
        return this;
    }
}
