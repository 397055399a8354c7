/*
 * Tests the order list filtered by the OrderState extra. One test selects all unpaid orders and
 * pays the ordinary ones together after the split dialog sets cross-border ones apart. The other
 * delivers a new intent that switches the status on the same activity, then opens a detail and
 * returns RESULT_OK so the list reloads.
 */
package com.hr.yjretail.orderlib.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.hr.yjretail.orderlib.R;
import com.hr.yjretail.orderlib.bean.ForPayResponseInfo;
import com.hr.yjretail.orderlib.bean.OrderState;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The order list by status (OrderListActivity), started by its intent. */
public class OrderListTest extends OrderScreens {

    private Intent listOf(OrderState state) {
        Intent intent = new Intent(app(), OrderListActivity.class);
        // The status travels as an extra under the key orderState.
        intent.putExtra("orderState", state);
        return intent;
    }

    @Test
    public void unpaidOrdersPaidTogether() {
        orderForCustomer();
        OrderListActivity list = open(OrderListActivity.class, listOf(OrderState.NotPay));
        waitFor(() -> list.findViewById(R.id.flBottom_activity_order_list).isShown());
        assertTrue(shownTexts(list).toString().contains("新西兰婴儿奶粉"));

        list.findViewById(R.id.tvCheckAll_activity_order_list).performClick();
        assertTrue(shownTexts(list).contains("483.79")); // 292.39 + 143.00 + 48.40
        list.findViewById(R.id.tvCommit_activity_order_list).performClick();
        Dialog split = ShadowDialog.getLatestDialog(); // cross-border orders are paid apart
        // Choosing the group other than cross-border and confirming sends those orders to pay
        // together, so the pay data holds two order numbers joined by a comma.
        split.findViewById(R.id.llOther_split_buy_goods_item_layout).performClick();
        split.findViewById(R.id.btn_right_dialog_action_button).performClick();
        Intent pay = nextStarted();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("1860000046,1860000044", ((ForPayResponseInfo) pay.getSerializableExtra("data")).orderNumStr);
    }

    @Test
    public void newIntentSwitchesTheStatus() {
        orderForCustomer();
        ActivityController<OrderListActivity> screen =
                Robolectric.buildActivity(OrderListActivity.class, listOf(OrderState.NotPay)).setup();
        OrderListActivity list = screen.get();
        waitFor(() -> shownTexts(list).toString().contains("新西兰婴儿奶粉"));

        // The same activity receives SendYet in place of NotPay.
        screen.newIntent(listOf(OrderState.SendYet));
        tapRow((RecyclerView) list.findViewById(R.id.recyclerView_refresh_layout), 0);
        Intent detail = nextStarted(); // a changed order reloads the list when its detail closes
        // Feeding RESULT_OK back for the detail's intent is what makes the list reload.
        shadowOf(list).receiveResult(detail, Activity.RESULT_OK, null);
        waitFor(() -> shownTexts(list).contains("泰国金枕榴莲"));
        // Goods from the previous status are gone once the list shows SendYet.
        assertFalse(shownTexts(list).toString().contains("新西兰婴儿奶粉"));
        screen.pause().stop().destroy(); // leaving the screen after a new intent
    }
}
