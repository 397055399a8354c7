/*
 * The same dialog as BaseDialog, but docked to the bottom edge and using the dialogWindowAnim
 * window animation. Only the window setup differs.
 */
package com.hr.yjretail.orderlib.view.dialog;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.view.Gravity;

import com.hr.yjretail.orderlib.R;

public class BottomDialog extends BaseDialog {

    public BottomDialog(@NonNull Context context, @LayoutRes int layoutResId) {
        super(context, layoutResId);
    }

    @Override
    protected void setupWindow() {
        // The base setup runs first so its width, height and margin are kept; the gravity set next
        // replaces CENTER.
        super.setupWindow();
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.dialogWindowAnim);
    }
}
