/*
 * Tap helpers shared by the Robolectric UI tests. After each tap the main looper's pending work is
 * run, so handlers the click posted have run before the caller asserts. The row and screen helpers
 * first wait until the row holder or the recorded intent exists. The class keeps no state of its
 * own; everything it reads comes from Robolectric's shadows.
 */
package com.hr.yjretail.store;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.robolectric.shadows.ShadowDialog;

import static com.hr.yjretail.store.AppTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Taps on the real views, and the screen a tap starts. */
final class UiSteps {
    /**
     * Holds only static helpers and is never instantiated.
     */
    private UiSteps() {
    }

    /** A tap; the idle lets ButterKnife's debouncing take the next tap. */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap on a list row, once the row is laid out. */
    static void clickRow(Activity activity, int recyclerId, int position) {
        // Both the view and the row's holder must exist, because a row that is not bound yet has
        // no holder to click.
        waitFor(() -> activity.findViewById(recyclerId) != null
                && ((RecyclerView) activity.findViewById(recyclerId)).findViewHolderForAdapterPosition(position) != null);
        RecyclerView rv = activity.findViewById(recyclerId);
        click(rv.findViewHolderForAdapterPosition(position).itemView);
    }

    /** The confirm (right) button of the latest confirm dialog. */
    static void confirmDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.btn_right_dialog_action_button));
    }

    /** The next screen the activity started, which must be of the type. */
    static Intent started(Activity activity, Class<?> type) {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // Unlike peek, get removes the intent from the queue, so a later call sees only later
        // starts.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
