/*
 * Shows the cancelled-status card of an order. It fills only the recipient name, phone and
 * address, using the shared helper in OrderDetailStatusWaitPayCard.
 */
package com.belreto.pharmacy.support.ui.widget.card;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;
import com.company.common.ui.widget.card.CardOption;
import com.company.common.ui.widget.card.MultiCard;
import com.belreto.pharmacy.support.R;
import com.belreto.pharmacy.support.network.bean.response.OrderDetailResponse;

@CardOption(type = "ORDER_DETAIL_STATUS_CANCEL")
public class OrderDetailStatusCancelCard extends MultiCard<OrderDetailResponse.DataBean> {

    public OrderDetailStatusCancelCard(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.card_order_detail_status_cancel;
    }

    @Override
    public void convert(BaseViewHolder helper, OrderDetailResponse.DataBean item, int position) {
        // The three views come from this card's own layout, so that layout must contain these
        // user-info ids. The helper also requires item.orderLogisticsVO to be non-null.
        OrderDetailStatusWaitPayCard.bindUserInfo(helper.getView(R.id.tv_order_user_info_name)
                , helper.getView(R.id.tv_order_user_info_phone)
                , helper.getView(R.id.tv_order_user_info_address)
                , item);
    }
}
