/*
 * A PopupWindow that shows a given content view under an anchor and animates it sliding down each
 * time it is shown through showAsDropDown(View).
 */
package site.telvatix.dialog.ui.widget;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;

/**
 * A panel that drops down from under an anchor view (a filter or time choice under a toolbar).
 * It takes no focus and does not close itself on outside touches: the host dims the rest of the
 * screen with its own shadow view and handles the back key, closing the sheet with dismiss().
 */
public class TopSheet extends PopupWindow {

    private static final long ANIMATION_DURATION = 200;

    public TopSheet(View contentView, int width, int height) {
        // The false makes the popup non-focusable, so focus and key events stay with the host
        // window.
        super(contentView, width, height, false);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(false);
    }

    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);
        // Slides the content down from behind the anchor.
        TranslateAnimation dropDown = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, -1, TranslateAnimation.RELATIVE_TO_SELF, 0);
        // A start offset of -1 RELATIVE_TO_SELF is one content height up: a panel 200 px tall
        // starts 200 px higher and reaches its place in 200 ms.
        dropDown.setDuration(ANIMATION_DURATION);
        getContentView().startAnimation(dropDown);
    }
}
