/*
 * Base for pharmacy screen tests that choose their own party id and entry route per test. Its
 * helpers build the started activity, click or read RecyclerView rows, tap a view by its visible
 * text, and find a banner's pager or the latest dialog's view tree. The text search and the parent
 * climb work on any root, so screens and dialogs are driven the same way.
 */
package com.belreto.pharmacy.support;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hr.yjretail.store.AppTest;
import com.hr.yjretail.store.support.constant.PharmacyDynamicValueConnector;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The pharmacy as the store's order tab opens it: staff zhangsan orders for customer U001. */
public abstract class PharmacyTest extends AppTest {

    /** What TabOrderFragment does before it routes into the pharmacy. */
    protected void enterPharmacy(String partyId, Runnable open) {
        signIn("zhangsan");
        PharmacyDynamicValueConnector.setPrimaryValue("U001");
        PharmacyDynamicValueConnector.setSecondaryValue(partyId);
        // The route runs last, after the sign-in and after both values are set.
        open.run();
    }

    /** Builds the activity the app started last, after checking its class. */
    protected <T extends Activity> T next(Class<T> type) {
        // Takes the intent off the application's queue, so each call consumes one start; the
        // activity is then built with that intent and taken through setup().
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static void clickRow(RecyclerView list, int position, int childId) {
        // Only works for a row that is already laid out, since findViewHolderForAdapterPosition
        // returns null otherwise; childId 0 clicks the whole row.
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        (childId == 0 ? row : row.findViewById(childId)).performClick();
    }

    protected static String rowText(RecyclerView list, int position, int textId) {
        // Scrolls first so the row gets a view holder, then waits for it before reading.
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(textId)).getText().toString();
    }

    /** Taps the shown text inside root (a screen or a dialog): the click goes to the first view from it up that listens. */
    protected static void clickText(View root, String text) {
        View v = find(root, text);
        assertNotNull("no view shows " + text, v);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
    }

    /** The pager of a banner (the first ViewPager inside). */
    protected static ViewPager pager(View v) {
        if (v instanceof ViewPager) return (ViewPager) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ViewPager p = pager(((ViewGroup) v).getChildAt(i));
            if (p != null) return p;
        }
        return null;
    }

    protected static View dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", d);
        return d.getWindow().getDecorView();
    }

    private static View find(View v, String text) {
        // A GONE or INVISIBLE view hides its whole subtree from the search. Matching is depth
        // first in child order, so the first match wins.
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }
}
