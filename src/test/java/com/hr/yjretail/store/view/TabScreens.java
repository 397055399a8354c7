/*
 * Shared helpers for the tab screen tests. openTab signs in, builds MainActivity and waits until
 * the profile request has been made and the chosen menu row is laid out. It then clicks that row
 * and builds the started activity with follow. tap, tapText, idle and draw move the paused main
 * looper forward by screen time, so clicks, layouts and animations take effect. row, list, toast
 * and AppTest's shownTexts read the outcome. All subclasses run on a fixed 400 by 1200 dp screen.
 */
package com.hr.yjretail.store.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hr.yjretail.store.AppTest;
import com.hr.yjretail.store.R;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Helpers for the delivery, pickup and self-pick screens, signed in as zhangsan (store P001). */
@Config(qualifiers = "w400dp-h1200dp")
abstract class TabScreens extends AppTest {

    /** Clicks a MainActivity menu entry and builds the TabActivity it starts. */
    TabActivity openTab(int menuEntry) throws Exception {
        // Defaults the account to zhangsan.
        return openTab("zhangsan", menuEntry);
    }

    TabActivity openTab(String account, int menuEntry) throws Exception {
        signIn(account);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Both conditions are polled together: the profile request must have been made and the
        // menu row must be laid out before it is clicked.
        waitFor(() -> backend.callCount("staff/findStaffUserInfoVO") > 0 && row(main, R.id.rv_main, menuEntry) != null);
        row(main, R.id.rv_main, menuEntry).performClick();
        // The click only records the start; follow builds the started activity with that intent.
        return follow(main);
    }

    /** Builds the activity that {@code from} started last, with its intent. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T follow(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", next);
        // The class comes from the intent's component, so the unchecked cast holds only when the
        // caller's T matches it; otherwise the cast fails where the result is used.
        Class<T> type = (Class<T>) Class.forName(next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** Hands the result of a finished activity to the one that started it for a result. */
    static void returnResult(Activity finished, Activity caller) {
        // The finished activity's own intent identifies which result request of the caller this
        // result answers.
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    /** The laid-out row of an adapter position (headers count), or null. */
    static View row(Activity screen, int listId, int position) {
        RecyclerView list = screen.findViewById(listId);
        // Gives null for positions that are not laid out or bound yet, which is why openTab polls
        // for the row.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** Clicks a view and lets the next frames lay the screen out again. */
    static void tap(View view) {
        view.performClick();
        // 100 ms of screen time runs what the click posted and the next frames' layout.
        idle(100);
    }

    /**
     * Draws the screen frame by frame for {@code millis} of screen time, as the device does; views
     * that animate while drawing (a drawer sliding shut) need it.
     */
    static void draw(Activity screen, long millis) {
        View root = screen.getWindow().getDecorView();
        // The bitmap is sized to the decor view, so the screen must already be laid out;
        // Bitmap.createBitmap rejects a zero width or height.
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        // 16 ms steps, about 60 frames a second; for example 1000 ms gives 63 draws (t = 0 to
        // 992).
        for (long t = 0; t < millis; t += 16) {
            idle(16);
            root.draw(canvas);
        }
    }

    /** Lets {@code millis} of screen time pass (frames, animations, timers). */
    static void idle(long millis) {
        // Advances the paused main looper's clock, running every task due within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Clicks the first shown text view reading {@code text}, or its nearest clickable parent. */
    static void tapText(View root, String text) {
        View found = find(root, text);
        assertNotNull("no view shows " + text, found);
        // Walks up to the nearest clickable ancestor; if none is clickable, it stops at the
        // topmost View and taps that.
        while (!found.isClickable() && found.getParent() instanceof View) {
            found = (View) found.getParent();
        }
        tap(found);
    }

    private static View find(View view, String text) {
        // A hidden or gone view is skipped together with its whole subtree, so text inside it
        // never matches.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // contentEquals compares characters, so styled text (Spanned) matches by its plain
        // content.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            // Depth-first in child order, so the first match in layout order wins.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View hit = find(((ViewGroup) view).getChildAt(i), text);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }

    static RecyclerView list(Activity screen, int listId) {
        return screen.findViewById(listId);
    }

    /** Presses 确定 on the open confirmation dialog. */
    static void confirmDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The right action button of the dialog layout is the 确定 button; only the latest dialog is
        // looked at.
        dialog.findViewById(R.id.btn_right_dialog_action_button).performClick();
    }

    static String toast() {
        // The text of the most recent toast, or null if none has been shown.
        return ShadowToast.getTextOfLatestToast();
    }
}
