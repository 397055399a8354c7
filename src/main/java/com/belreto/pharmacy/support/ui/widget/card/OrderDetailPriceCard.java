/*
 * Fills the price summary of an order detail. The order amount, discount and amount paid each pass
 * through formatPrice, which prefixes a yuan sign and falls back to "￥0.00" for empty or
 * unparsable input. The shipping-fee row appears only when shipment content exists and the order
 * is not self-pickup, and it is hidden otherwise.
 */
package com.belreto.pharmacy.support.ui.widget.card;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.company.common.ui.widget.CombinationView;
import com.company.common.ui.widget.card.CardOption;
import com.company.common.ui.widget.card.MultiCard;
import com.company.common.utils.EmptyUtils;
import com.company.common.utils.PriceUtils;
import com.belreto.pharmacy.support.R;
import com.belreto.pharmacy.support.network.bean.response.OrderDetailResponse;

@CardOption(type = "ORDER_DETAIL_PRICE")
public class OrderDetailPriceCard extends MultiCard<OrderDetailResponse.DataBean> {

    public OrderDetailPriceCard(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.card_order_detail_price;
    }

    @Override
    public void convert(BaseViewHolder helper, OrderDetailResponse.DataBean item, int position) {
        CombinationView combinationOrderDetailOrderPrice = helper.getView(R.id.combination_order_detail_order_price);
        CombinationView combinationOrderDetailPreferentialPrice = helper.getView(R.id.combination_order_detail_preferential_price);
        CombinationView combinationOrderDetailSendPrice = helper.getView(R.id.combination_order_detail_send_price);
        CombinationView combinationOrderDetailActualPrice = helper.getView(R.id.combination_order_detail_actual_price);

        combinationOrderDetailOrderPrice.setValue(formatPrice(item.orderInfoVO.order_amt));
        combinationOrderDetailPreferentialPrice.setValue(formatPrice(item.orderInfoVO.discount_amt));
        // Uses the same "01" self-pickup code as the delivery card. For example, shipmentContent
        // present with delivery_type "02" shows the fee row with shipment_fee_content as given.
        // With "01" the row is hidden even when a fee string exists.
        if (EmptyUtils.isNotEmpty(item.shipmentContent) && !isSelfPick(item)) {
            combinationOrderDetailSendPrice.setVisibility(View.VISIBLE);
            combinationOrderDetailSendPrice.setValue(item.shipmentContent.shipment_fee_content);
        } else {
            combinationOrderDetailSendPrice.setVisibility(View.GONE);
        }
        combinationOrderDetailActualPrice.setValue(formatPrice(item.orderInfoVO.pay_amt));
    }

    /**
     * Null or empty input returns "￥0.00" directly. A value Double.parseDouble rejects, such as
     * "abc", is logged and also returns "￥0.00", so the row never shows raw text.
     */
    private String formatPrice(String originalPrice) {
        if (!TextUtils.isEmpty(originalPrice)) {
            try {
                return "￥" + PriceUtils.formatPrice(Double.parseDouble(originalPrice));
            } catch (Exception e) {
                e.printStackTrace();
                return "￥0.00";
            }
        } else {
            return "￥0.00";
        }
    }

    /**
     * The check is null-safe on both the item and orderInfoVO and returns false when either is
     * missing.
     */
    private boolean isSelfPick(OrderDetailResponse.DataBean item) {
        return item != null
                && item.orderInfoVO != null
                && TextUtils.equals("01", item.orderInfoVO.delivery_type);
    }
}
