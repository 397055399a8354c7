/*
 * Opens order detail by order id, optionally with hideOpt, and waits until the backend's order
 * number is shown. It then drives the bottom actions. Pay starts PayActivity directly, while
 * cancel and confirm-receipt go through a yes/no dialog, change the backend status and set
 * RESULT_OK for the caller.
 */
package com.hr.yjretail.orderlib.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.hr.yjretail.orderlib.R;
import com.hr.yjretail.orderlib.bean.ForPayResponseInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Order detail (OrderDetailActivity) as the store's history and shipping screens open it. */
public class OrderDetailTest extends OrderScreens {

    private OrderDetailActivity detail(String orderId, boolean hideOpt) {
        Intent intent = new Intent(app(), OrderDetailActivity.class);
        intent.putExtra("orderId", orderId);
        // The extra is added only when true, so a false call sends no hideOpt extra at all.
        if (hideOpt) {
            intent.putExtra("hideOpt", true);
        }
        OrderDetailActivity screen = open(OrderDetailActivity.class, intent);
        // The order number appearing means the detail has loaded, so the action buttons match the
        // order's state.
        waitFor(() -> shownTexts(screen).contains(backend.order(orderId).getString("order_num")));
        return screen;
    }

    /** Taps an action and answers its "are you sure" dialog with yes. */
    private static void actAndConfirm(Activity screen, int action) {
        screen.findViewById(action).performClick();
        Dialog sure = ShadowDialog.getLatestDialog();
        // The right button is the dialog's yes answer.
        sure.findViewById(R.id.btn_right_dialog_action_button).performClick();
    }

    @Test
    public void unpaidOrderGoesToPayOrIsCancelled() {
        orderForCustomer();
        OrderDetailActivity screen = detail("O044", false);
        assertTrue(shownTexts(screen).contains(screen.getString(R.string.order_not_pay)));

        // On an unpaid order the second action opens pay, carrying that order's number.
        screen.findViewById(R.id.tvOpt02_activity_order_detail).performClick();
        Intent pay = nextStarted();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("1860000044", ((ForPayResponseInfo) pay.getSerializableExtra("data")).orderNumStr);

        // The first action on an unpaid order cancels it once confirmed.
        actAndConfirm(screen, R.id.tvOpt01_activity_order_detail);
        waitFor(() -> shownTexts(screen).contains(screen.getString(R.string.order_canceled)));
        assertEquals("07", backend.order("O044").getString("order_status"));
        // RESULT_OK tells the opener that the order changed.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // A cancelled order no longer shows its action area.
        assertFalse(screen.findViewById(R.id.llOptArea_activity_order_detail).isShown());
    }

    @Test
    public void sentOrderReceivedUnlessActionsHidden() {
        orderForCustomer();
        OrderDetailActivity readOnly = detail("O001", true);
        assertTrue(shownTexts(readOnly).contains(readOnly.getString(R.string.store_send_yet)));
        // With hideOpt the action area stays hidden even for a sent order that has actions.
        assertFalse(readOnly.findViewById(R.id.llOptArea_activity_order_detail).isShown());

        OrderDetailActivity screen = detail("O001", false);
        actAndConfirm(screen, R.id.tvOpt02_activity_order_detail);
        waitFor(() -> shownTexts(screen).contains(screen.getString(R.string.order_finished)));
        assertEquals("08", backend.order("O001").getString("order_status"));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }
}
