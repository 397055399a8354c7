/*
 * Binds the product list of an order detail: an optional store-name line, then a nested list where
 * each row shows a product's image, optional promotion mark, name, quantity and price. Every bind
 * builds a new adapter over item.orderPorductList and attaches it to the nested recycler view, so
 * the nested list follows the current item. Rows with an activity_id show the activity price with
 * the original price struck through beside it, and the other rows show only the original price.
 */
package com.belreto.pharmacy.support.ui.widget.card;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.company.common.ui.widget.card.CardOption;
import com.company.common.ui.widget.card.MultiCard;
import com.company.common.utils.EmptyUtils;
import com.company.common.utils.loader.LoaderFactory;
import com.belreto.pharmacy.support.R;
import com.belreto.pharmacy.support.network.bean.response.OrderDetailResponse;
import com.belreto.pharmacy.support.ui.adapter.PharmacyQuickAdapter;
import com.belreto.pharmacy.support.ui.widget.base.PharmacyRecyclerView;
import com.belreto.pharmacy.support.utils.PharmacyStringUtils;

@CardOption(type = "ORDER_DETAIL_PRODUCT_LIST")
public class OrderDetailProductListCard extends MultiCard<OrderDetailResponse.DataBean> {

    public OrderDetailProductListCard(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.card_order_detail_product_list;
    }

    @Override
    public void convert(BaseViewHolder helper, OrderDetailResponse.DataBean item, int position) {
        TextView tv_store = helper.getView(R.id.tv_order_detail_product_list_store);
        // The store name (party_name) appears only for delivery_type "01", the same code the other
        // cards treat as self-pickup. Any other value, including null, hides the line.
        if ("01".equals(item.orderInfoVO.delivery_type)) {
            tv_store.setVisibility(View.VISIBLE);
            tv_store.setText(item.orderInfoVO.party_name);
        } else {
            tv_store.setVisibility(View.GONE);
        }

        PharmacyRecyclerView rvOrderDetailProductList = helper.getView(R.id.rv_order_detail_product_list);
        // A fresh anonymous adapter is created on each bind rather than reused, and
        // bindToRecyclerView at the end attaches it. The product rows use the order-confirm item
        // layout.
        PharmacyQuickAdapter<OrderDetailResponse.DataBean.OrderPorductListBean> adapter = new PharmacyQuickAdapter<OrderDetailResponse.DataBean.OrderPorductListBean>(R.layout.pharmacy_recycler_item_order_confirm, item.orderPorductList) {

            @Override
            protected void convert(BaseViewHolder productHelper, OrderDetailResponse.DataBean.OrderPorductListBean productItem, int position) {
                ImageView ivOrderConfirmProductImg = productHelper.getView(R.id.iv_order_confirm_product_img);
                LoaderFactory.getLoader().loadNet(ivOrderConfirmProductImg, productItem.list_image_url);

                ImageView ivOrderConfirmProductMark = productHelper.getView(R.id.iv_order_confirm_product_mark);
                // Mark images go through EmptyUtils.isEmpty, and both branches set visibility so
                // recycled rows stay correct.
                if (EmptyUtils.isEmpty(productItem.activity_mark_image)) {
                    ivOrderConfirmProductMark.setVisibility(View.GONE);
                } else {
                    ivOrderConfirmProductMark.setVisibility(View.VISIBLE);
                    LoaderFactory.getLoader().loadNet(ivOrderConfirmProductMark, productItem.activity_mark_image);
                }
                productHelper.setText(R.id.tv_order_confirm_product_title, productItem.product_name);
                // Quantity is shown with an "X" prefix, so a quantity of 3 reads "X3".
                productHelper.setText(R.id.tv_order_confirm_product_num, "X" + productItem.quantity);

                TextView tvOrderConfirmProductPrice = productHelper.getView(R.id.tv_order_confirm_product_price);
                TextView tvOrderConfirmProductStrikePrice = productHelper.getView(R.id.tv_order_confirm_product_strikePrice);
                // The strike-through flag is applied on every bind, whether or not the struck
                // price will be visible. A recycled row is then already styled when a later
                // product needs the struck price.
                tvOrderConfirmProductStrikePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                // Whether a product is on promotion is decided by activity_id alone. An empty
                // activity_id shows org_price and hides the struck view. Any non-empty activity_id
                // shows activity_price and puts org_price in the struck view.
                if (EmptyUtils.isEmpty(productItem.activity_id)) {
                    tvOrderConfirmProductPrice.setText(PharmacyStringUtils.formatPriceText("" + productItem.org_price));
                    tvOrderConfirmProductStrikePrice.setVisibility(View.GONE);
                } else {
                    tvOrderConfirmProductPrice.setText(PharmacyStringUtils.formatPriceText("" + productItem.activity_price));
                    tvOrderConfirmProductStrikePrice.setText(PharmacyStringUtils.formatPriceText("" + productItem.org_price));
                    tvOrderConfirmProductStrikePrice.setVisibility(View.VISIBLE);
                }
            }
        };
        adapter.bindToRecyclerView(rvOrderDetailProductList);
    }
}
