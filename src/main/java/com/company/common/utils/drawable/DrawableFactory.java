/*
 * Turns TypedArrays the caller has already obtained for the background styleables into drawables.
 * createShape is the one shape builder: it is used plain for the normal look and with the press
 * colours for the pressed look, and the two StateListDrawable builders wrap it. The order in which
 * states are added matters, because a StateListDrawable shows the first entry whose states all
 * match.
 */
package com.company.common.utils.drawable;

import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import com.company.common.R;

/**
 * Backgrounds of the Common* widgets from their XML attributes (see DrawableStyleable):
 * <ul>
 * <li>styleable background: a shape (bg_shape rectangle/oval) filled with bg_solidColor, outlined
 * with bg_strokeWidth/bg_strokeColor, corners bg_cornersRadius;</li>
 * <li>styleable background_press: the same shape in other colours while pressed
 * (bg_pressedSolidColor, bg_pressedStrokeColor);</li>
 * <li>styleable background_selector: one drawable or colour per state (bg_pressedDrawable,
 * bg_selectedDrawable, bg_checkedDrawable, bg_disabledDrawable, bg_normalDrawable).</li>
 * </ul>
 */
public class DrawableFactory {

    /**
     * The shape described by the background attributes.
     */
    public static Drawable createDrawable(TypedArray bg) {
        return createShape(bg, null);
    }

    /**
     * Pressed: the shape in the pressed colours; otherwise the given drawable.
     */
    public static StateListDrawable createPressDrawable(Drawable normal, TypedArray bg, TypedArray press) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed}, createShape(bg, press));
        // The empty state set matches everything, so it goes last; added first, it would hide the
        // pressed shape.
        drawable.addState(new int[]{}, normal);
        return drawable;
    }

    /**
     * One drawable per state from the selector attributes; the normal state falls back to the
     * background shape when bg_normalDrawable is not given.
     */
    public static StateListDrawable createSelectorDrawable(TypedArray bg, TypedArray selector) {
        StateListDrawable drawable = new StateListDrawable();
        // A negative attribute means the state must be absent, so this entry matches a disabled
        // view. With this order a disabled view shows the disabled drawable even when pressed, and
        // a view both selected and checked shows the selected one.
        addState(drawable, selector, R.styleable.background_selector_bg_disabledDrawable, -android.R.attr.state_enabled);
        addState(drawable, selector, R.styleable.background_selector_bg_pressedDrawable, android.R.attr.state_pressed);
        addState(drawable, selector, R.styleable.background_selector_bg_selectedDrawable, android.R.attr.state_selected);
        addState(drawable, selector, R.styleable.background_selector_bg_checkedDrawable, android.R.attr.state_checked);
        Drawable normal = selector.getDrawable(R.styleable.background_selector_bg_normalDrawable);
        // Without bg_normalDrawable, a fresh shape from the background attributes covers every
        // state not listed above.
        drawable.addState(new int[]{}, normal != null ? normal : createDrawable(bg));
        return drawable;
    }

    private static void addState(StateListDrawable drawable, TypedArray selector, int index, int state) {
        Drawable stateDrawable = selector.getDrawable(index);
        // getDrawable gives null for an attribute that is not set, and that state is then left
        // out, so such a view falls through to the next matching entry.
        if (stateDrawable != null) {
            drawable.addState(new int[]{state}, stateDrawable);
        }
    }

    /**
     * The background shape; with press given, its pressed colours replace the fill and outline
     * colours.
     */
    private static GradientDrawable createShape(TypedArray bg, TypedArray press) {
        GradientDrawable drawable = new GradientDrawable();
        // A bg_shape of 1 gives an oval; any other value, or none, gives a rectangle.
        drawable.setShape(bg.getInt(R.styleable.background_bg_shape, 0) == 1 ? GradientDrawable.OVAL : GradientDrawable.RECTANGLE);
        int solidColor = bg.getColor(R.styleable.background_bg_solidColor, 0);
        int strokeColor = bg.getColor(R.styleable.background_bg_strokeColor, 0);
        if (press != null) {
            // Each pressed colour falls back to the normal one when not set; an unset normal
            // colour is 0, fully transparent.
            solidColor = press.getColor(R.styleable.background_press_bg_pressedSolidColor, solidColor);
            strokeColor = press.getColor(R.styleable.background_press_bg_pressedStrokeColor, strokeColor);
        }
        drawable.setColor(solidColor);
        int strokeWidth = bg.getDimensionPixelSize(R.styleable.background_bg_strokeWidth, 0);
        // Without a positive bg_strokeWidth no outline is drawn, whatever bg_strokeColor says.
        if (strokeWidth > 0) {
            drawable.setStroke(strokeWidth, strokeColor);
        }
        drawable.setCornerRadius(bg.getDimension(R.styleable.background_bg_cornersRadius, 0));
        return drawable;
    }
}
