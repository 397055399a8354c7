/*
 * Shows the awaiting-self-pickup status: the pickup code plus the pickup point's address, contact
 * and phone from orderLogisticsVO. The recipient details follow through the shared helper.
 */
package com.belreto.pharmacy.support.ui.widget.card;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;
import com.company.common.ui.widget.card.CardOption;
import com.company.common.ui.widget.card.MultiCard;
import com.belreto.pharmacy.support.R;
import com.belreto.pharmacy.support.network.bean.response.OrderDetailResponse;

@CardOption(type = "ORDER_DETAIL_STATUS_WAIT_TAKE_SELF")
public class OrderDetailStatusWaitTakeSelfCard extends MultiCard<OrderDetailResponse.DataBean> {

    public OrderDetailStatusWaitTakeSelfCard(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.card_order_detail_status_wait_take_self;
    }

    @Override
    public void convert(BaseViewHolder helper, OrderDetailResponse.DataBean item, int position) {
        // All four pickup values are set as given, with no empty check, so item.orderLogisticsVO
        // must be non-null before any of them is read.
        helper.setText(R.id.tv_order_detail_wait_take_self_code, item.orderLogisticsVO.take_self_code);
        helper.setText(R.id.tv_order_detail_wait_take_self_address, item.orderLogisticsVO.self_pick_address);
        helper.setText(R.id.tv_order_detail_wait_take_self_name, item.orderLogisticsVO.self_pick_contact);
        helper.setText(R.id.tv_order_detail_wait_take_self_phone, item.orderLogisticsVO.self_pick_phone);

        // The recipient details are bound after the pickup fields, from the same orderLogisticsVO,
        // through the helper in OrderDetailStatusWaitPayCard.
        OrderDetailStatusWaitPayCard.bindUserInfo(helper.getView(R.id.tv_order_user_info_name)
                , helper.getView(R.id.tv_order_user_info_phone)
                , helper.getView(R.id.tv_order_user_info_address)
                , item);
    }
}
