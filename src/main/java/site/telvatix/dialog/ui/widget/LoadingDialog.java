/*
 * Keeps one loading dialog for the whole process. getInstance() lazily creates the single
 * instance; show() builds a fresh, non-cancelable spinner dialog for an activity and remembers it
 * together with its owner; dismiss() takes it down and forgets both.
 */
package site.telvatix.dialog.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * The app's one loading indicator: a small spinner dialog over the given activity. show() while it
 * is already up over the same activity does nothing; dismiss() takes it down wherever it is.
 */
public class LoadingDialog {

    /**
     * volatile, so the double-checked creation in getInstance() never hands another thread a
     * half-built instance.
     */
    private static volatile LoadingDialog instance;

    private Dialog dialog;
    private Activity owner;

    private LoadingDialog() {
    }

    public static LoadingDialog getInstance() {
        if (instance == null) {
            synchronized (LoadingDialog.class) {
                if (instance == null) {
                    instance = new LoadingDialog();
                }
            }
        }
        return instance;
    }

    public void show(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // A dialog showing for another activity is taken down first, so the new one replaces it;
        // one that is no longer showing is simply replaced.
        if (dialog != null && dialog.isShowing()) {
            if (owner == activity) {
                return;
            }
            dismiss();
        }
        // 20 dp in pixels: at density 2.0 this gives 40 px of padding and a 20 px corner radius.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, activity.getResources().getDisplayMetrics());
        FrameLayout content = new FrameLayout(activity);
        content.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#99000000"));
        background.setCornerRadius(padding / 2f);
        content.setBackground(background);
        content.addView(new ProgressBar(activity));

        Dialog loading = new Dialog(activity);
        loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loading.setContentView(content);
        // Neither back nor a touch outside closes it, so only dismiss() ends it.
        loading.setCancelable(false);
        loading.setCanceledOnTouchOutside(false);
        Window window = loading.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog = loading;
        owner = activity;
        loading.show();
    }

    public void dismiss() {
        if (dialog != null) {
            // The dialog is only dismissed while it is showing and its activity is not destroyed.
            // The references are dropped either way, so the next show() starts from a fresh
            // dialog.
            if (dialog.isShowing() && owner != null && !owner.isDestroyed()) {
                dialog.dismiss();
            }
            dialog = null;
            owner = null;
        }
    }
}
