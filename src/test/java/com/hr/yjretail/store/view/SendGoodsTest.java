/*
 * Drives the delivery-handover screen from menu entry 6. Chosen waiting deliveries, and then a
 * chosen return, are handed to a staff member. The member is picked in SlideChoosePersonActivity,
 * which the screen opens for a result, and chooseStaff plays that drawer and returns its result.
 * The first test checks the backend's distribution and return records after each handover. The
 * second changes a delivery's owner behind the screen's back and checks the server's refusal.
 */
package com.hr.yjretail.store.view;

import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.hr.yjretail.store.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 发/取货管理 (menu 6): waiting deliveries and returns handed to a staff member chosen in the drawer. */
public class SendGoodsTest extends MenuScreenTest {

    /** Picks the staff member in the SlideChoosePersonActivity the screen opened, and confirms. */
    private static void chooseStaff(SendGoodsActivity send, String name) {
        // Expects the drawer to be the screen's latest start for a result, so call this right
        // after the hand-over button.
        ShadowActivity.IntentForResult started = startedForResult(send, SlideChoosePersonActivity.class);
        SlideChoosePersonActivity person = Robolectric.buildActivity(SlideChoosePersonActivity.class, started.intent).setup().get();
        RecyclerView staff = person.findViewById(R.id.rv_slide_choose_person);
        waitFor(() -> rowWithText(staff, name) != null);
        // Clicking a name selects it, and confirming sets the drawer's result, which returnResult
        // then carries back.
        rowWithText(staff, name).performClick();
        tap(person.findViewById(R.id.btn_confirm_slide_choose_person));
        returnResult(send, started, person);
    }

    @Test
    public void chosenDeliveriesAndReturnsMoveToTheChosenStaffMember() {
        // Rows are found by delivery address, so the addresses are read from the orders first.
        String first = backend.order("O031").getString("user_address");
        String second = backend.order("O032").getString("user_address");
        SendGoodsActivity send = openFromMenu("zhangsan", 6, SendGoodsActivity.class);
        RecyclerView waiting = send.findViewById(R.id.rv_send_goods_wait_dis);
        waitFor(() -> rowWithText(waiting, first) != null && rowWithText(waiting, second) != null);

        tap(send.findViewById(R.id.btn_send_goods_wait_dis));
        assertEquals("请先选择", toast());
        // With nothing chosen, no drawer is opened.
        assertNull(shadowOf(send).getNextStartedActivityForResult());

        // The status icon in a row marks that delivery as chosen.
        rowWithText(waiting, first).findViewById(R.id.iv_status_item_send_goods_wait_dis).performClick();
        tap(send.findViewById(R.id.btn_send_goods_wait_dis));
        chooseStaff(send, "王五");
        waitFor(() -> rowWithText(waiting, first) == null && rowWithText(waiting, second) != null);
        JSONObject assigned = backend.distribution("DS031");
        assertEquals("02", assigned.getString("distribution_status"));
        // 王五 is stored as staff S003; the delivery left behind stays "01".
        assertEquals("S003", assigned.getString("staff_id"));
        assertEquals("01", backend.distribution("DS032").getString("distribution_status"));

        tapTab(send.findViewById(R.id.ctl_send_goods), 1);
        RecyclerView given = send.findViewById(R.id.rv_send_goods_complete_dis);
        // The handed-over tab lists the delivery with its address and the staff name in the same
        // row.
        waitFor(() -> rowWithText(given, first, "王五") != null);

        tapTab(send.findViewById(R.id.ctl_send_goods), 2);
        RecyclerView returns = send.findViewById(R.id.rv_send_goods_return_goods);
        waitFor(() -> rowWithText(returns, "刘洋") != null && rowWithText(returns, "杨帆") != null);
        rowWithText(returns, "刘洋").findViewById(R.id.iv_choose_item_send_goods_return_goods).performClick();
        tap(send.findViewById(R.id.btn_send_goods_return_goods));
        chooseStaff(send, "李四");
        waitFor(() -> rowWithText(returns, "刘洋") == null && rowWithText(returns, "杨帆") != null);
        synchronized (backend.db()) {
            // The return records its handler under the field name handel_staff_id.
            assertEquals("S002", backend.db().returnById("RT001").getString("handel_staff_id"));
            // Handing over a return must also create a pickup: a distribution of type "02" for
            // RT001, held by S002 with status "02".
            boolean pickup = false;
            for (JSONObject d : backend.db().distributions) {
                pickup |= "RT001".equals(d.getString("return_id")) && "S002".equals(d.getString("staff_id"))
                        && "02".equals(d.getString("distribution_type")) && "02".equals(d.getString("distribution_status"));
            }
            assertTrue(pickup);
        }
    }

    @Test
    public void aDeliveryGivenAwayMeanwhileIsRefusedWithTheServersMessage() {
        String first = backend.order("O031").getString("user_address");
        SendGoodsActivity send = openFromMenu("zhangsan", 6, SendGoodsActivity.class);
        RecyclerView waiting = send.findViewById(R.id.rv_send_goods_wait_dis);
        waitFor(() -> rowWithText(waiting, first) != null);
        rowWithText(waiting, first).findViewById(R.id.iv_status_item_send_goods_wait_dis).performClick();
        tap(send.findViewById(R.id.btn_send_goods_wait_dis));
        synchronized (backend.db()) {
            // Marks DS031 as already handed to S002 after the button was tapped but before the
            // drawer returns.
            backend.db().distribution("DS031").put("distribution_status", "02");
            backend.db().distribution("DS031").put("staff_id", "S002");
        }
        chooseStaff(send, "王五");
        // The refusal text comes from the server, so the test waits for it.
        waitFor(() -> "配送单已分配".equals(toast()));
        assertEquals("S002", backend.distribution("DS031").getString("staff_id"));
        // After the refusal the list is not reloaded: only the first load reached the backend.
        assertEquals(1, backend.callCount("storeOrderShipments/findDistributionListForStore"));
    }
}
