/*
 * Lets the user choose a payment method for an order and start paying. The ForPayResponseInfo in
 * the data extra supplies the amount shown and the server's list of methods. That list is filtered
 * to WeiXin and AliPay, in list order, before the adapter is built. startPay on the presenter
 * reads getPayType and getOrderNumber. Back and finishView both ask for confirmation before
 * finishing, and a tag_to_order_detail bus event closes the screen without asking.
 */
package com.hr.yjretail.orderlib.view;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.selraren.mobileframe.util.PriceUtil;
import com.hr.lib.adapter.BaseRecyclerDivider;
import com.hr.lib.widget.YiJiaActionButton;
import com.hr.yjretail.orderlib.R;
import com.hr.yjretail.orderlib.adapter.PayTypeAdapter;
import com.hr.yjretail.orderlib.bean.ForPayResponseInfo;
import com.hr.yjretail.orderlib.bean.PayType;
import com.hr.yjretail.orderlib.contract.PayContract;
import com.hr.yjretail.orderlib.utils.Utils;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;

import java.util.ArrayList;
import java.util.List;

public class PayActivity extends BaseActivity<PayContract.Presenter>
		implements PayContract.View {

	@Override
	public int getLayoutId() {
		return R.layout.activity_pay;
	}

	private RecyclerView payTypeList;
	private TextView totalMoneyView;
	private PayTypeAdapter payTypeAdapter;

	private ForPayResponseInfo payInfo;

	@Override
	protected void initViews() {
		super.initViews();

		setTitle(R.string.pay_order);
		payInfo = (ForPayResponseInfo) getIntent().getSerializableExtra("data");
		payTypeList = findViewById(R.id.recyclerViewPayType_activity_pay);
		payTypeList.setLayoutManager(new LinearLayoutManager(this));
		payTypeList.addItemDecoration(new BaseRecyclerDivider());

		totalMoneyView = findViewById(R.id.tvTotalMoney_activity_order_confirm);
		if(payInfo != null) {
			// nonNullDouble guards against a missing pay_amt before formatting.
			totalMoneyView.setText(PriceUtil.formatPrice(Utils.nonNullDouble(payInfo.pay_amt)));
			if(payInfo.payMethodList != null && !payInfo.payMethodList.isEmpty()) {
				List<PayType> payTypes = new ArrayList<>();
				for(String item : payInfo.payMethodList) {
					// Method strings that match neither type are skipped; a method listed twice
					// appears twice.
					if(PayType.WeiXin.getValue().equals(item)) {
						payTypes.add(PayType.WeiXin);
					} else if(PayType.AliPay.getValue().equals(item)) {
						payTypes.add(PayType.AliPay);
					}
				}
				// With no recognised method no adapter is set, so getPayType returns null.
				if(!payTypes.isEmpty()) {
					payTypeAdapter = new PayTypeAdapter(payTypes);
					payTypeList.setAdapter(payTypeAdapter);
				}
			}
		}

		findViewById(R.id.tvConfirmPay_activity_pay).setOnClickListener(this);
	}

	@Override
	public PayType getPayType() {
		return payTypeAdapter == null ? null : payTypeAdapter.getSelected();
	}

	@Override
	public void onBackPressed() {
		// Back goes through the same give-up confirmation as finishView instead of closing at
		// once.
		finishView();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if(v.getId() == R.id.tvConfirmPay_activity_pay) {
			pay();
		}
	}

	public void pay() {// 支付
		presenter.startPay();
	}

	@Override
	public String getOrderNumber() {
		return payInfo != null ? payInfo.orderNumStr : null;
	}

	@Override
	public void finishView() {
		// Only the give-up (positive) button finishes the activity; the continue button has no
		// listener.
		new YiJiaActionButton(getContext()).useDefaultMargin()
				.setTitle(getResources().getString(R.string.friendly_msg))
				.setMessage(getString(R.string.give_up_pay_msg))
				.setPositiveButton(getString(R.string.give_up_pay), new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				}).setNegativeButton(getString(R.string.go_on_pay), null).show();
	}

	/**
	 * PayFaileActivity posts this tag when the user chooses to view the order, so this payment
	 * screen closes behind it.
	 */
	@Subscribe(tags = {@Tag("tag_to_order_detail")},
			thread = EventThread.MAIN_THREAD)
	public void onClickToOrderDetail(String content) {
		finish();
	}

	@Override
	public boolean isSwipeEnabled() {
		return true;
	}
}
