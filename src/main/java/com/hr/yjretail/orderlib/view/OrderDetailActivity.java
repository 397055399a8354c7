/*
 * Shows the detail screen for one order. initViews reads the order id and a hide-operations flag
 * from the launching intent, and the presenter reads them through getOrderId and isReadOnly. When
 * a child screen started with request code 0 or 1 returns RESULT_OK, this screen marks its own
 * result OK for its caller and asks the presenter to reload the detail.
 */
package com.hr.yjretail.orderlib.view;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;

import com.hr.yjretail.orderlib.R;
import com.hr.yjretail.orderlib.contract.OrderDetailContract;

public class OrderDetailActivity extends BaseActivity<OrderDetailContract.Presenter>
		implements OrderDetailContract.View {

	@Override
	public int getLayoutId() {
		return R.layout.activity_order_detail;
	}

	private String orderId;
	private boolean hideOpt;// 强制隐藏操作按钮区域

	@Override
	protected void initViews() {
		super.initViews();

		orderId = getIntent().getStringExtra("orderId");
		// Defaults to false, so the operation button area is shown unless the caller passes
		// hideOpt=true.
		hideOpt = getIntent().getBooleanExtra("hideOpt", false);
		setTitle(R.string.order_detail);
	}

	@Override
	public String getOrderId() {
		return orderId;
	}

	@Override
	public View getRootView() {
		return findViewById(R.id.rootView_activity_order_detail);
	}

	@Override
	public boolean isReadOnly() {
		return hideOpt;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 0) {
			if (resultCode == Activity.RESULT_OK) {// 更新详情
				// Passes the change up so the screen that opened this one can refresh as well.
				setResult(Activity.RESULT_OK);
				presenter.requestOrderDetail();
			}
		} else if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
			setResult(Activity.RESULT_OK);
			presenter.requestOrderDetail();
		}
	}
}
