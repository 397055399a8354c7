/*
 * Binds one order record to a row of the order list. The row shows the order number, a status
 * label, up to two action buttons chosen by order status, the item count and total, and a nested
 * list of the order's products. The card must run inside an OrderListActivity, because it casts
 * its context to one to read the current status tab and to reach the adapter, the refresh call and
 * the presenter. Tapping the row opens the order detail screen and reloads the list when that
 * screen returns RESULT_OK. Button taps reach the presenter through OptionClickListener, which
 * reads the option stored in each button's tag.
 */
package com.belreto.pharmacy.support.ui.widget.card;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.company.common.ui.widget.card.CardOption;
import com.company.common.ui.widget.card.MultiCard;
import com.company.common.utils.EmptyUtils;
import com.company.common.utils.loader.LoaderFactory;
import com.belreto.pharmacy.support.R;
import com.hr.yjretail.orderlib.bean.OrderOption;
import com.belreto.pharmacy.support.bean.OrderStatus;
import com.belreto.pharmacy.support.network.bean.response.OrderListResponse;
import com.belreto.pharmacy.support.ui.activity.OrderDetailActivity;
import com.belreto.pharmacy.support.ui.activity.OrderListActivity;
import com.belreto.pharmacy.support.ui.adapter.PharmacyQuickAdapter;
import com.belreto.pharmacy.support.ui.widget.base.PharmacyButton;
import com.belreto.pharmacy.support.ui.widget.base.PharmacyRecyclerView;
import com.belreto.pharmacy.support.utils.PharmacyStringUtils;

import rx_activity_result2.Result;
import rx_activity_result2.RxActivityResult;

@CardOption(type = "ORDER_LIST_ORDER")
public class OrderListOrderCard extends MultiCard<OrderListResponse.DataBean.RecordsBean> {


    public OrderListOrderCard(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.card_order_list_order;
    }

    @Override
    public void convert(BaseViewHolder helper, OrderListResponse.DataBean.RecordsBean data, int position) {
        // A click anywhere on the row, including taps forwarded from the product list below, opens
        // the detail screen for this record.
        helper.itemView.setOnClickListener(v -> onCardClick(data, v));
        ImageView ivChecked = helper.getView(R.id.ivChecked_card_order_list_order);
        // The icon follows data.isChecked, which is kept on the bean so the selection survives
        // rebinding and recycling of this row.
        ivChecked.setImageResource(data.isChecked ? R.drawable.icon_select_right : R.drawable.icon_select_not);
        // The selection box appears only while the activity is showing not-paid orders; in every
        // other tab it is gone and cannot be tapped.
        ivChecked.setVisibility(((OrderListActivity)getContext()).getOrderStatus() == OrderStatus.NotPay ? View.VISIBLE : View.GONE);
        ivChecked.setOnClickListener(v -> toggleChecked(data, v));
        helper.setText(R.id.tvTitle_card_order_list_order, "" + data.order_num);
        TextView tvStatus = helper.getView(R.id.tvOrderState_card_order_list_order);
        PharmacyButton btnCancel = helper.getView(R.id.btn_order_list_order_white);
        PharmacyButton btnGoPay = helper.getView(R.id.btn_order_list_order_blue);
        // Both buttons start hidden on every bind because row views are recycled. Only the
        // matching status branch below makes them visible, so a row never keeps buttons from an
        // order it showed before.
        btnCancel.setVisibility(View.GONE);
        btnGoPay.setVisibility(View.GONE);
        // Both buttons use the same listener type; the action that runs depends on the OrderOption
        // tag set in the switch, not on which button was tapped.
        btnCancel.setOnClickListener(new OptionClickListener(data));
        btnGoPay.setOnClickListener(new OptionClickListener(data));
        // With a null status, both buttons stay hidden from the reset above and the label keeps
        // whatever text it last had.
        if (data.order_status != null) {
            switch (OrderStatus.create(data.order_status)) {
                // Not paid is the only status with two buttons: the white one cancels and the blue
                // one goes to payment.
                case NotPay: {
                    tvStatus.setText(OrderStatus.getStateName(OrderStatus.NotPay));
                    btnCancel.setText(OrderOption.Cancel.getValue());
                    btnCancel.setTag(OrderOption.Cancel);
                    btnCancel.setVisibility(View.VISIBLE);
                    btnGoPay.setText(OrderOption.GoPay.getValue());
                    btnGoPay.setTag(OrderOption.GoPay);
                    btnGoPay.setVisibility(View.VISIBLE);
                    break;
                }
                // For shipped orders the white button is reused to confirm receipt; the label is
                // looked up from the raw status value rather than from the enum constant.
                case SendYet: {
                    tvStatus.setText(OrderStatus.getStateName(data.order_status));
                    btnCancel.setText(OrderOption.Receive.getValue());
                    btnCancel.setTag(OrderOption.Receive);
                    btnCancel.setVisibility(View.VISIBLE);
                    break;
                }
                // Orders not yet sent, like orders not yet picked up below, can still be cancelled
                // from the white button.
                case NotSend: {
                    tvStatus.setText(OrderStatus.getStateName(OrderStatus.NotSend));
                    btnCancel.setText(OrderOption.Cancel.getValue());
                    btnCancel.setTag(OrderOption.Cancel);
                    btnCancel.setVisibility(View.VISIBLE);
                    break;
                }
                case NotGet: {
                    tvStatus.setText(OrderStatus.getStateName(OrderStatus.NotGet));
                    btnCancel.setText(OrderOption.Cancel.getValue());
                    btnCancel.setTag(OrderOption.Cancel);
                    btnCancel.setVisibility(View.VISIBLE);
                    break;
                }
                // Cancelled and finished orders show only a label, with no buttons.
                case Cancel: {
                    tvStatus.setText(OrderStatus.getStateName(OrderStatus.Cancel));
                    break;
                }
                case Finish: {
                    tvStatus.setText(OrderStatus.getStateName(OrderStatus.Finish));
                    break;
                }
                // Any other status value is labelled as finished.
                default: {
                    tvStatus.setText(OrderStatus.getStateName(OrderStatus.Finish));
                    break;
                }
            }
        }

        helper.setText(R.id.tv_order_list_order_product_num, "" + data.total_num + "");
        helper.setText(R.id.tv_order_list_order_total_price, PharmacyStringUtils.formatPriceSpanMedium(data.total_amount));
        PharmacyRecyclerView recyclerView = helper.getView(R.id.rv_order_list_order);
        // Each touch on the nested list is handed to the row view, so a tap on a product still
        // registers as a click on the card.
        recyclerView.setOnTouchListener((v, event) -> dispatchItemTouch(helper, v, event));
        // A new adapter is built and bound on every bind, so the nested list always shows exactly
        // this record's orderProductList.
        new PharmacyQuickAdapter<OrderListResponse.DataBean.RecordsBean.OrderProductListBean>(R.layout
                .pharmacy_recycler_item_order_list, data.orderProductList) {
            @Override
            protected void convert(BaseViewHolder helper, OrderListResponse.DataBean.RecordsBean.OrderProductListBean item, int position) {
                LoaderFactory.getLoader().loadNet((ImageView) helper.getView(R.id.iv_order_list_product_img), item.list_image_url);
                helper.setText(R.id.tv_order_list_product_title, item.product_name);
                helper.setText(R.id.tv_order_list_product_num, "" + item.quantity);
                TextView tvPrice = helper.getView(R.id.tv_order_list_product_price);
                TextView tvStrikePrice = helper.getView(R.id.tv_order_list_product_strikePrice);
                tvStrikePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
                // Without an activity_id the item shows org_price alone. With one, activity_price
                // is the main price and org_price appears struck through beside it; for example,
                // activity_price 8 and org_price 10 show 8 with 10 crossed out.
                if (EmptyUtils.isEmpty(item.activity_id)) {
                    tvPrice.setText(PharmacyStringUtils.formatPriceText(item.org_price));
                    tvStrikePrice.setVisibility(View.GONE);
                } else {
                    tvPrice.setText(PharmacyStringUtils.formatPriceText(item.activity_price));
                    tvStrikePrice.setText(PharmacyStringUtils.formatPriceText(item.org_price));
                    tvStrikePrice.setVisibility(View.VISIBLE);
                }
                ImageView ivMark = helper.getView(R.id.iv_order_list_product_mark);
                // The promotion badge is loaded only when activity_mark_image is set; otherwise it
                // is hidden.
                if (EmptyUtils.isEmpty(item.activity_mark_image)) {
                    ivMark.setVisibility(View.GONE);
                } else {
                    ivMark.setVisibility(View.VISIBLE);
                    LoaderFactory.getLoader().loadNet(ivMark, item.activity_mark_image);
                }
            }
        }.bindToRecyclerView(recyclerView);

    }

