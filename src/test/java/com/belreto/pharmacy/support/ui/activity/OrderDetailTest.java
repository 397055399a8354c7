/*
 * Robolectric test of the order detail screen, opened by the store's connector intent. openDetail
 * launches the screen for an order id and waits until its list has rows, so the text checks never
 * read an empty page. confirmDialog presses the right button of the latest dialog. The test takes
 * an unpaid order through pay and cancel. It then forces another order to shipped and confirms
 * receipt, checking the backend status after each step.
 */
package com.belreto.pharmacy.support.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belreto.pharmacy.support.PharmacyAppTest;
import com.belreto.pharmacy.support.R;
import com.belreto.pharmacy.support.network.bean.response.SaveOrderForPayResponse;
import com.hr.yjretail.store.support.utils.PharmacyIntentConnector;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The order detail the store's pharmacy order history opens: pay, cancel, confirm receipt. */
public class OrderDetailTest extends PharmacyAppTest {

    private OrderDetailActivity openDetail(String orderId) {
        OrderDetailActivity detail = launch(PharmacyIntentConnector.createOrderDetailIntent(app(), orderId));
        // Waits for at least one row, so later shownTexts checks do not run against an empty list.
        waitFor(() -> ((RecyclerView) detail.findViewById(R.id.rv_order_detail)).getAdapter().getItemCount() > 0);
        return detail;
    }

    /** Answers the open confirm dialog with its right button ("是"). */
    private static void confirmDialog() {
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right_dialog_action_button).performClick();
    }

    @Test
    public void payThenCancelUnpaidOrderAndConfirmReceiptOfSentOrder() {
        SaveOrderForPayResponse.DataBean data = unpaidOrder();
        String orderId = backend.orderByNum(data.orderNumStr).getString("order_id");
        OrderDetailActivity detail = openDetail(orderId);
        List<String> texts = shownTexts(detail);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("待支付", "李雷", "人民路药房", "感冒灵颗粒", "取消订单", "去支付")));

        // On an unpaid order the blue button is the pay button, and its intent carries the same
        // order number.
        detail.findViewById(R.id.btn_order_detail_blue).performClick();
        Intent pay = nextStarted(detail);
        assertEquals(OrderPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(data.orderNumStr, ((SaveOrderForPayResponse.DataBean) pay.getSerializableExtra("extra_data")).orderNumStr);
        // Returning RESULT_OK from pay makes the screen fetch the detail again, which shows up as
        // the second findOrderDetail call.
        shadowOf(detail).receiveResult(pay, Activity.RESULT_OK, null);
        waitFor(() -> backend.callCount("order/findOrderDetail") == 2); // a paid order is loaded again

        // On an unpaid order the white button cancels. After the dialog the status is 07, shown as
        // 已取消. The bottom bar is hidden and RESULT_OK is set for the caller.
        detail.findViewById(R.id.btn_order_detail_white).performClick();
        confirmDialog();
        waitFor(() -> shownTexts(detail).contains("已取消"));
        assertEquals("07", backend.order(orderId).getString("order_status"));
        assertEquals(View.GONE, detail.findViewById(R.id.rl_order_detail_bottom).getVisibility());
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());

        synchronized (backend.db()) {
            // O050 is forced to 04, shown as 已发货, so the white button becomes confirm receipt.
            // Confirming sets 08, shown as 已完成.
            backend.order("O050").put("order_status", "04");
        }
        OrderDetailActivity sent = openDetail("O050");
        waitFor(() -> shownTexts(sent).containsAll(Arrays.asList("已发货", "确认收货")));
        sent.findViewById(R.id.btn_order_detail_white).performClick();
        confirmDialog();
        waitFor(() -> shownTexts(sent).contains("已完成"));
        assertEquals("08", backend.order("O050").getString("order_status"));
    }
}
