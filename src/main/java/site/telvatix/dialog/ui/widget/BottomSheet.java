/*
 * A full-width Dialog pinned to the bottom of the window that slides its content up each time it
 * is shown; the content layout is set once, in the constructor.
 */
package site.telvatix.dialog.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.LayoutRes;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.TranslateAnimation;

/**
 * A dialog that sits at the bottom of the screen, full width, holding the given layout. The
 * content is set in the constructor, so its views can be looked up with findViewById right away,
 * before show().
 */
public class BottomSheet extends Dialog {

    private static final long ANIMATION_DURATION = 200;

    /**
     * @param layoutRes              the sheet's content
     * @param canceledOnTouchOutside whether a touch on the dimmed area above the sheet closes it
     */
    public BottomSheet(Context context, @LayoutRes int layoutRes, boolean canceledOnTouchOutside) {
        super(context);
        // Window features must be requested before setContentView on the next line.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutRes);
        setCanceledOnTouchOutside(canceledOnTouchOutside);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            // Set after the content, so the window spans the screen width and is only as tall as
            // the layout.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void show() {
        // The animation is started after super.show(), once the content frame belongs to a shown
        // window.
        super.show();
        Window window = getWindow();
        if (window != null) {
            // Slides the content up from below its own height.
            TranslateAnimation slideUp = new TranslateAnimation(
                    TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                    TranslateAnimation.RELATIVE_TO_SELF, 1, TranslateAnimation.RELATIVE_TO_SELF, 0);
            // A start offset of 1 RELATIVE_TO_SELF is one full content height: content 300 px tall
            // starts 300 px lower and reaches 0 in 200 ms.
            slideUp.setDuration(ANIMATION_DURATION);
            window.findViewById(android.R.id.content).startAnimation(slideUp);
        }
    }
}
