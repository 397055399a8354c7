/*
 * Test helpers for screens reached from the dashboard menu, run under Robolectric. openFromMenu
 * signs in, builds MainActivity, waits for the staff data to load, clicks a menu row and hands the
 * started intent to next, which builds that screen. next and startedForResult each take one start
 * from both of the shadow's started-activity queues, so the next call sees only newer starts.
 * returnResult carries a child's result code and intent back to its host. rowWithText and holds
 * search the laid-out rows of a list, and text and toast read values for the assertions.
 */
package com.hr.yjretail.store.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hr.lib.utils.SharedUtils;
import com.hr.yjretail.store.AppTest;
import com.hr.yjretail.store.R;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Screens opened from the dashboard menu; a tall screen so whole lists are laid out. */
@Config(qualifiers = "w400dp-h2000dp")
public abstract class MenuScreenTest extends AppTest {

    /** Signs in, opens the dashboard, taps menu entry {@code position} and builds the screen it starts. */
    protected <T extends Activity> T openFromMenu(String account, int position, Class<T> screen) {
        signIn(account);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Polls until a non-empty staff_job is stored, so the dashboard has finished loading
        // before any row is tapped.
        waitFor(() -> !SharedUtils.getString("staff_job", "").isEmpty());
        ((RecyclerView) main.findViewById(R.id.rv_main)).findViewHolderForAdapterPosition(position).itemView.performClick();
        return next(main, screen);
    }

    /** Builds the activity {@code from} started last, which must be a {@code screen}. */
    protected static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        shadowOf(from).getNextStartedActivityForResult(); // every start is kept in both lists
        // If nothing was started, intent is null and this line throws, which fails the test.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** What {@code host} started last for a result, which must be a {@code screen}. */
    protected static ShadowActivity.IntentForResult startedForResult(Activity host, Class<? extends Activity> screen) {
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        // Drains the plain queue as well, just as next drains the for-result one, so both queues
        // stay in step.
        shadowOf(host).getNextStartedActivity();
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        return started;
    }

    /** Hands the result {@code child} set back to the host that started it. */
    protected static void returnResult(Activity host, ShadowActivity.IntentForResult started, Activity child) {
        shadowOf(host).receiveResult(started.intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** Clicks and lets the main looper run what the click posted (ButterKnife re-enables clicks there). */
    protected static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Assumes the tab layout's first child is the strip that holds one view per tab: index 0 is
     * the first tab, 1 the second. The click goes through the tab's own handler, so a refusal such
     * as a toast still applies.
     */
    protected static void tapTab(View tabLayout, int index) {
        ((ViewGroup) ((ViewGroup) tabLayout).getChildAt(0)).getChildAt(index).performClick();
    }

    /** The first shown row of the list that holds all the texts, or null. */
    protected static View rowWithText(RecyclerView list, String... texts) {
        // A row matches only if every text is found somewhere inside it, and the labelled continue
        // moves on at the first text that is missing. Only attached children are searched, so rows
        // scrolled out of view never match.
        rows:
        for (int i = 0; i < list.getChildCount(); i++) {
            for (String text : texts) {
                if (!holds(list.getChildAt(i), text)) {
                    continue rows;
                }
            }
            return list.getChildAt(i);
        }
        return null;
    }

    /**
     * Depth-first search that needs the whole text to match exactly, so "李雷" does not match a view
     * showing "李雷先生".
     */
    private static boolean holds(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (holds(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * findViewById returns the first match in a depth-first search, so on a list this reads the
     * first laid-out view with that id.
     */
    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Null when no toast has been shown since the last reset.
     */
    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
