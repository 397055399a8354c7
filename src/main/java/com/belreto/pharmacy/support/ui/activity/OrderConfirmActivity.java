/*
 * Order confirmation screen: reads the OrderConfirmResponse passed as extra_data and shows the
 * delivery address, a flat list of products from all pharmacies, the buyer fields and the total.
 * On submit it builds a SaveOrderForPayRequest and hands it to the presenter. The invoice screen
 * is opened for a result, and the request object it returns becomes the base of the submitted
 * request. The presenter answers through showSaveOrderResult, which moves on to OrderPayActivity
 * on success and shows a message otherwise.
 */
package com.belreto.pharmacy.support.ui.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.belreto.pharmacy.support.R;
import com.belreto.pharmacy.support.base.PharmacyActivity;
import com.belreto.pharmacy.support.mvp.contract.OrderConfirmContract;
import com.belreto.pharmacy.support.network.bean.request.SaveOrderForPayRequest;
import com.belreto.pharmacy.support.network.bean.response.OrderConfirmResponse;
import com.belreto.pharmacy.support.network.bean.response.ProductResponse;
import com.belreto.pharmacy.support.network.bean.response.SaveOrderForPayResponse;
import com.belreto.pharmacy.support.ui.adapter.PharmacyQuickAdapter;
import com.belreto.pharmacy.support.ui.widget.base.PharmacyEditText;
import com.belreto.pharmacy.support.ui.widget.base.PharmacyRecyclerView;
import com.belreto.pharmacy.support.utils.PharmacyStringUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.company.common.utils.CommonStatusBarUtil;
import com.company.common.utils.EmptyUtils;
import com.company.common.utils.PriceUtils;
import com.company.common.utils.loader.LoaderFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 确认订单：展示商品详情或购物车结算得到的确认数据（extra_data），可填写发票，提交后保存订单并去支付
 */
public class OrderConfirmActivity extends PharmacyActivity<OrderConfirmContract.Presenter> implements OrderConfirmContract.View {

    /**
     * Request code that onActivityResult matches to recognize the invoice screen's reply.
     */
    private static final int REQUEST_INVOICE = 1;

    private OrderConfirmResponse.DataBean confirmData;
    /**
     * 发票页返回的发票信息，未填写时不开发票
     */
    private SaveOrderForPayRequest invoiceInfo;

