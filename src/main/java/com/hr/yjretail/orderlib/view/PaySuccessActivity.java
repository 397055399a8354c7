/*
 * Shows a completed payment's method, amount and time from the PayResultInfo in the data extra,
 * and offers viewing orders or continuing shopping. Viewing orders opens OrderListActivity with
 * ALL for the UserOld app type, or the ORDER_HISTORY action at position 0 for Store, and then
 * closes this screen. Continuing only closes it.
 */
package com.hr.yjretail.orderlib.view;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.hr.lib.contract.BaseContract;
import com.hr.yjretail.orderlib.Constants;
import com.hr.yjretail.orderlib.OrderApp;
import com.hr.yjretail.orderlib.R;
import com.hr.yjretail.orderlib.bean.OrderState;
import com.hr.yjretail.orderlib.bean.PayResultInfo;
import com.hr.yjretail.orderlib.bean.PayType;

/**
 * 支付成功页
 */
public class PaySuccessActivity extends BaseActivity<BaseContract.Presenter>
		implements BaseContract.View {

	@Override
	public int getLayoutId() {
		return R.layout.activity_pay_success;
	}

	private TextView payTypeView;
	private TextView totalMoneyView;
	private TextView timeView;

	private PayResultInfo payResult;

	@Override
	protected void initViews() {
		super.initViews();
		setTitle(R.string.pay_success);
		payResult = (PayResultInfo) getIntent().getSerializableExtra("data");
		payTypeView = findViewById(R.id.tvPayType_activity_pay_success);
		totalMoneyView = findViewById(R.id.tvTotalMoney_activity_pay_success);
		timeView = findViewById(R.id.tvTime_activity_pay_success);

		if(payResult != null) {
			// A payment_method matching neither type leaves payTypeView as the layout defines it.
			if(PayType.WeiXin.getValue().equals(payResult.payment_method)) {
				payTypeView.setText(R.string.pay_type_weixin);
			} else if(PayType.AliPay.getValue().equals(payResult.payment_method)) {
				payTypeView.setText(R.string.pay_type_alipay);
			}
			// Amount and time are shown as the strings received, with no formatting, unlike
			// PayActivity's formatPrice.
			totalMoneyView.setText(payResult.pay_total_amt);
			timeView.setText(payResult.update_time);
		}

		findViewById(R.id.tvOrderDetail_activity_pay_success).setOnClickListener(this);
		findViewById(R.id.tvContinueBuy_activity_pay_success).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if(v.getId() == R.id.tvOrderDetail_activity_pay_success) {// 查看订单
			goToOrderList();
		} else if(v.getId() == R.id.tvContinueBuy_activity_pay_success) {// 继续购物
			goBack();
		}
	}

	public void goToOrderList() {// 跳转到订单列表
		if (OrderApp.getInstance().getAppType() == Constants.AppType.UserOld) {
			Intent intent = new Intent(this, OrderListActivity.class);
			intent.putExtra("orderState", OrderState.ALL);
			startActivity(intent);
		} else if (OrderApp.getInstance().getAppType() == Constants.AppType.Store) {
			Intent intent = new Intent("com.hr.yjretail.view.ORDER_HISTORY");
			// Position 0 here, whereas the failure page uses position 1 to land on unpaid orders.
			intent.putExtra("position", 0);
			startActivity(intent);
		}
		// Called after startActivity so the list opens and this page is no longer on the back
		// stack.
		finishView();
	}

	public void goBack() {
		finishView();
	}
}
