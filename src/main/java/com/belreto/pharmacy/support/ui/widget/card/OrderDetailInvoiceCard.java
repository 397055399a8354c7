/*
 * Binds the invoice section of an order detail. Four invoice fields each get their own text row:
 * contact phone, email, company name and taxpayer number. Each row is shown with a label prefix
 * when its value is non-empty and hidden otherwise. A header row toggles a collapsible content
 * block, and expanding the block also asks the hosting OrderDetailActivity to scroll to the
 * bottom.
 */
package com.belreto.pharmacy.support.ui.widget.card;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.company.common.ui.widget.CombinationView;
import com.company.common.ui.widget.card.CardOption;
import com.company.common.ui.widget.card.MultiCard;
import com.belreto.pharmacy.support.R;
import com.belreto.pharmacy.support.network.bean.response.OrderDetailResponse;
import com.belreto.pharmacy.support.ui.activity.OrderDetailActivity;

@CardOption(type = "ORDER_DETAIL_INVOICE")
public class OrderDetailInvoiceCard extends MultiCard<OrderDetailResponse.DataBean> {

    public OrderDetailInvoiceCard(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.card_order_detail_invoice;
    }

    @Override
    public void convert(BaseViewHolder helper, OrderDetailResponse.DataBean item, int position) {
        // When orderDetailInvoiceVO is null, the four rows are left untouched and keep whatever
        // visibility and text the layout or an earlier bind gave them.
        if (item.orderDetailInvoiceVO != null) {
            // setGone(id, false) makes the row GONE and setGone(id, true) makes it VISIBLE. An
            // empty or null value therefore hides the row instead of showing a bare label, and the
            // same pattern repeats for each field below.
            if (TextUtils.isEmpty(item.orderDetailInvoiceVO.contractTel)) {
                helper.setGone(R.id.tv_order_detail_invoice_phone, false);
            } else {
                helper.setGone(R.id.tv_order_detail_invoice_phone, true);
                helper.setText(R.id.tv_order_detail_invoice_phone, "开票人手机：" + item.orderDetailInvoiceVO.contractTel);
            }
            if (TextUtils.isEmpty(item.orderDetailInvoiceVO.email)) {
                helper.setGone(R.id.tv_order_detail_invoice_email, false);
            } else {
                helper.setGone(R.id.tv_order_detail_invoice_email, true);
                helper.setText(R.id.tv_order_detail_invoice_email, "开票人邮箱：" + item.orderDetailInvoiceVO.email);
            }
            if (TextUtils.isEmpty(item.orderDetailInvoiceVO.enterpriseName)) {
                helper.setGone(R.id.tv_order_detail_invoice_company, false);
            } else {
                helper.setGone(R.id.tv_order_detail_invoice_company, true);
                helper.setText(R.id.tv_order_detail_invoice_company, "企业名称：" + item.orderDetailInvoiceVO.enterpriseName);
            }
            if (TextUtils.isEmpty(item.orderDetailInvoiceVO.identificationNumber)) {
                helper.setGone(R.id.tv_order_detail_invoice_code, false);
            } else {
                helper.setGone(R.id.tv_order_detail_invoice_code, true);
                helper.setText(R.id.tv_order_detail_invoice_code, "纳税人识别号：" + item.orderDetailInvoiceVO.identificationNumber);
            }
        }

        CombinationView combinationOrderDetailInvoiceInfo = helper.getView(R.id.combination_order_detail_invoice_info);
        LinearLayout llOrderDetailInvoiceContent = helper.getView(R.id.ll_order_detail_invoice_content);
        // The listener is set on every bind and replaces the previous one. It captures this bind's
        // views, so the toggle acts on the current card's content block.
        combinationOrderDetailInvoiceInfo.setOnClickListener(v -> toggleInvoiceContent(llOrderDetailInvoiceContent, combinationOrderDetailInvoiceInfo, v));
    }

    /**
     * Chooses its branch from isShown(), which is false when the block or any ancestor is not
     * visible. A collapsed block flips to VISIBLE with an up arrow, and an expanded one flips to
     * GONE with a down arrow.
     */
    private void toggleInvoiceContent(LinearLayout llOrderDetailInvoiceContent, CombinationView combinationOrderDetailInvoiceInfo, View v) {
        if (llOrderDetailInvoiceContent.isShown()) {
            llOrderDetailInvoiceContent.setVisibility(View.GONE);
            combinationOrderDetailInvoiceInfo.setIconResource(R.drawable.icon_order_detail_arrow_down);
        } else {
            llOrderDetailInvoiceContent.setVisibility(View.VISIBLE);
            combinationOrderDetailInvoiceInfo.setIconResource(R.drawable.icon_order_detail_arrow_up);

            ((OrderDetailActivity) getCommonActivity()).scrollToBottom();
        }
    }
}
