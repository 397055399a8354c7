/*
 * Lists the order-state filter choices taken from the order_state_choise string array, one text
 * row per entry.
 */
package com.hr.yjretail.orderlib.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;
import com.hr.lib.adapter.BaseRecyclerAdpater;
import com.hr.yjretail.orderlib.R;

import java.util.Arrays;

public class OrderStateChoiseAdapter extends BaseRecyclerAdpater<String> {
	public OrderStateChoiseAdapter(Context context){
		super(R.layout.adpater_order_state_choise_item_layout, Arrays.asList(context.getResources().getStringArray(R.array.order_state_choise)));
	}

	@Override
	protected void convertItem(BaseViewHolder helper, String item, int position) {
		helper.setText(R.id.text_adpater_order_state_choise_item_layout, item);
	}
}
