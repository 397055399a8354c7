/*
 * Shows a single-choice list of payment types. A tap stores the row position as the selection and
 * redraws every row, so the check icon moves to the tapped row, and getSelected returns the type
 * at that position.
 */
package com.hr.yjretail.orderlib.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hr.lib.adapter.BaseRecyclerAdpater;
import com.hr.yjretail.orderlib.R;
import com.hr.yjretail.orderlib.bean.PayType;

import java.util.List;

public class PayTypeAdapter extends BaseRecyclerAdpater<PayType> {
	/**
	 * Starts at 0, so the first type is selected before any tap.
	 */
	private int selectedIndex = 0;

	public PayTypeAdapter(@Nullable List<PayType> data) {
		super(R.layout.adapter_pay_type_item_layout, data);
		setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				selectedIndex = position;
				// A full refresh is needed because both the old and the new selected rows must
				// change their icon.
				notifyDataSetChanged();
			}
		});
	}

	public PayType getSelected(){
		// An empty list has no index 0, so this call fails.
		return this.mData.get(selectedIndex);
	}

	@Override
	protected void convertItem(BaseViewHolder helper, PayType item, int position) {
		// Only WeiXin and AliPay set an icon and name. Any other type keeps whatever the row
		// showed before.
		if(item == PayType.WeiXin){
			helper.setImageResource(R.id.ivIcon_adapter_pay_type_item_layout, R.mipmap.wxpay_icon);
			helper.setText(R.id.tvName_adapter_pay_type_item_layout, R.string.pay_type_weixin);
		}else if(item == PayType.AliPay) {
			helper.setImageResource(R.id.ivIcon_adapter_pay_type_item_layout, R.mipmap.alipay_icon);
			helper.setText(R.id.tvName_adapter_pay_type_item_layout, R.string.pay_type_alipay);
		}

		helper.setImageResource(R.id.ivCheck_adapter_pay_type_item_layout, selectedIndex == position ? R.mipmap.single_choise_on : R.mipmap.single_choise);
	}
}