    private RadioGroup deliveryGroup;
    private LinearLayout buyerLayout;
    private PharmacyEditText buyerNameEdit;
    private PharmacyEditText buyerIdCardEdit;
    private TextView invoiceText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pharmacy_activity_order_confirm);
        CommonStatusBarUtil.setWhiteStatusBar(this);

        OrderConfirmResponse response = (OrderConfirmResponse) getIntent().getSerializableExtra("extra_data");
        // A missing extra or missing data falls back to an empty DataBean, so later reads never
        // null-check the bean itself, though its fields may still be null.
        confirmData = response != null && response.data != null ? response.data : new OrderConfirmResponse.DataBean();

        deliveryGroup = findViewById(R.id.rg_order_confirm_delivery);
        buyerLayout = findViewById(R.id.ll_order_confirm_buyer);
        buyerNameEdit = findViewById(R.id.et_order_confirm_buyer_name);
        buyerIdCardEdit = findViewById(R.id.et_order_confirm_buyer_id_card);
        invoiceText = findViewById(R.id.tv_order_confirm_invoice);
        PharmacyRecyclerView productList = findViewById(R.id.rv_order_confirm);
        // Nested scrolling is off so the list does not scroll separately from its parent.
        productList.setNestedScrollingEnabled(false);

        bindAddress();
        productList.setAdapter(createProductAdapter());
        // Self-pick is checked by default; onSubmitClick reads this group to choose the delivery
        // type.
        deliveryGroup.check(R.id.rb_order_confirm_self_pick);
        // The buyer name and ID card fields appear only when the server asks for them, and
        // onSubmitClick sends them only in that case.
        buyerLayout.setVisibility(confirmData.is_show_buyer ? View.VISIBLE : View.GONE);
        buyerNameEdit.setText(confirmData.buyer_name);
        buyerIdCardEdit.setText(confirmData.buyer_id_card);
        ((TextView) findViewById(R.id.tv_order_confirm_total)).setText(PharmacyStringUtils.formatPriceSpanSmall(
                confirmData.order_amt == null ? null : PriceUtils.formatPrice(confirmData.order_amt)));

        invoiceText.setOnClickListener(this::onInvoiceClick);
        findViewById(R.id.btn_order_confirm_submit).setOnClickListener(this::onSubmitClick);
    }

    private void bindAddress() {
        OrderConfirmResponse.DataBean.UserReceiveAddressVOBean address = confirmData.userReceiveAddressVO;
        // Without an address, the three fields keep their layout text.
        if (address != null) {
            ((TextView) findViewById(R.id.tv_order_confirm_receive_name)).setText(address.receive_name);
            ((TextView) findViewById(R.id.tv_order_confirm_receive_phone)).setText(address.receive_phone);
            ((TextView) findViewById(R.id.tv_order_confirm_receive_address)).setText(address.receive_address);
        }
    }

    /**
     * 所有药店分组的商品展示在一个列表里
     */
    private PharmacyQuickAdapter<ProductResponse> createProductAdapter() {
        // Null groups and null cart lists are skipped, so a malformed group drops only its own
        // products.
        List<ProductResponse> products = new ArrayList<>();
        if (confirmData.productList != null) {
            for (OrderConfirmResponse.DataBean.ProductListBean group : confirmData.productList) {
                if (group != null && group.shoppingCartList != null) {
                    products.addAll(group.shoppingCartList);
                }
            }
        }
        return new PharmacyQuickAdapter<ProductResponse>(R.layout.pharmacy_recycler_item_order_confirm, products) {
            @Override
            protected void convert(BaseViewHolder helper, ProductResponse item, int position) {
                LoaderFactory.getLoader().loadNet((ImageView) helper.getView(R.id.iv_order_confirm_product_img), item.list_image_url);
                ImageView markView = helper.getView(R.id.iv_order_confirm_product_mark);
                // The activity badge shows only when the product has a mark image.
                if (EmptyUtils.isEmpty(item.activity_mark_image)) {
                    markView.setVisibility(View.GONE);
                } else {
                    markView.setVisibility(View.VISIBLE);
                    LoaderFactory.getLoader().loadNet(markView, item.activity_mark_image);
                }
                helper.setText(R.id.tv_order_confirm_product_title, item.product_name);
                helper.setText(R.id.tv_order_confirm_product_num, "X" + item.quantity);
                TextView strikePriceView = helper.getView(R.id.tv_order_confirm_product_strikePrice);
                // The strike-through flag is set on every bind, since recycled rows reuse the same
                // view.
                strikePriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                // A product in an activity shows its activity price with the sale price struck
                // through; otherwise only the sale price shows. For example, an activity_id with
                // sale 20 and activity 15 shows 15 and a crossed-out 20.
                if (TextUtils.isEmpty(item.activity_id)) {
                    helper.setText(R.id.tv_order_confirm_product_price, PharmacyStringUtils.formatPriceText(item.sale_price));
                    strikePriceView.setVisibility(View.GONE);
                } else {
                    helper.setText(R.id.tv_order_confirm_product_price, PharmacyStringUtils.formatPriceText(item.activity_price));
                    strikePriceView.setText(PharmacyStringUtils.formatPriceText(item.sale_price));
                    strikePriceView.setVisibility(View.VISIBLE);
                }
            }
        };
    }

    private void onInvoiceClick(View view) {
        // The result arrives in onActivityResult under REQUEST_INVOICE.
        startActivityForResult(new Intent(this, InvoiceInfoActivity.class), REQUEST_INVOICE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancel or a reply with no data leaves the previous invoice choice and its label as
        // they were.
        if (requestCode == REQUEST_INVOICE && resultCode == RESULT_OK && data != null) {
            invoiceInfo = (SaveOrderForPayRequest) data.getSerializableExtra("result_data");
            // A null object or a null is_invoice means no invoice; make_type 2 shows the
            // enterprise name, and any other type shows the personal label.
            if (invoiceInfo == null || invoiceInfo.is_invoice == null) {
                invoiceText.setText("发票：不开发票");
            } else if (invoiceInfo.make_type == 2) {
                invoiceText.setText("发票：" + invoiceInfo.enterprise_name);
            } else {
                invoiceText.setText("发票：个人");
            }
        }
    }

    /**
     * 每个购物车条目一项；自提时配送到所在药店，送货上门时带上该药店的运费
     */
    private void onSubmitClick(View view) {
        // The delivery type follows the radio group: self-pick unless the other button is checked.
        boolean selfPick = deliveryGroup.getCheckedRadioButtonId() == R.id.rb_order_confirm_self_pick;
        // Starts from the invoice object so its invoice fields ride along; the order fields below
        // are written onto that same object on every submit.
        SaveOrderForPayRequest request = invoiceInfo != null ? invoiceInfo : new SaveOrderForPayRequest();
        request.pay_price = confirmData.order_amt;
        // Buyer fields are trimmed text when the section is shown and null when it is hidden.
        request.buyer_name = confirmData.is_show_buyer ? buyerNameEdit.getTextString().trim() : null;
        request.buyer_id_card = confirmData.is_show_buyer ? buyerIdCardEdit.getTextString().trim() : null;
        request.address = confirmData.userReceiveAddressVO == null ? null : confirmData.userReceiveAddressVO.receive_address;
        // A fresh list on each submit, so a repeated submit does not add the items twice.
        request.orderItemList = new ArrayList<>();
        if (confirmData.productList != null) {
            for (OrderConfirmResponse.DataBean.ProductListBean group : confirmData.productList) {
                if (group == null || group.shoppingCartList == null) {
                    continue;
                }
                for (ProductResponse product : group.shoppingCartList) {
                    SaveOrderForPayRequest.OrderItemListBean item = new SaveOrderForPayRequest.OrderItemListBean();
                    item.cart_record_id = product.cart_record_id;
                    item.medicine_party_id = group.party_id;
                    // Delivery codes: 01 for self-pick and 02 for home delivery, the same for
                    // every item in one submit.
                    item.delivery_type = selfPick ? "01" : "02";
                    // A shipping fee is sent only for home delivery and only when the group has
                    // shipment content; otherwise it is null.
                    item.shipping_fee = !selfPick && group.shipmentContent != null ? group.shipmentContent.shipment_fee : null;
                    request.orderItemList.add(item);
                }
            }
        }
        // The loading view stays up until showSaveOrderResult hides it.
        showLoading();
        presenter.saveOrderForPay(request);
    }

    @Override
    public void showSaveOrderResult(boolean success, SaveOrderForPayResponse response) {
        // Hidden first, so the loading view never outlives the request, whatever the outcome.
        hideLoading();
        if (success) {
            Intent intent = new Intent(this, OrderPayActivity.class);
            // Success passes the response's data on to the payment screen and closes this one, so
            // pressing back does not return to a submitted confirmation.
            intent.putExtra("extra_data", response.data);
            startActivity(intent);
            finish();
        } else if (response != null && !TextUtils.isEmpty(response.msg)) {
            showToast(response.msg);
        } else {
            showToast(getStringRes(R.string.pharmacy_unknown_error));
        }
    }
}
