/*
 * Shows a failed payment with two actions. Viewing the order first posts tag_to_order_detail so
 * PayActivity finishes. It then opens the unpaid orders: OrderListActivity with NotPay for the
 * UserOld app type, or the ORDER_HISTORY action at position 1 for Store; any other type opens
 * nothing. Both buttons end in finishView.
 */
package com.hr.yjretail.orderlib.view;

import android.content.Intent;
import android.view.View;

import com.hr.lib.contract.BaseContract;
import com.hr.yjretail.orderlib.Constants;
import com.hr.yjretail.orderlib.OrderApp;
import com.hr.yjretail.orderlib.R;
import com.hr.yjretail.orderlib.bean.OrderState;
import com.hwangjr.rxbus.RxBus;

public class PayFaileActivity extends BaseActivity<BaseContract.Presenter>
		implements BaseContract.View {

	@Override
	public int getLayoutId() {
		return R.layout.activity_pay_faile;
	}

	@Override
	protected void initViews() {
		super.initViews();
		setTitle(R.string.pay_faile);

		findViewById(R.id.tvO1pt_empty_view_layout).setOnClickListener(this);
		findViewById(R.id.tvO2pt_empty_view_layout).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if(v.getId() == R.id.tvO1pt_empty_view_layout) {// 查看订单
			// Posted before the new screen starts, so the payment page is already closing.
			RxBus.get().post("tag_to_order_detail", ""); // 关闭支付页
			if (OrderApp.getInstance().getAppType() == Constants.AppType.UserOld) {// UserOld查看
				Intent intent = new Intent(this, OrderListActivity.class);
				intent.putExtra("orderState", OrderState.NotPay);
				startActivity(intent);
			} else if (OrderApp.getInstance().getAppType() == Constants.AppType.Store) {//  Store
				// Implicit action; the activity that handles it must be declared by the hosting
				// app.
				Intent intent = new Intent("com.hr.yjretail.view.ORDER_HISTORY");
				intent.putExtra("position", 1);
				startActivity(intent);
			}
			finishView();
		} else if(v.getId() == R.id.tvO2pt_empty_view_layout) {
			finishView();
		}
	}
}
