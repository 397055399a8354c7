/*
 * Robolectric tests of the order confirm screen, launched with a settled cart, and of the invoice
 * screen it opens. openConfirm builds the intent with the settleCart extra. fillInvoice moves from
 * the confirm screen into InvoiceInfoActivity, fills every field and presses confirm, leaving the
 * outcome for the caller to check. The first test hands the invoice result back to the confirm
 * screen by hand, submits a home-delivery order, and checks the saved order and the removed cart
 * line. The second test checks the refusals for a missing address and for a bad phone or email.
 */
package com.belreto.pharmacy.support.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.belreto.pharmacy.support.PharmacyAppTest;
import com.belreto.pharmacy.support.R;
import com.belreto.pharmacy.support.network.bean.response.SaveOrderForPayResponse;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Confirming the cart's order (OrderConfirmActivity) with an invoice (InvoiceInfoActivity). */
public class OrderConfirmTest extends PharmacyAppTest {

    private OrderConfirmActivity openConfirm() {
        Intent intent = new Intent(app(), OrderConfirmActivity.class);
        // extra_data is the key the confirm page reads its OrderConfirmResponse from, the same key
        // the goods detail and cart tests read.
        intent.putExtra("extra_data", settleCart());
        return launch(intent);
    }

    /** Opens the invoice screen from the confirm screen, fills it in and confirms it. */
    private static InvoiceInfoActivity fillInvoice(OrderConfirmActivity confirm, boolean company, String phone, String email) {
        confirm.findViewById(R.id.tv_order_confirm_invoice).performClick();
        // Robolectric does not start the invoice screen by itself, so it is launched from the
        // intent the confirm screen started.
        InvoiceInfoActivity invoice = launch(nextStarted(confirm));
        invoice.findViewById(R.id.rb_invoice_info_need).performClick();
        // company picks the company radio button, otherwise the person one; the same name and code
        // are typed in either case.
        invoice.findViewById(company ? R.id.rb_invoice_info_company : R.id.rb_invoice_info_person).performClick();
        ((TextView) invoice.findViewById(R.id.et_invoice_info_company)).setText("上海康健医药有限公司");
        ((TextView) invoice.findViewById(R.id.et_invoice_info_code)).setText("91310000MA1K000001");
        ((TextView) invoice.findViewById(R.id.et_invoice_info_phone)).setText(phone);
        ((TextView) invoice.findViewById(R.id.et_invoice_info_email)).setText(email);
        // On valid input confirm finishes with RESULT_OK; on invalid input it toasts and stays
        // open, as the tests assert.
        invoice.findViewById(R.id.btn_invoice_info_confirm).performClick();
        return invoice;
    }

    @Test
    public void confirmWithCompanyInvoiceSavesDeliveryOrderAndOpensPay() {
        OrderConfirmActivity confirm = openConfirm();
        List<String> texts = shownTexts(confirm);
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList(
                "李雷", "上海市黄浦区西藏中路18号1201室", "感冒灵颗粒", "X2", "￥37.00")));

        InvoiceInfoActivity invoice = fillInvoice(confirm, true, "13900000001", "lilei@example.com");
        assertTrue(invoice.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(invoice).getResultCode());
        // Robolectric does not route a finished activity's result back, so the invoice's result
        // intent is passed to the confirm screen by hand.
        shadowOf(confirm).receiveResult(new Intent(confirm, InvoiceInfoActivity.class), Activity.RESULT_OK,
                shadowOf(invoice).getResultIntent());
        assertEquals("发票：上海康健医药有限公司",
                ((TextView) confirm.findViewById(R.id.tv_order_confirm_invoice)).getText().toString());

        // Home delivery is chosen so that the saved order gets delivery_type 02 and the receiving
        // address.
        confirm.findViewById(R.id.rb_order_confirm_home_delivery).performClick();
        confirm.findViewById(R.id.btn_order_confirm_submit).performClick();
        // A successful submit starts the pay screen and finishes the confirm screen.
        Intent pay = nextStarted(confirm);
        assertEquals(OrderPayActivity.class.getName(), pay.getComponent().getClassName());
        assertTrue(confirm.isFinishing());

        SaveOrderForPayResponse.DataBean payData = (SaveOrderForPayResponse.DataBean) pay.getSerializableExtra("extra_data");
        // The order is looked up by the number the pay intent carries, which ties the UI result to
        // the stored row.
        JSONObject order = backend.orderByNum(payData.orderNumStr);
        assertEquals("U001", order.getString("user_id"));
        assertEquals("P004", order.getString("party_id"));
        // 01 is the status an order holds before payment; the pay tests also assert it for an
        // unpaid order.
        assertEquals("01", order.getString("order_status"));
        assertEquals("02", order.getString("delivery_type"));
        assertEquals("上海市黄浦区西藏中路18号1201室", order.getString("user_address"));
        assertEquals("上海康健医药有限公司", order.getJSONObject("invoice").getString("enterpriseName"));
        // The pay amount matches the ￥37.00 shown on the confirm screen.
        assertEquals("37.00", payData.pay_amt);
        synchronized (backend.db()) {
            // Submitting removes the settled cart line R005.
            assertNull(backend.db().cartLine("R005"));
        }
    }

    @Test
    public void confirmRefusedWithoutAddressAndInvoiceRefusedWhenInvalid() {
        synchronized (backend.db()) {
            // Clearing U001's addresses leaves the confirm screen with an empty receiving address.
            backend.db().customer("U001").getJSONArray("addresses").clear();
        }
        OrderConfirmActivity confirm = openConfirm();
        assertEquals("", ((TextView) confirm.findViewById(R.id.tv_order_confirm_receive_address)).getText().toString());
        confirm.findViewById(R.id.rb_order_confirm_home_delivery).performClick();
        confirm.findViewById(R.id.btn_order_confirm_submit).performClick();
        // With no address, a home-delivery submit only toasts: nothing is started, the screen
        // stays open and R005 stays in the cart.
        assertEquals("请选择收货地址", lastToast());
        assertNull(shadowOf(confirm).getNextStartedActivity());
        assertFalse(confirm.isFinishing());
        synchronized (backend.db()) {
            assertEquals("R005 stays in the cart", "U001", backend.db().cartLine("R005").getString("user_id"));
        }

        // A seven-digit phone is refused first. A valid phone with an email lacking @ is then
        // refused with the email message.
        InvoiceInfoActivity invoice = fillInvoice(confirm, false, "1390000", "lilei@example.com");
        assertEquals("收票人手机不合法", lastToast());
        assertFalse(invoice.isFinishing());
        ((TextView) invoice.findViewById(R.id.et_invoice_info_phone)).setText("13900000001");
        ((TextView) invoice.findViewById(R.id.et_invoice_info_email)).setText("lilei.example.com");
        invoice.findViewById(R.id.btn_invoice_info_confirm).performClick();
        assertEquals("收票人邮件格式无效", lastToast());
        assertFalse(invoice.isFinishing());
    }
}
