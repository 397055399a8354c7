/*
 * Opens the send tab, switches its title to the pick side and confirms one of two waiting pickups.
 * It then checks the backend status of both pickups and the picked list. Rows are addressed
 * through the laid-out list, and ids are read from the adapter's data.
 */
package com.hr.yjretail.store.view;

import android.support.v7.widget.RecyclerView;

import com.hr.yjretail.store.R;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The pick side of TabActivity's send tab (title switch 取货): pickups of returned goods. */
public class PickTabTest extends TabScreens {

    @Test
    public void oneChosenPickupIsConfirmedAndListedAsPicked() throws Exception {
        TabActivity tab = openTab(0);
        tap(tab.findViewById(R.id.tv_rihgt_title_item_title_center_send));
        RecyclerView waiting = list(tab, R.id.rv_tab_pick_wait);
        // Row 0 holds the count ("2"), so the pickups are rows 1 and 2, and the wait lasts until
        // the second one is laid out.
        waitFor(() -> waiting.getAdapter() != null && SendTabTest.ids(waiting).size() == 2 && row(tab, R.id.rv_tab_pick_wait, 2) != null);
        assertTrue(shownTexts(tab).containsAll(Arrays.asList("2", "13900000007", "13900000008")));
        // single choice: the second tap moves the mark
        tap(row(tab, R.id.rv_tab_pick_wait, 1).findViewById(R.id.iv_choose_item_tab_pick_wait));
        tap(row(tab, R.id.rv_tab_pick_wait, 2).findViewById(R.id.iv_choose_item_tab_pick_wait));
        // The data index is one less than the row index because of the count row, so data item 1
        // is the pickup in row 2.
        String chosen = SendTabTest.ids(waiting).get(1);
        tap(tab.findViewById(R.id.btn_complete_tab_pick_wait));
        confirmDialog();
        waitFor(() -> SendTabTest.ids(waiting).size() == 1);
        assertEquals("提交成功", toast());
        assertEquals("03", backend.distribution(chosen).getString("distribution_status"));
        // The seed has DS033 and DS034 waiting; the one not chosen must still read "02".
        String other = chosen.equals("DS033") ? "DS034" : "DS033";
        assertEquals("02", backend.distribution(other).getString("distribution_status"));

        tapText(tab.findViewById(R.id.ctl_tab_pick), "已取货");
        RecyclerView picked = list(tab, R.id.rv_tab_pick_complete);
        waitFor(() -> picked.getAdapter() != null && SendTabTest.ids(picked).size() == 4);
        // The pickup just confirmed comes first among the four picked entries.
        assertEquals(chosen, SendTabTest.ids(picked).get(0));
        assertFalse(SendTabTest.ids(picked).contains(other));
    }
}
