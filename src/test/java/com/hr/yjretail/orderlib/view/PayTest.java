/*
 * Drives a full payment from order confirm to the result page. payScreen signs in, opens the
 * confirm screen for product G002 and commits, giving a PayActivity whose intent carries the
 * ForPayResponseInfo. Each test pays through one provider and checks the order's state in the
 * backend. It then follows the result page's button through opensOrderHistory, which resolves the
 * ORDER_HISTORY action as the system would and checks which tab the history opens on.
 */
package com.hr.yjretail.orderlib.view;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.hr.yjretail.orderlib.R;
import com.hr.yjretail.orderlib.bean.ForPayResponseInfo;
import com.hr.yjretail.store.view.OrderHistoryActivity;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.Test;

import java.util.List;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Paying on PayActivity with the WeChat and Alipay stand-ins, and the result pages' way to the
 * store's order history.
 */
public class PayTest extends OrderScreens {

    private PayActivity payScreen() {
        orderForCustomer();
        OrderConfirmActivity confirm = confirmScreen("G002");
        confirm.findViewById(R.id.tvCommit_activity_order_confirm).performClick();
        return started(PayActivity.class);
    }

    private static String orderNum(PayActivity pay) {
        // The order number the pay screen was started with, used to look the order up in the
        // backend.
        return ((ForPayResponseInfo) pay.getIntent().getSerializableExtra("data")).orderNumStr;
    }

    /** The store's order history the result page's "view orders" opens, at the tab of position. */
    private void opensOrderHistory(int position) {
        Intent intent = nextStarted();
        // The result pages start an implicit intent by action. The test resolves it against the
        // manifest, then opens the named class explicitly, because open needs a concrete class.
        assertEquals("com.hr.yjretail.view.ORDER_HISTORY", intent.getAction());
        ActivityInfo target = app().getPackageManager().resolveActivity(intent, 0).activityInfo;
        assertEquals(OrderHistoryActivity.class.getName(), target.name);
        OrderHistoryActivity history = open(OrderHistoryActivity.class, intent.setClassName(app(), target.name));
        // The position extra selects the pager page: 1 after the failure page, 0 after the success
        // page.
        assertEquals(position, ((ViewPager) history.findViewById(com.hr.yjretail.store.R.id.vp_order_history)).getCurrentItem());
    }

    @Test
    public void weChatUnpaidEndsOnFailurePage() {
        PayActivity pay = payScreen();
        // Set before the confirm tap, so the next WeChat pay call made by that tap reports unpaid.
        WXAPIFactory.setNextPayPaid(false);
        pay.findViewById(R.id.tvConfirmPay_activity_pay).performClick();
        // WeChat answers through <applicationId>.wxapi.WXPayEntryActivity
        Intent answer = nextStarted();
        assertEquals(app().getPackageName() + ".wxapi.WXPayEntryActivity", answer.getComponent().getClassName());
        open(com.hr.yjretail.store.wxapi.WXPayEntryActivity.class, answer);
        // Only the most recent broadcast is checked, the one sent while the entry activity handled
        // the answer.
        List<Intent> broadcasts = shadowOf(app()).getBroadcastIntents();
        assertEquals(-2, broadcasts.get(broadcasts.size() - 1).getIntExtra("errCode", 0)); // the pharmacy's OrderPayActivity hears this

        PayFaileActivity failed = started(PayFaileActivity.class);
        // The order stays at status "01" after the unpaid attempt.
        assertEquals("01", backend.orderByNum(orderNum(pay)).getString("order_status"));
        failed.findViewById(R.id.tvO1pt_empty_view_layout).performClick();
        waitFor(pay::isFinishing); // closed by the failure page's RxBus post
        opensOrderHistory(1);
    }

    @Test
    public void alipayPaidEndsOnSuccessPage() {
        PayActivity pay = payScreen();
        // Row 1 of the pay type list is the Alipay row; the success page later shows the Alipay
        // text.
        tapRow((RecyclerView) pay.findViewById(R.id.recyclerViewPayType_activity_pay), 1);
        PayTask.setNextPayPaid(true);
        pay.findViewById(R.id.tvConfirmPay_activity_pay).performClick();
        // The backend's db is read under its lock because the backend changes it from its own
        // threads. A payment record must exist before markPaid below has a payment to mark.
        waitFor(() -> {
            synchronized (backend.db()) {
                return !backend.db().payments.isEmpty(); // confirmPayOrder started the payment
            }
        });
        assertTrue(backend.markPaid(orderNum(pay))); // the provider's notice to the server

        // The success page is taken only after markPaid has returned true.
        PaySuccessActivity paid = started(PaySuccessActivity.class);
        assertTrue(pay.isFinishing());
        // 128.00 is the amount the success page shows for the G002 order.
        assertTrue(shownTexts(paid).containsAll(asList(paid.getString(R.string.pay_type_alipay), "128.00")));
        assertEquals("02", backend.orderByNum(orderNum(pay)).getString("pay_method"));
        paid.findViewById(R.id.tvOrderDetail_activity_pay_success).performClick();
        opensOrderHistory(0);
    }
}
