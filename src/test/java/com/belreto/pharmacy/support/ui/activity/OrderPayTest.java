/*
 * Robolectric tests of OrderPayActivity and of the success and fail pages it leads to. The screen
 * is launched through the store connector with an unpaid order's number, pay methods and amount.
 * openPay also checks that both pay methods are listed. assertOpensOrderHistory checks that a
 * find-order intent resolves to the store's order history, carries the tab position and opens that
 * tab. One test follows the WeChat path to success, the other the Alipay path to a not-paid
 * result.
 */
package com.belreto.pharmacy.support.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.belreto.pharmacy.support.PharmacyAppTest;
import com.belreto.pharmacy.support.R;
import com.belreto.pharmacy.support.network.bean.response.SaveOrderForPayResponse;
import com.hr.yjretail.store.support.utils.PharmacyIntentConnector;
import com.hr.yjretail.store.view.OrderHistoryPharmacyActivity;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Paying a saved order as the store's pharmacy order history starts it, and the pay result pages. */
public class OrderPayTest extends PharmacyAppTest {

    private OrderPayActivity openPay(SaveOrderForPayResponse.DataBean data) {
        OrderPayActivity pay = launch(PharmacyIntentConnector.createOrderPayIntent(app(), data.orderNumStr,
                new java.util.ArrayList<>(data.payMethodList), data.pay_amt));
        assertTrue(shownTexts(pay).toString(), shownTexts(pay).containsAll(java.util.Arrays.asList("微信支付", "支付宝")));
        return pay;
    }

    /** The store screen an implicit "find order" intent opens, and the tab it asks for. */
    private void assertOpensOrderHistory(Intent intent, int position) {
        assertEquals(OrderHistoryPharmacyActivity.class.getName(),
                app().getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        assertEquals(position, intent.getIntExtra("position", -1));
        intent.setClassName(app(), OrderHistoryPharmacyActivity.class.getName());
        OrderHistoryPharmacyActivity history = launch(intent);
        // The pager's current item must equal the requested tab: 0 after success, 1 after failure.
        assertEquals(position, ((ViewPager) history.findViewById(com.hr.yjretail.store.R.id.vp_order_history)).getCurrentItem());
    }

    @Test
    public void weChatPaidShowsSuccessThenOrderHistory() {
        SaveOrderForPayResponse.DataBean data = unpaidOrder();
        OrderPayActivity pay = openPay(data);

        // The next WeChat pay is set to come back paid.
        WXAPIFactory.setNextPayPaid(true);
        pay.findViewById(R.id.rl_order_pay_confirm_pay).performClick();
        Intent weChatAnswer = nextStarted(pay);
        // The backend order is marked paid before the WeChat answer is delivered, so the result
        // check that follows sees status 03.
        backend.markPaid(data.orderNumStr); // the provider's notice to the server
        // Launching the answer intent lets the pay screen check the result and start the success
        // page.
        launch(weChatAnswer);
        Intent success = nextStarted(pay);
        assertEquals(PaySuccessActivity.class.getName(), success.getComponent().getClassName());
        assertTrue(pay.isFinishing());
        assertEquals("03", backend.orderByNum(data.orderNumStr).getString("order_status"));

        PaySuccessActivity successPage = launch(success);
        assertTrue(shownTexts(successPage).toString(),
                shownTexts(successPage).containsAll(java.util.Arrays.asList("支付方式：微信", "支付金额：￥37.00")));
        successPage.findViewById(R.id.btn_pay_success_find_order).performClick();
        assertOpensOrderHistory(shadowOf(successPage).getNextStartedActivity(), 0);
        assertTrue(successPage.isFinishing());
    }

    @Test
    public void alipayUnpaidShowsFailThenUnpaidOrders() {
        SaveOrderForPayResponse.DataBean data = unpaidOrder();
        OrderPayActivity pay = openPay(data);

        RecyclerView ways = pay.findViewById(R.id.rv_order_pay);
        // The second method row is picked. The backend order is never marked paid, so the result
        // query reports it as unpaid.
        ways.findViewHolderForAdapterPosition(1).itemView.performClick();
        pay.findViewById(R.id.rl_order_pay_confirm_pay).performClick();
        Intent fail = nextStarted(pay);
        assertEquals(PayFailActivity.class.getName(), fail.getComponent().getClassName());
        assertEquals("订单未支付", lastToast());
        assertEquals("01", backend.orderByNum(data.orderNumStr).getString("order_status"));
        // The failed attempt makes exactly one getOrderPayResult call.
        assertEquals(1, backend.callCount("order/getOrderPayResult"));

        PayFailActivity failPage = launch(fail);
        failPage.findViewById(R.id.btn_pay_fail_find_order).performClick();
        assertOpensOrderHistory(shadowOf(failPage).getNextStartedActivity(), 1);
        // Find-order on the fail page sets RESULT_OK. The pay screen stays open until that result
        // is handed back, and then finishes.
        assertEquals(Activity.RESULT_OK, shadowOf(failPage).getResultCode());
        assertFalse(pay.isFinishing());
        shadowOf(pay).receiveResult(fail, Activity.RESULT_OK, null);
        assertTrue(pay.isFinishing());
    }
}