    /**
     * Flips the flag on the bean and rebinds the whole list, so convert redraws the icon from the
     * new value.
     */
    private void toggleChecked(OrderListResponse.DataBean.RecordsBean data, View v) {
        data.isChecked = !data.isChecked;
        ((OrderListActivity)getContext()).getAdapter().notifyDataSetChanged();
    }


    /**
     * Returns whatever the row view's own touch handling returns, and the nested list reports that
     * as whether it consumed the event.
     */
    private static boolean dispatchItemTouch(BaseViewHolder helper, View v, MotionEvent event) {
        return helper.itemView.onTouchEvent(event);
    }

    private void onCardClick(OrderListResponse.DataBean.RecordsBean data, View view) {
        startOrderDetail(data);
    }

    /**
     * The detail screen receives the order_id under the key orderId. Its result arrives
     * asynchronously through RxActivityResult on the common activity.
     */
    private void startOrderDetail(OrderListResponse.DataBean.RecordsBean data) {
        Intent intent = new Intent(getContext(), OrderDetailActivity.class);
        intent.putExtra("orderId", data.order_id);
        RxActivityResult.on(getCommonActivity()).startIntent(intent).subscribe(this::onDetailResult);
    }

    /**
     * -1 is Activity.RESULT_OK. Only then is the order list reloaded; any other result code leaves
     * the list as it is.
     */
    private void onDetailResult(Result result) throws Exception {
        if (result != null && result.resultCode() == -1) {
            ((OrderListActivity)getContext()).refreshOrders();
        }
    }

    /**
     * Holds the record it was created for, so the action uses the ids of the order that was bound
     * when the listener was set.
     */
    class OptionClickListener implements View.OnClickListener {
        private OrderListResponse.DataBean.RecordsBean bean;

        public OptionClickListener(OrderListResponse.DataBean.RecordsBean bean) {
            this.bean = bean;
        }

        @Override
        public void onClick(View v) {
            // A button with no tag does nothing. Cancel and receive pass order_id to the
            // presenter, while payment passes order_num.
            if (v.getTag() != null) {
                OrderOption option = (OrderOption)v.getTag();
                if (option == OrderOption.Cancel) {
                    ((OrderListActivity)getContext()).presenter.showCancelDialog(bean.order_id);
                } else if (option == OrderOption.GoPay) {
                    ((OrderListActivity)getContext()).presenter.pay(bean.order_num);
                } else if (option == OrderOption.Receive) {
                    ((OrderListActivity)getContext()).presenter.showReceiptDialog(bean.order_id);
                }
            }
        }
    }


}
