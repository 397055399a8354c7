/*
 * Displays a confirmed payment taken from the "extra_data" PayResultResponse and offers two exits.
 * loadIntentData must run before showPayInfo, which reads the field it fills. With no extra or no
 * data, the three labels keep their layout text.
 */
package com.belreto.pharmacy.support.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.company.common.utils.CommonStatusBarUtil;
import com.belreto.pharmacy.support.R;
import com.belreto.pharmacy.support.base.PharmacyActivity;
import com.belreto.pharmacy.support.bean.OrderStatus;
import com.belreto.pharmacy.support.constant.PharmacyDynamicValue;
import com.belreto.pharmacy.support.network.bean.response.PayResultResponse;
import com.belreto.pharmacy.support.ui.widget.base.PharmacyButton;

public class PaySuccessActivity extends PharmacyActivity {

    private TextView payWayText;
    private TextView payPriceText;
    private TextView payTimeText;
    private PharmacyButton goShoppingButton;
    private PharmacyButton findOrderButton;
    /**
     * Null when the extra or its data is missing; showPayInfo then skips all the labels.
     */
    private PayResultResponse.DataBean payResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pharmacy_activity_pay_success);

        loadIntentData();
        initViews();
        showPayInfo();
    }

    private void loadIntentData() {
        PayResultResponse payResultResponse = (PayResultResponse) getIntent().getSerializableExtra("extra_data");
        if (payResultResponse != null) {
            payResult = payResultResponse.data;
        }
    }

    private void initViews() {
        CommonStatusBarUtil.setWhiteStatusBar(this);
        payWayText = findViewById(R.id.tv_pay_success_way);
        payPriceText = findViewById(R.id.tv_pay_success_price);
        payTimeText = findViewById(R.id.tv_pay_success_time);
        goShoppingButton = findViewById(R.id.btn_pay_success_go_shopping);
        findOrderButton = findViewById(R.id.btn_pay_success_find_order);
        goShoppingButton.setOnClickListener(view -> onGoShoppingClick(view));
        findOrderButton.setOnClickListener(view -> onFindOrderClick(view));
    }

    /**
     * Only closes this screen; the payment screen already finished itself when this one was
     * opened.
     */
    private void onGoShoppingClick(View view) {
        finish();

    }

    /**
     * Unlike the failure screen, logged-in users see all orders, and the host history opens at
     * position 0. No result code is set.
     */
    private void onFindOrderClick(View view) {
        if (PharmacyDynamicValue.getLoggedIn()) {
            Intent intent = new Intent(this, OrderListActivity.class);
            intent.putExtra("extra_order_status", OrderStatus.ALL);
            startActivity(intent);
            finish();
        } else {
            Intent intent = new Intent("com.hr.yjretail.view.ORDER_HISTORY_PHARMACY");
            intent.putExtra("position", 0);
            startActivity(intent);
            finish();
        }
    }

    private void showPayInfo() {
        if (payResult != null) {
            // Only codes "01" and "02" get a label, and any other code leaves the method text as
            // laid out. Price and time are shown either way.
            if (TextUtils.equals(payResult.payment_method, "01")) {
                payWayText.setText("支付方式：微信");
            } else if (TextUtils.equals(payResult.payment_method, "02")) {
                payWayText.setText("支付方式：支付宝");
            }
            payPriceText.setText("支付金额：￥" + payResult.pay_total_amt);
            payTimeText.setText("支付时间：" + payResult.update_time);
        }
    }

}
