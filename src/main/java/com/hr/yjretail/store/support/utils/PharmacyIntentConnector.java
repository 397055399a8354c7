/*
 * Builds Intents for the module's order detail and order payment screens, so host code can start
 * them without knowing their extra keys.
 */
package com.hr.yjretail.store.support.utils;

import android.content.Context;
import android.content.Intent;

import com.belreto.pharmacy.support.network.bean.response.SaveOrderForPayResponse;
import com.belreto.pharmacy.support.ui.activity.OrderDetailActivity;
import com.belreto.pharmacy.support.ui.activity.OrderPayActivity;

import java.util.ArrayList;

public class PharmacyIntentConnector {

    public static Intent createOrderDetailIntent(Context context, String orderId) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        // The detail screen receives its order id under the key "orderId".
        intent.putExtra("orderId", orderId);
        return intent;
    }

    public static Intent createOrderPayIntent(Context context, String orderNumStr, ArrayList<String> payMethodList, String pay_amt) {
        Intent intent = new Intent(context, OrderPayActivity.class);
        // Only the DataBean is sent, under "extra_data"; the wrapping response object exists just
        // to create it and is not put in the Intent.
        SaveOrderForPayResponse responsePay = new SaveOrderForPayResponse();
        SaveOrderForPayResponse.DataBean dataBean = new SaveOrderForPayResponse.DataBean();
        responsePay.data = dataBean;
        dataBean.orderNumStr = orderNumStr;
        dataBean.pay_amt = pay_amt;
        dataBean.payMethodList = payMethodList;
        intent.putExtra("extra_data", responsePay.data);
        return intent;
    }
}
