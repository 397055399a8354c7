/*
 * Fills the order-info card with the order number, creation time and payment time, each taken from
 * orderInfoVO.
 */
package com.belreto.pharmacy.support.ui.widget.card;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;
import com.company.common.ui.widget.CombinationView;
import com.company.common.ui.widget.card.CardOption;
import com.company.common.ui.widget.card.MultiCard;
import com.belreto.pharmacy.support.R;
import com.belreto.pharmacy.support.network.bean.response.OrderDetailResponse;

@CardOption(type = "ORDER_DETAIL_TIME")
public class OrderDetailTimeCard extends MultiCard<OrderDetailResponse.DataBean> {

    public OrderDetailTimeCard(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.card_order_detail_time;
    }

    @Override
    public void convert(BaseViewHolder helper, OrderDetailResponse.DataBean item, int position) {
        CombinationView combinationOrderDetailTimeOrderCode = helper.getView(R.id.combination_order_detail_time_order_code);
        CombinationView combinationOrderDetailTimeCreate = helper.getView(R.id.combination_order_detail_time_create);
        CombinationView combinationOrderDetailTimePay = helper.getView(R.id.combination_order_detail_time_pay);

        // Values are set exactly as the response gives them, with no date parsing or formatting.
        // item.orderInfoVO must be non-null, because all three fields are read from it without a
        // check.
        combinationOrderDetailTimeOrderCode.setValue(item.orderInfoVO.order_num);
        combinationOrderDetailTimeCreate.setValue(item.orderInfoVO.create_time);
        combinationOrderDetailTimePay.setValue(item.orderInfoVO.pay_time);
    }
}
