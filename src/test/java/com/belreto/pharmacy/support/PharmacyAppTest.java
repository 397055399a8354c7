/*
 * Base for pharmacy tests that share one fixed entry. Before each test it signs in and sets the
 * customer and party ids the pharmacy reads; JUnit runs AppTest's @Before methods before this one.
 * Its helpers fetch settlement and saved-order data through the pharmacy's own order service, and
 * read the next started intent or the latest toast.
 */
package com.belreto.pharmacy.support;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.belreto.pharmacy.support.network.bean.request.SaveOrderForPayRequest;
import com.belreto.pharmacy.support.network.bean.request.SettlementOrderRequest;
import com.belreto.pharmacy.support.network.bean.response.OrderConfirmResponse;
import com.belreto.pharmacy.support.network.bean.response.SaveOrderForPayResponse;
import com.belreto.pharmacy.support.network.retrofit.PharmacyApi;
import com.hr.yjretail.store.AppTest;
import com.hr.yjretail.store.support.constant.PharmacyDynamicValueConnector;

import org.junit.Before;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.robolectric.Shadows.shadowOf;

/**
 * The pharmacy screens as the store opens them: zhangsan signed in, ordering for customer U001 in
 * the pharmacy P004 (what TabOrderFragment hands the library before routing to it).
 */
public abstract class PharmacyAppTest extends AppTest {

    @Before
    public void enterPharmacy() {
        signIn("zhangsan");
        PharmacyDynamicValueConnector.setPrimaryValue("U001");
        PharmacyDynamicValueConnector.setSecondaryValue("P004");
    }

    /** The order-confirm data the cart hands OrderConfirmActivity when U001 settles cart line R005 (2 x M001 at P004). */
    protected static OrderConfirmResponse settleCart() {
        SettlementOrderRequest request = new SettlementOrderRequest();
        request.user_id = "U001";
        request.cartItemIds = "R005";
        // blockingFirst blocks the test thread until the service emits its first response, so the
        // result is ready when returned.
        return PharmacyApi.createOrderService().settlementOrder(request).blockingFirst();
    }

    /** An unpaid self-pick order of R005, saved as OrderConfirmActivity saves it (with the customer's address): the pay data it hands OrderPayActivity. */
    protected static SaveOrderForPayResponse.DataBean unpaidOrder() {
        SaveOrderForPayRequest request = new SaveOrderForPayRequest();
        request.user_id = "U001";
        // The pay price and address come from a settlement of the same cart line, so the saved
        // order carries the amount and address that settlement returned.
        OrderConfirmResponse confirm = settleCart();
        request.pay_price = confirm.data.order_amt;
        request.address = confirm.data.userReceiveAddressVO.receive_address;
        SaveOrderForPayRequest.OrderItemListBean item = new SaveOrderForPayRequest.OrderItemListBean();
        item.cart_record_id = "R005";
        item.medicine_party_id = "P004";
        item.delivery_type = "01";
        request.orderItemList = new ArrayList<>();
        request.orderItemList.add(item);
        return PharmacyApi.createOrderService().saveOrderForPay(request).blockingFirst().data;
    }

    /** Waits for the activity to start another one and returns that intent. */
    protected static Intent nextStarted(Activity activity) {
        // peek leaves the intent queued while waiting; getNextStartedActivity then takes it off,
        // so a second call sees the next start.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The text of the last toast (the common library's toast view). */
    protected static String lastToast() {
        waitFor(() -> ShadowToast.getLatestToast() != null);
        // Reads the TextView with the common library's message id inside the toast's view; the
        // wait above ensures a toast exists before it is dereferenced.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(com.company.common.R.id.message)).getText().toString();
    }
}
