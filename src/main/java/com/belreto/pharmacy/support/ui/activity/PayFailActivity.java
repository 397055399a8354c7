/*
 * Shows a failed payment and sends control back to the screen that launched it. The "pay again"
 * button only closes this screen, so the caller gets no RESULT_OK and stays open. The order button
 * opens the unpaid orders and sets RESULT_OK, so the caller closes too.
 */
package com.belreto.pharmacy.support.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.company.common.utils.CommonStatusBarUtil;
import com.belreto.pharmacy.support.R;
import com.belreto.pharmacy.support.base.PharmacyActivity;
import com.belreto.pharmacy.support.bean.OrderStatus;
import com.belreto.pharmacy.support.constant.PharmacyDynamicValue;
import com.belreto.pharmacy.support.ui.widget.base.PharmacyButton;

public class PayFailActivity extends PharmacyActivity {

    private PharmacyButton payAgainButton;
    private PharmacyButton findOrderButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pharmacy_activity_pay_fail);

        initViews();

        payAgainButton.setOnClickListener(view -> onCloseClick(view));
        findOrderButton.setOnClickListener(view -> onFindOrderClick(view));
    }

    private void onCloseClick(View view) {
        finish();
    }

    /**
     * Logged-in users get the in-app order list filtered to unpaid orders. Otherwise an implicit
     * intent opens the host's order history at position 1. Both branches set RESULT_OK before
     * finishing.
     */
    private void onFindOrderClick(View view) {
        if (PharmacyDynamicValue.getLoggedIn()) {
            Intent intent = new Intent(this, OrderListActivity.class);
            intent.putExtra("extra_order_status", OrderStatus.NotPay);
            startActivity(intent);
            setResult(RESULT_OK);
            finish();
        } else {
            Intent intent = new Intent("com.hr.yjretail.view.ORDER_HISTORY_PHARMACY");
            intent.putExtra("position", 1);
            startActivity(intent);
            setResult(RESULT_OK);
            finish();
        }
    }

    private void initViews() {
        CommonStatusBarUtil.setWhiteStatusBar(this);
        payAgainButton = findViewById(R.id.btn_pay_fail_pay_again);
        findOrderButton = findViewById(R.id.btn_pay_fail_find_order);
    }

}
