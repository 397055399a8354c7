/*
 * Tests the order confirm screen reached through confirmScreen with a goods id, after
 * orderForCustomer sets the proxy customer. The tests cover choosing a receive type and delivery
 * slot, checking the buyer ID for a cross-border goods, and refusing a submit without an address.
 * Each submit is checked on screen, through the toast, the finishing state and the started
 * PayActivity. It is also checked in the backend order found by the order number that PayActivity
 * receives.
 */
package com.hr.yjretail.orderlib.view;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.hr.yjretail.orderlib.R;
import com.hr.yjretail.orderlib.bean.ForPayResponseInfo;
import com.hr.yjretail.orderlib.view.dialog.BottomListDialog;
import com.hr.yjretail.orderlib.view.dialog.ExpectedDeliveryDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Confirming an order (OrderConfirmActivity) and submitting it to the pay screen. */
public class OrderConfirmTest extends OrderScreens {

    @Test
    public void deliveryChosenThenSubmitOpensPay() {
        orderForCustomer();
        OrderConfirmActivity confirm = confirmScreen("G002");
        // The shown receive type starts as receive_type_value1 before any choice is made.
        assertTrue(shownTexts(confirm).containsAll(asList("李雷", "上海市黄浦区西藏中路18号1201室", "人民路店", "智利车厘子",
                confirm.getString(R.string.receive_type_value1), "128.00")));

        confirm.findViewById(R.id.tvReceiveType_adapter_order_confirm_receivetype_item_layout).performClick();
        BottomListDialog types = dialog(BottomListDialog.class);
        // Picking row 0 switches the shown receive type to receive_type_value2.
        tapRow(types.findViewById(R.id.recycleView_dialog_list), 0);
        waitFor(() -> shownTexts(confirm).contains(confirm.getString(R.string.receive_type_value2)));
        confirm.findViewById(R.id.tvExpectedDeliveryTime_adapter_order_confirm_receivetype_item_layout).performClick();
        ExpectedDeliveryDialog times = dialog(ExpectedDeliveryDialog.class);
        RecyclerView days = times.findViewById(R.id.recycleViewLeft_dialog_expected_delivery_time);
        tapRow(days, days.getAdapter().getItemCount() - 1); // tomorrow
        tapRow(times.findViewById(R.id.recycleVievRight_dialog_expected_delivery_time), 1); // 11:00-13:00
        // The slot start is rebuilt from the clock: tomorrow at 11:00:00.000. hope_start_at must
        // equal its millis exactly, so the seconds and millis are cleared.
        Calendar slot = Calendar.getInstance();
        slot.add(Calendar.DATE, 1);
        slot.set(Calendar.HOUR_OF_DAY, 11);
        slot.set(Calendar.MINUTE, 0);
        slot.set(Calendar.SECOND, 0);
        slot.set(Calendar.MILLISECOND, 0);
        // The screen shows tomorrow's date in yyyy-MM-dd followed by the slot end, for example
        // "<date> 13:00".
        String shownEnd = new SimpleDateFormat("yyyy-MM-dd").format(slot.getTime()) + " 13:00";
        waitFor(() -> shownTexts(confirm).contains(shownEnd));

        confirm.findViewById(R.id.tvCommit_activity_order_confirm).performClick();
        PayActivity pay = started(PayActivity.class);
        // A successful submit closes the confirm screen once PayActivity has started.
        assertTrue(confirm.isFinishing());
        assertTrue(shownTexts(pay).containsAll(asList("128.00", pay.getString(R.string.pay_type_weixin), pay.getString(R.string.pay_type_alipay))));
        JSONObject order = backend.orderByNum(((ForPayResponseInfo) pay.getIntent().getSerializableExtra("data")).orderNumStr);
        // The stored status and delivery type are compared as strings, and delivery type "02"
        // follows the receive type picked above.
        assertEquals("01", order.getString("order_status"));
        assertEquals("U001", order.getString("user_id"));
        assertEquals("02", order.getString("delivery_type"));
        assertEquals(slot.getTimeInMillis(), order.getLongValue("hope_start_at"));
        assertEquals("上海市黄浦区西藏中路18号1201室", order.getString("user_address"));
    }

    @Test
    public void crossBorderBuyerIdIsChecked() {
        orderForCustomer();
        OrderConfirmActivity confirm = confirmScreen("G009");
        EditText idCard = confirm.findViewById(R.id.etIDCard_adapter_order_confirm_buy_person_item_layout);
        // The buyer's stored card number is shown masked, so it can't be submitted as it is.
        assertEquals("310101********1007", idCard.getText().toString());
        idCard.requestFocus(); // focusing wipes the masked number
        // With the field wiped, the submit is refused with id_card_empty.
        confirm.findViewById(R.id.tvCommit_activity_order_confirm).performClick();
        assertEquals(confirm.getString(R.string.id_card_empty), ShadowToast.getTextOfLatestToast());
        // This number differs from the accepted one only in its last digit, and it is refused as
        // id_card_invalid.
        idCard.setText("310101199001011000");
        confirm.findViewById(R.id.tvCommit_activity_order_confirm).performClick();
        assertEquals(confirm.getString(R.string.id_card_invalid), ShadowToast.getTextOfLatestToast());
        // Neither refused submit started a screen.
        assertNull(shadowOf(app()).peekNextStartedActivity());

        idCard.setText("310101199001011007");
        confirm.findViewById(R.id.tvCommit_activity_order_confirm).performClick();
        PayActivity pay = started(PayActivity.class);
        JSONObject order = backend.orderByNum(((ForPayResponseInfo) pay.getIntent().getSerializableExtra("data")).orderNumStr);
        // G009 leads to an order stored with the cross-border bonded type plus the buyer's name
        // and full card number.
        assertEquals("cross_border_bonded_order", order.getString("order_type"));
        assertEquals("李雷", order.getString("buyer_name"));
        assertEquals("310101199001011007", order.getString("buyer_id_card"));
    }

    @Test
    public void submitWithoutAddressIsRefused() {
        orderForCustomer();
        synchronized (backend.db()) {
            // The addresses are removed before the screen opens, so it loads with no address.
            backend.db().customer("U001").remove("addresses");
        }
        OrderConfirmActivity confirm = confirmScreen("G002");
        assertFalse(shownTexts(confirm).contains("上海市黄浦区西藏中路18号1201室"));
        // The order count is taken before the submit, so the check below shows that no order was
        // created.
        int orders = backend.db().orders.size();
        confirm.findViewById(R.id.tvCommit_activity_order_confirm).performClick();
        // Waits until the missing-address toast is the latest one.
        waitFor(() -> "请选择收货地址".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(app()).peekNextStartedActivity());
        assertFalse(confirm.isFinishing());
        assertEquals(orders, backend.db().orders.size());
    }
}
