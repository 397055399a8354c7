/*
 * Builds a confirm dialog around one inflated layout. The constructor looks up every part, hides
 * the title frame, the message, both buttons and their divider, and puts the root view in a plain
 * Dialog whose window background is transparent. Each setter fills one part, makes it visible and
 * returns this so calls chain; show() and dismiss() act on that single Dialog. Both buttons go
 * through bindButton, which wires the click and recomputes the divider, so the dialog always
 * closes through dismiss().
 */
package site.telvatix.dialog.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.ColorInt;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.company.common.R;

/**
 * Confirm dialog: a title, a message (or any content view), a left (negative) and a right
 * (positive) button. Built fluently, then show():
 * <pre>
 * new ActionButton(activity).setTitle(title).setMessage(message)
 *         .setNegativeButton(cancel, null)
 *         .setPositiveButton(confirm, listener)
 *         .show();
 * </pre>
 * Parts that are never set stay hidden: no title, no message, no second button. The views of
 * layout dialog_action_button (ll_root_view, fl_top/fl_center/ll_button_dialog_action_button,
 * tv_title/tv_message/btn_left/btn_right_dialog_action_button) can be restyled through
 * findViewById, as subclasses do in their constructors.
 */
public class ActionButton {

    /**
     * Kept for setContentLayout, which inflates with it.
     */
    private final Context context;
    private final Dialog dialog;
    private final View rootView;
    private final FrameLayout topLayout;
    private final FrameLayout centerLayout;
    private final TextView titleView;
    private final TextView messageView;
    private final Button leftButton;
    private final Button rightButton;
    private final View buttonDivision;

    public ActionButton(Context context) {
        this.context = context;
        // Inflated without a parent; the Dialog becomes its holder in setContentView below.
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_action_button, null, false);
        topLayout = rootView.findViewById(R.id.fl_top_dialog_action_button);
        centerLayout = rootView.findViewById(R.id.fl_center_dialog_action_button);
        titleView = rootView.findViewById(R.id.tv_title_dialog_action_button);
        messageView = rootView.findViewById(R.id.tv_message_dialog_action_button);
        leftButton = rootView.findViewById(R.id.btn_left_dialog_action_button);
        rightButton = rootView.findViewById(R.id.btn_right_dialog_action_button);
        buttonDivision = rootView.findViewById(R.id.v_division_dialog_action_button);

        topLayout.setVisibility(View.GONE);
        messageView.setVisibility(View.GONE);
        leftButton.setVisibility(View.GONE);
        rightButton.setVisibility(View.GONE);
        buttonDivision.setVisibility(View.GONE);

        dialog = new Dialog(context);
        // Must precede setContentView, because Dialog only accepts window features before its
        // content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(rootView);
        Window window = dialog.getWindow();
        if (window != null) {
            // Without the default dialog frame, only the layout's own background is drawn.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * A view of the dialog's layout (or of content set with setContentView/setContentLayout).
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(@IdRes int id) {
        // Searches from the root, so views added into the middle frame are found too. The cast is
        // unchecked, so a wrong T fails with ClassCastException where the result is assigned, not
        // here.
        return (T) rootView.findViewById(id);
    }

    /**
     * Text colour of one of the dialog's text views or buttons.
     */
    public ActionButton setTextColor(@IdRes int viewId, @ColorInt int color) {
        View view = rootView.findViewById(viewId);
        // Button extends TextView, so the buttons qualify. An id that is not found in the dialog,
        // or that names a non-text view, is ignored.
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(color);
        }
        return this;
    }

    public ActionButton setTitle(String title) {
        titleView.setText(title);
        // The constructor hid the title's frame, not the text view, so that frame is what gets
        // shown.
        topLayout.setVisibility(View.VISIBLE);
        return this;
    }

    public ActionButton setMessage(String message) {
        messageView.setText(message);
        messageView.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * Puts the view in the middle of the dialog in place of the message.
     */
    public ActionButton setContentView(View view) {
        // Whatever the middle frame held is cleared, so a second call replaces the first content
        // rather than stacking it.
        centerLayout.removeAllViews();
        centerLayout.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return this;
    }

    /**
     * Inflates the layout in the middle of the dialog in place of the message; its views are then
     * reachable through findViewById.
     */
    public ActionButton setContentLayout(@LayoutRes int layoutRes) {
        centerLayout.removeAllViews();
        // attachToRoot true adds the inflated views straight into the middle frame, with layout
        // params taken from that frame.
        LayoutInflater.from(context).inflate(layoutRes, centerLayout, true);
        return this;
    }

    /**
     * The left button: runs the listener (may be null), then closes the dialog.
     */
    public ActionButton setNegativeButton(String text, View.OnClickListener listener) {
        bindButton(leftButton, text, true, listener);
        return this;
    }

    /**
     * The right button: runs the listener (may be null), then closes the dialog.
     */
    public ActionButton setPositiveButton(String text, View.OnClickListener listener) {
        return setPositiveButton(text, true, listener);
    }

    /**
     * The right button; with dismissOnClick false the dialog stays open after the listener ran
     * (e.g. an input the listener finds invalid), and the listener closes it with dismiss().
     */
    public ActionButton setPositiveButton(String text, boolean dismissOnClick, View.OnClickListener listener) {
        bindButton(rightButton, text, dismissOnClick, listener);
        return this;
    }

    /**
     * Calling a setter again replaces the button's text and listener, since setOnClickListener
     * keeps only one listener.
     */
    private void bindButton(Button button, String text, final boolean dismissOnClick, final View.OnClickListener listener) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before the dismiss, so it can still read the dialog's views
                // while the dialog is showing.
                if (listener != null) {
                    listener.onClick(v);
                }
                if (dismissOnClick) {
                    dismiss();
                }
            }
        });
        // Recomputed on every bind from both buttons, so the order of setNegativeButton and
        // setPositiveButton does not matter. After only setPositiveButton, the left button is
        // still GONE and the divider stays GONE; once both are set, it turns VISIBLE.
        buttonDivision.setVisibility(leftButton.getVisibility() == View.VISIBLE && rightButton.getVisibility() == View.VISIBLE
                ? View.VISIBLE : View.GONE);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        // The guard means a listener that already called dismiss(), followed by the automatic
        // dismiss, does not dismiss twice.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
