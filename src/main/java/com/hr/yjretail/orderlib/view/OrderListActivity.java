/*
 * Lists orders filtered by a current OrderState, with pull-to-refresh and a title that opens a
 * state picker. The state comes from the intent's orderState extra, falling back to ALL when it is
 * missing, and the presenter reads it through getOrderState. Picking an item in the drop-down
 * replaces the state and calls presenter.refresh. The title's arrow points down while the picker
 * is open and up otherwise. An OK result from a child screen with request code 0, 1 or 2 makes the
 * presenter reload the list.
 */
package com.hr.yjretail.orderlib.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.ajguan.library.EasyRefreshLayout;
import com.hr.lib.utils.ResUtils;
import com.hr.yjretail.orderlib.R;
import com.hr.yjretail.orderlib.bean.OrderState;
import com.hr.yjretail.orderlib.contract.OrderListContract;
import com.hr.yjretail.orderlib.view.dialog.OrderStateChoiseDialog;

/**
 * 订单列表
 */
public class OrderListActivity extends BaseActivity<OrderListContract.Presenter>
		implements OrderListContract.View {

	private EasyRefreshLayout refreshLayout;
	private RecyclerView recyclerView;
	private FrameLayout bottomLayout;
	private OrderStateChoiseDialog stateDialog;// 订单状态选择弹窗

	/**
	 * 当前订单状态
	 */
	private OrderState orderState;

	@Override
	public EasyRefreshLayout getRefreshLayout() {
		return refreshLayout;
	}

	@Override
	public RecyclerView getRecyclerView() {
		return recyclerView;
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_order_list;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// The new intent's state is used; a missing extra falls back to ALL. The activity keeps
		// its first intent, which carries the ActivityBean that ActivityLifecycle reads on destroy.
		orderState = (OrderState) intent.getSerializableExtra("orderState");
		if(orderState == null) {
			orderState = OrderState.ALL;
		}
	}

	@Override
	protected void initViews() {
		super.initViews();

		// Uses the same ALL fallback as onNewIntent, so a caller that sends no extra sees every
		// order.
		orderState = (OrderState) getIntent().getSerializableExtra("orderState");
		if(orderState == null) {
			orderState = OrderState.ALL;
		}

		refreshLayout = findViewById(R.id.easyRefreshLayout_refresh_layout);

		recyclerView = findViewById(R.id.recyclerView_refresh_layout);
		bottomLayout = findViewById(R.id.flBottom_activity_order_list);
		titleView.setOnClickListener(this);
		stateDialog = new OrderStateChoiseDialog(this);
		// Sets the gap between the title text and the arrow icon that updateStateText places on
		// its right.
		titleView.setCompoundDrawablePadding(10);

		// 初始化数据
		if(orderState == OrderState.ALL) {
			updateStateText(getString(R.string.ordre_all), false);
		} else if(orderState == OrderState.NotPay) {
			updateStateText(getString(R.string.order_not_pay), false);
		} else if(orderState == OrderState.NotSend) {
			updateStateText(getString(R.string.order_not_send), false);
		} else if(orderState == OrderState.SendYet) {
			updateStateText(getString(R.string.order_send_yet), false);
		} else if(orderState == OrderState.ReturnApplyIng) {
			updateStateText(getString(R.string.order_return_apply_ing), false);
		}
	}

	@Override
	public OrderState getOrderState() {
		return orderState;
	}

	@Override
	public View getContentView() {
		return bottomLayout;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if(v == titleView) {
			showStateDialog();
		}
	}

	/**
	 * isExpaned=true draws triangle_down (picker open) and false draws triangle_up. setBounds is
	 * required because setCompoundDrawables, unlike setCompoundDrawablesWithIntrinsicBounds, draws
	 * nothing for a drawable with empty bounds.
	 */
	public void updateStateText(String text, boolean isExpaned) {
		titleView.setText(text);
		Drawable drawable = ResUtils.getDrawable(isExpaned ? R.mipmap.triangle_down : R.mipmap.triangle_up);
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		titleView.setCompoundDrawables(null, null, drawable, null);
	}

	private void showStateDialog() {
		// Keeps the current label and only flips the arrow; the dismiss listener below flips it
		// back whichever way the picker closes.
		updateStateText(titleView.getText().toString(), true);
		stateDialog.showAsDropDown(actionBarRootLayout);
		stateDialog.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				updateStateText(titleView.getText().toString(), false);
			}
		});
		// The index follows the picker's item order: 0 ALL, 1 NotPay, 2 NotGet is skipped, 2
		// NotSend, 3 NotGet, 4 SendYet, 5 ReturnApplyIng, 6 ReturnSuccess, 7 Finish. An index
		// outside 0–7 keeps the previous state but still refreshes, while the title already shows
		// the tapped label.
		stateDialog.setOnItemClickListener((dialog, index, item) -> {
			updateStateText(item, false);
			dialog.dismiss();
			if(index == 0) {
				orderState = OrderState.ALL;
			} else if(index == 1) {
				orderState = OrderState.NotPay;
			} else if(index == 2) {
				orderState = OrderState.NotSend;
			} else if(index == 3) {
				orderState = OrderState.NotGet;
			} else if(index == 4) {
				orderState = OrderState.SendYet;
			} else if(index == 5) {
				orderState = OrderState.ReturnApplyIng;
			} else if(index == 6) {
				orderState = OrderState.ReturnSuccess;
			} else if(index == 7) {
				orderState = OrderState.Finish;
			}
			presenter.refresh();
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Each of request codes 0–2 triggers a full reload through loadOrders(true); other codes
		// and non-OK results leave the list as it is.
		if((requestCode == 0 ||
				requestCode == 1 ||
				requestCode == 2) && resultCode == Activity.RESULT_OK) {
			presenter.loadOrders(true);
		}
	}

	@Override
	public boolean isSwipeEnabled() {
		return true;
	}
}
