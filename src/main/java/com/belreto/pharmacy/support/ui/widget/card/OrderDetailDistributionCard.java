/*
 * Fills the delivery-method row of an order detail card from the order's delivery_type code. The
 * code "01" maps to a self-pickup label, "02" to a home-delivery label and "03" to an express
 * label.
 */
package com.belreto.pharmacy.support.ui.widget.card;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;
import com.company.common.ui.widget.CombinationView;
import com.company.common.ui.widget.card.CardOption;
import com.company.common.ui.widget.card.MultiCard;
import com.belreto.pharmacy.support.R;
import com.belreto.pharmacy.support.network.bean.response.OrderDetailResponse;

@CardOption(type = "ORDER_DETAIL_DISTRIBUTION")
public class OrderDetailDistributionCard extends MultiCard<OrderDetailResponse.DataBean> {

    public OrderDetailDistributionCard(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.card_order_detail_distribution;
    }

    @Override
    public void convert(BaseViewHolder helper, OrderDetailResponse.DataBean item, int position) {
        CombinationView combinationOrderDetailDistributionWay = helper.getView(R.id.combination_order_detail_distribution_way);

        // item.orderInfoVO must be non-null here, because delivery_type is read from it without a
        // check.
        String delivery_typeStr = item.orderInfoVO.delivery_type;
        // The codes are compared with "01".equals(...), so a null delivery_type matches no branch.
        // Any code outside the three leaves the row's value as it was before this bind.
        if ("01".equals(delivery_typeStr)) {
            combinationOrderDetailDistributionWay.setValue("自提");
        } else if ("02".equals(delivery_typeStr)) {
            combinationOrderDetailDistributionWay.setValue("送货上门");
        } else if ("03".equals(delivery_typeStr)) {
            combinationOrderDetailDistributionWay.setValue("快递");
        }
    }
}
