/*
 * Sets a view's background from three groups of XML attributes, with a selector group taking
 * precedence over a pressed-state group, and that over a plain background group; DrawableFactory
 * builds the drawables from the matching arrays.
 */
package com.company.common.ui.widget.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.company.common.R;
import com.company.common.utils.drawable.DrawableFactory;

/**
 * drawable attribute
 */
public class DrawableStyleable {
    /**
     * apply drawable attribute
     */
    public static void applyStyleableBackground(Context context, AttributeSet attrs, View view) {
        // All three arrays read the same AttributeSet; only which of them hold values decides the
        // branch.
        TypedArray bgTypeArray = context.obtainStyledAttributes(attrs, R.styleable.background);
        TypedArray pressBgTypeArray = context.obtainStyledAttributes(attrs, R.styleable.background_press);
        TypedArray selectorBgTypeArray = context.obtainStyledAttributes(attrs, R.styleable.background_selector);

        try {
            if (selectorBgTypeArray.getIndexCount() > 0) {
                StateListDrawable drawable = DrawableFactory.createSelectorDrawable(bgTypeArray, selectorBgTypeArray);
                // State-list backgrounds are paired with a clickable view so that pressed states
                // are tracked.
                view.setClickable(true);
                view.setBackground(drawable);
            } else if (pressBgTypeArray.getIndexCount() > 0) {
                StateListDrawable drawable = DrawableFactory.createPressDrawable(DrawableFactory.createDrawable(bgTypeArray), bgTypeArray, pressBgTypeArray);
                view.setClickable(true);
                view.setBackground(drawable);
            } else if (bgTypeArray.getIndexCount() > 0) {
                Drawable drawable = DrawableFactory.createDrawable(bgTypeArray);
                view.setBackground(drawable);
            }

        } catch (Exception e) {
            // Failures while building are printed and swallowed, so the view is left without the
            // new background.
            e.printStackTrace();
        } finally {
            // Recycled in finally so all three arrays are released on every path, including after
            // an exception.
            bgTypeArray.recycle();
            pressBgTypeArray.recycle();
            selectorBgTypeArray.recycle();
        }
    }
}
