/*
 * Drives an order detail screen: once attached, the presenter finds its widgets under the view's
 * root and requests the order by the view's id. The returned JSON is drawn into a status header, a
 * dynamic area of inflated rows, amount fields, delivery details and up to two action buttons.
 * Each visible button carries an OrderOption tag that one shared click listener turns into a
 * cancel, pay, apply-for-return or confirm-receipt flow. Cancel and receipt confirmation send a
 * request and then reload the whole detail. Pay and return open other activities for a result, and
 * the pay lookup uses the order number saved while rendering.
 */
package com.hr.yjretail.orderlib.contract;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ConvertUtils;
import com.bumptech.glide.Glide;
import com.selraren.mobileframe.util.PriceUtil;
import com.hr.lib.contract.BaseContract;
import com.hr.lib.http.HttpCallback;
import com.hr.lib.utils.DateUtil;
import com.hr.lib.utils.ResUtils;
import com.hr.lib.widget.YiJiaActionButton;
import com.hr.yjretail.orderlib.R;
import com.hr.yjretail.orderlib.bean.ForPayResponseInfo;
import com.hr.yjretail.orderlib.bean.GoodsInfo;
import com.hr.yjretail.orderlib.bean.OrderListModel;
import com.hr.yjretail.orderlib.bean.OrderOption;
import com.hr.yjretail.orderlib.bean.OrderState;
import com.hr.yjretail.orderlib.http.HttpUtils;
import com.hr.yjretail.orderlib.http.HttpWithoutNullViewCallback;
import com.hr.yjretail.orderlib.utils.Utils;
import com.hr.yjretail.orderlib.view.OrderReturnApplyActivity;
import com.hr.yjretail.orderlib.view.PayActivity;

/**
 * Pairs the screen's view interface with the presenter that fills it, so the two sides of the
 * order detail page live in one place.
 */
public interface OrderDetailContract {
    /**
     * What the presenter needs from its screen besides the base contract: the order to load, the
     * root to search for widgets and whether actions may be offered.
     */
    interface View extends BaseContract.View {
        /**
         * Order id passed to the detail, cancel and receipt requests and to the return-apply
         * screen.
         */
        String getOrderId();

        /**
         * Root under which all fixed widgets of the detail layout are looked up in onViewAttached.
         */
        android.view.View getRootView();

        /**
         * When true, loadDetail hides the whole action area after the order state has been drawn,
         * so the page is view-only.
         */
        boolean isReadOnly();
    }

    /**
     * Fills the order detail page from one JSON response and handles the actions that page offers.
     * The fields below are found once in onViewAttached and then reused by every call to
     * loadDetail, so loadDetail must not run before the view is attached.
     */
    class Presenter extends BaseContract.Presenter<View> {
        private LinearLayout topLayout;
        private TextView stateNameText;
        private TextView infoText;
        /**
         * Container that loadDetail empties and refills on each load with inflated rows:
         * cross-border status, address, shop header, goods, warehouse, pick-up and return info.
         */
        private LinearLayout dynamicArea;
        private TextView totalPriceText;
        private LinearLayout yfLayout;
        private TextView yfText;
        private TextView discountText;
        private TextView payAmtText;
        private LinearLayout taxArea;
        private TextView taxText;
        private TextView deliveryTypeText;
        private TextView sendTimeText;
        private LinearLayout shipmentFeeLayout;
        private TextView shipmentFeeText;
        private TextView orderNoText;
        private TextView createTimeText;
        private TextView payTimeText;
        /**
         * Bottom bar holding the two option buttons, shown only for states that offer an action.
         */
        private LinearLayout optArea;
        /**
         * Left and right action buttons, each tagged with the OrderOption it triggers, or with
         * null when unused for the current state.
         */
        private TextView opt01Text,opt02Text;
        /**
         * Order number from the last loaded response, kept so payOrder can look up payment info;
         * it is null until a load has succeeded, which is the only time the GoPay button can be
         * tagged.
         */
        private String orderNum;

        @Override
        public void onViewAttached() {
            // The base presenter is called first because the fields used below, such as view and
            // activity, are expected to be ready after it returns.
            super.onViewAttached();

            topLayout = view.getRootView().findViewById(R.id.llTop_activity_order_detail);
            stateNameText = view.getRootView().findViewById(R.id.tvOrderStateName_activity_order_detail);
            infoText = view.getRootView().findViewById(R.id.tvInfo_activity_order_detail);
            // Optional parts start hidden so nothing is shown before the detail request returns;
            // loadDetail turns on only the parts the order's state and type need.
            infoText.setVisibility(android.view.View.GONE);
            dynamicArea = view.getRootView().findViewById(R.id.llDynamicArea_activity_order_detail);
            totalPriceText = view.getRootView().findViewById(R.id.tvTotalPrice_activity_order_detail);
            yfLayout = view.getRootView().findViewById(R.id.llYf_activity_order_detail);
            yfLayout.setVisibility(android.view.View.GONE);
            yfText = view.getRootView().findViewById(R.id.tvYf_activity_order_detail);
            discountText = view.getRootView().findViewById(R.id.tvDiscountAmt_activity_order_detail);
            payAmtText = view.getRootView().findViewById(R.id.tvPayAmt_activity_order_detail);
            taxArea = view.getRootView().findViewById(R.id.llTaxArea_activity_order_detail);
            taxArea.setVisibility(android.view.View.GONE);
            taxText = view.getRootView().findViewById(R.id.tvTax_activity_order_detail);
            deliveryTypeText = view.getRootView().findViewById(R.id.tvDeliveryType_activity_order_detail);
            sendTimeText = view.getRootView().findViewById(R.id.tvSendTime_activity_order_detail);
            shipmentFeeLayout = view.getRootView().findViewById(R.id.llShipmentFee_activity_order_detail);
            shipmentFeeText = view.getRootView().findViewById(R.id.tvShipmentFee_activity_order_detail);
            shipmentFeeLayout.setVisibility(android.view.View.GONE);
            orderNoText = view.getRootView().findViewById(R.id.tvOrderNo_activity_order_detail);
            createTimeText = view.getRootView().findViewById(R.id.tvOrderCreateTime_activity_order_detail);
            payTimeText = view.getRootView().findViewById(R.id.tvOrderPayTime_activity_order_detail);
            optArea = view.getRootView().findViewById(R.id.llOptArea_activity_order_detail);
            optArea.setVisibility(android.view.View.GONE);
            opt01Text = view.getRootView().findViewById(R.id.tvOpt01_activity_order_detail);
            opt02Text = view.getRootView().findViewById(R.id.tvOpt02_activity_order_detail);
            opt01Text.setVisibility(android.view.View.GONE);
            opt02Text.setVisibility(android.view.View.GONE);
            // Loading starts only after every field is found, because the response handler writes
            // into all of them.
            requestOrderDetail();
        }

        /**
         * Renders one detail response. It first clears the dynamic rows, hides the info text and
         * buttons and drops the button tags, so a reload after cancel or receipt leaves nothing
         * from the previous state. Then it picks header, info text and buttons by order_status and
         * adds rows in a fixed order: cross-border status, then state-specific rows, address,
         * goods, then warehouse. Any exception leaves the views filled so far and only prints the
         * stack trace.
         */
        private void loadDetail(String response) {
            dynamicArea.removeAllViews();
            infoText.setVisibility(android.view.View.GONE);
            optArea.setVisibility(android.view.View.GONE);
            opt01Text.setVisibility(android.view.View.GONE);
            opt02Text.setVisibility(android.view.View.GONE);
            // The same field listener serves both buttons; it is built in the field initializer
            // when the presenter is constructed, so it is never null here.
            opt01Text.setOnClickListener(clickListener);
            opt02Text.setOnClickListener(clickListener);

            // Clearing the tags makes the listener ignore a button whose option the current state
            // does not set.
            opt01Text.setTag(null);
            opt02Text.setTag(null);

            try {
                JSONObject json = JSONObject.parseObject(response);
                // The response holds four objects and one array under these exact keys; detailJson
                // and shipmentContentJson may be absent and are checked before use, while
                // orderJson, logisticsJson and the goods array are read without a check.
                JSONObject detailJson = json.getJSONObject("oderDetailsResponseVO");
                JSONObject orderJson = json.getJSONObject("orderInfoVO");
                JSONObject logisticsJson = json.getJSONObject("orderLogisticsVO");
                JSONArray goodsArray = json.getJSONArray("orderPorductList");
                JSONObject shipmentContentJson = json.getJSONObject("shipmentContent");

                String orderState = orderJson.getString("order_status");
                String orderType = orderJson.getString("order_type");
                // Saved in a field because payOrder runs later, from a click, and needs it.
                orderNum = orderJson.getString("order_num");
                // Cross-border orders get their third-party status row first, so it sits at the
                // top of the dynamic area.
                if (OrderListModel.isCrossOrder(orderType)) {
                    addCrossStateInfo(orderJson);
                }
                // Unpaid: shows the remaining time and offers Cancel on the left and GoPay on the
                // right.
                if (OrderState.NotPay.getValue().equals(orderState)) {
                    topLayout.setBackgroundResource(R.mipmap.order_detail_statu_not_pay_bg);
                    stateNameText.setText(R.string.order_not_pay);
                    infoText.setVisibility(android.view.View.VISIBLE);
                    long lastTime = orderJson.getLongValue("lastTime");
                    infoText.setText("剩余时间：" + DateUtil.formatDuration(lastTime, "HH:MM"));
                    optArea.setVisibility(android.view.View.VISIBLE);
                    opt01Text.setVisibility(android.view.View.VISIBLE);
                    opt01Text.setText(OrderOption.Cancel.getValue());
                    opt01Text.setTag(OrderOption.Cancel);
                    opt02Text.setVisibility(android.view.View.VISIBLE);
                    opt02Text.setText(OrderOption.GoPay.getValue());
                    opt02Text.setTag(OrderOption.GoPay);
                } else if (OrderState.NotSend.getValue().equals(orderState)) {
                    topLayout.setBackgroundResource(R.mipmap.order_detail_statu_not_send_bg);
                    stateNameText.setText(R.string.order_wait_send);
                    if (OrderListModel.isCrossOrder(orderType)) {
                        optArea.setVisibility(android.view.View.VISIBLE);
                        opt01Text.setVisibility(android.view.View.VISIBLE);
                        opt01Text.setText(OrderOption.Cancel.getValue());
                        opt01Text.setTag(OrderOption.Cancel);
                    } else if ("01".equals(orderJson.getString("party_type"))) {
                        optArea.setVisibility(android.view.View.VISIBLE);
                        opt01Text.setVisibility(android.view.View.VISIBLE);
                        opt01Text.setText(OrderOption.ApplyReturn.getValue());
                        opt01Text.setTag(OrderOption.ApplyReturn);
                    } else if ("02".equals(orderJson.getString("party_type"))) {
                        optArea.setVisibility(android.view.View.VISIBLE);
                        opt01Text.setVisibility(android.view.View.VISIBLE);
                        opt01Text.setText(OrderOption.Cancel.getValue());
                        opt01Text.setTag(OrderOption.Cancel);
                    }
                } else if (OrderState.NotGet.getValue().equals(orderState)) {
                    topLayout.setBackgroundResource(R.mipmap.order_detail_statu_not_get_bg);
                    stateNameText.setText(R.string.order_wait_get);
                    addZitiInfo(logisticsJson);
                    optArea.setVisibility(android.view.View.VISIBLE);
                    opt01Text.setVisibility(android.view.View.VISIBLE);
                    opt01Text.setText(OrderOption.ApplyReturn.getValue());
                    opt01Text.setTag(OrderOption.ApplyReturn);
                } else if (OrderState.SendYet.getValue().equals(orderState)) {
                    topLayout.setBackgroundResource(R.mipmap.order_detail_statu_send_yet_bg);
                    stateNameText.setText(R.string.store_send_yet);
                    infoText.setVisibility(android.view.View.VISIBLE);
                    infoText.setText(R.string.store_send_yet_msg);
                    optArea.setVisibility(android.view.View.VISIBLE);
                    opt01Text.setVisibility(android.view.View.VISIBLE);
                    if (OrderListModel.isCrossOrder(orderType)) {
                        //不允许申请售后
                        opt01Text.setText(OrderOption.Cancel.getValue());
                        opt01Text.setTag(OrderOption.Cancel);
                    } else {
                        opt01Text.setText(OrderOption.ApplyReturn.getValue());
                        opt01Text.setTag(OrderOption.ApplyReturn);
                    }
                    opt02Text.setVisibility(android.view.View.VISIBLE);
                    opt02Text.setText(OrderOption.Receive.getValue());
                    opt02Text.setTag(OrderOption.Receive);
                } else if (OrderState.ReturnApplyIng.getValue().equals(orderState)) {
                    topLayout.setBackgroundResource(R.mipmap.order_detail_statu_return_apply_ing_bg);
                    stateNameText.setText(R.string.order_return_apply_ing);
                    infoText.setVisibility(android.view.View.VISIBLE);
                    infoText.setText(R.string.order_return_apply_ing_msg);
                    addReturnInfo(detailJson, logisticsJson);
                } else if (OrderState.ReturnSuccess.getValue().equals(orderState)) {
                    topLayout.setBackgroundResource(R.mipmap.order_detail_statu_return_success_bg);
                    stateNameText.setText(R.string.order_return_success);
                    addReturnInfo(detailJson, logisticsJson);
                } else if (OrderState.Cancel.getValue().equals(orderState)) {
                    topLayout.setBackgroundResource(R.mipmap.order_detail_statu_canceled_bg);
                    stateNameText.setText(R.string.order_canceled);
                } else if (OrderState.Finish.getValue().equals(orderState)) {
                    topLayout.setBackgroundResource(R.mipmap.order_detail_statu_finish_bg);
                    stateNameText.setText(R.string.order_finished);
                }

                // These rows are added for every state, after any state-specific rows.
                addReceiveAddr(logisticsJson);

                addGoodsList(orderJson, goodsArray);

                if (OrderListModel.isCrossOrder(orderType)) {
                    addWarehouseInfo(orderJson);
                }

                //金额信息区
                Double order_amt = orderJson.getDouble("order_amt");
                // Each amount is passed through Utils.nonNullDouble before PriceUtil formats it,
                // since getDouble returns null for a missing key.
                totalPriceText.setText(PriceUtil.formatPrice(Utils.nonNullDouble(order_amt)));
                Double discount_amt = orderJson.getDouble("discount_amt");
                discountText.setText(PriceUtil.formatPrice(Utils.nonNullDouble(discount_amt)));
                Double pay_amt = orderJson.getDouble("pay_amt");
                payAmtText.setText(PriceUtil.formatPrice(Utils.nonNullDouble(pay_amt)));
                // Tax is shown only for cross-border orders; other orders hide the tax area again,
                // which matters when a reload changes the order type.
                if (OrderListModel.isCrossOrder(orderType)) {
                    taxArea.setVisibility(android.view.View.VISIBLE);
                    Double order_tax = orderJson.getDouble("order_tax");
                    taxText.setText(PriceUtil.formatPrice(Utils.nonNullDouble(order_tax)));
                } else {
                    taxArea.setVisibility(android.view.View.GONE);
                }
                String deliveryType = orderJson.getString("delivery_type");
                if ("03".equals(deliveryType)) {
                    //只有快递的时候显示运费
                    Double shipment_fee = null;
                    // shipmentContent may be missing, in which case shipment_fee stays null and
                    // goes through nonNullDouble like the other amounts.
                    if (shipmentContentJson != null) shipment_fee = shipmentContentJson.getDouble("shipment_fee");
                    yfText.setText(Utils.buildPriceSpan(PriceUtil.formatPrice(Utils.nonNullDouble(shipment_fee))));
                    yfLayout.setVisibility(android.view.View.VISIBLE);
                } else {
                    yfLayout.setVisibility(android.view.View.GONE);
                }

                deliveryType = orderJson.getString("delivery_type");
                // Delivery type "01" shows only its label. "02" adds the expected delivery time,
                // for example a time "18:00" gives the expected-time label followed by "(18:00)".
                // "03" shows the express name with its code in brackets when present, for example
                // name "Courier" and code "SF1" give "Courier(SF1)". An unknown type changes none
                // of these views.
                if ("01".equals(deliveryType)) {
                    deliveryTypeText.setText(ResUtils.getString(R.string.receive_type_value1));
                    sendTimeText.setVisibility(android.view.View.GONE);
                    shipmentFeeLayout.setVisibility(android.view.View.GONE);
                } else if ("02".equals(deliveryType)) {
                    deliveryTypeText.setText(ResUtils.getString(R.string.receive_type_value2));
                    sendTimeText.setVisibility(android.view.View.VISIBLE);
                    shipmentFeeLayout.setVisibility(android.view.View.GONE);
                    String time = logisticsJson.getString("hope_delivery_end_time");
                    sendTimeText.setText(ResUtils.getString(R.string.expected_delivery_time) + "(" + time + ")");
                } else if ("03".equals(deliveryType)) {
                    deliveryTypeText.setText(ResUtils.getString(R.string.receive_type_value3));
                    sendTimeText.setVisibility(android.view.View.GONE);
                    String name = logisticsJson.getString("express_name");
                    String code = logisticsJson.getString("express_code");
                    shipmentFeeLayout.setVisibility(android.view.View.VISIBLE);
                    shipmentFeeText.setText(name);
                    if (!TextUtils.isEmpty(code))
                        shipmentFeeText.append("(" + code + ")");
                }

                orderNoText.setText(orderJson.getString("order_num"));
                createTimeText.setText(orderJson.getString("create_time"));
                payTimeText.setText(orderJson.getString("pay_time"));

                // Runs after the state branches because they may have made the action area
                // visible; read-only mode overrides them.
                if (view.isReadOnly()) {
                    optArea.setVisibility(android.view.View.GONE);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Adds the cross-border status row only when third_order_status_desc is non-empty. The
         * "reason" text is shown only when failed_reason is non-empty, and tapping it opens a
         * dialog with that reason. Inside this method the local name view is the inflated row, not
         * the presenter's view field.
         */
        private void addCrossStateInfo(JSONObject orderJson) {
            String state_desc = orderJson.getString("third_order_status_desc");
            if (TextUtils.isEmpty(state_desc)) return;

            // Inflating with a null parent means the row gets its layout params from dynamicArea
            // when it is added below.
            android.view.View view = activity.getLayoutInflater().inflate(R.layout.order_detail_corss_state_info_layout, null);
            TextView stateText = view.findViewById(R.id.tvState_order_detail_corss_state_info_layout);
            TextView reasonText = view.findViewById(R.id.tvReason_order_detail_corss_state_info_layout);
            stateText.setText(state_desc);
            // Final so the click listener below can capture it.
            final String failedReason = orderJson.getString("failed_reason");
            reasonText.setVisibility(TextUtils.isEmpty(failedReason) ? android.view.View.GONE : android.view.View.VISIBLE);
            reasonText.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    showApplyFailDialog(failedReason);
                }
            });
            dynamicArea.addView(view);
        }

        private void showApplyFailDialog(String msg) {
            YiJiaActionButton dialog = new YiJiaActionButton(activity);
            ((LinearLayout) dialog.findViewById(R.id.ll_root_view))
                .setBackgroundResource(R.drawable.dialog_alert_white_bg);
            ((TextView) dialog.findViewById(R.id.tv_title_dialog_action_button))
                .setTextColor(Color.parseColor("#222222"));
            ((TextView) dialog.findViewById(R.id.tv_message_dialog_action_button))
                .setTextColor(Color.parseColor("#666666"));
            ((Button) dialog.findViewById(R.id.btn_left_dialog_action_button))
                .setTextColor(Color.parseColor("#2FBAC8"));
            FrameLayout layout = dialog.findViewById(com.hr.lib.R.id.fl_center_dialog_action_button);
            // LinearLayout params are used, so the centre frame's parent inside the dialog must be
            // a LinearLayout for these margins to apply.
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
            param.setMargins(ConvertUtils.dp2px(20), ConvertUtils.dp2px(28),
                ConvertUtils.dp2px(20), ConvertUtils.dp2px(18));
            layout.setLayoutParams(param);
            dialog.setTitle(ResUtils.getString(R.string.apply_fail_reason)).setMessage(msg)
                .setNegativeButton(ResUtils.getString(R.string.i_know),null)
                .show();
        }

        /**
         * Adds one row with the delivery warehouse name; loadDetail calls it only for cross-border
         * orders, after the goods rows.
         */
        private void addWarehouseInfo(JSONObject orderJson) {
            android.view.View warehouseView = activity.getLayoutInflater().inflate(R.layout.order_detail_deliveray_warehouse_layout, null);
            TextView nameText_order_detail_deliveray_warehouse = warehouseView.findViewById(R.id.tvName_order_detail_deliveray_warehouse);
            nameText_order_detail_deliveray_warehouse.setText(orderJson.getString("delivery_warehouse_name"));
            dynamicArea.addView(warehouseView);
        }

        /**
         * Adds a shop header row, reusing the order-list shop item with its check box and state
         * text hidden and party_name as the title, then one row per product in array order. The
         * array must be non-null, because size() is called on it directly.
         */
        private void addGoodsList(JSONObject orderJson, JSONArray array) {
            android.view.View view = activity.getLayoutInflater().inflate(R.layout.adapter_orderlist_store_item_layout, null);
            android.view.View ivCheck = view.findViewById(R.id.ivCheck_adapter_orderlist_store_item_layout);
            ivCheck.setVisibility(android.view.View.GONE);
            android.view.View stateText = view.findViewById(R.id.tvState_adapter_orderlist_store_item_layout);
            stateText.setVisibility(android.view.View.GONE);
            TextView nameText = view.findViewById(R.id.tvName_adapter_orderlist_store_item_layout);
            nameText.setText(orderJson.getString("party_name"));
            dynamicArea.addView(view);
            for (int i = 0; i < array.size(); i++) {
                JSONObject json = array.getJSONObject(i);
                view = activity.getLayoutInflater().inflate(R.layout.adapter_order_confirm_goods_item_layout, null);
                ImageView logoImageView = view.findViewById(R.id.ivImg_adapter_order_confirm_goods_item_layout);
                // Glide loads the image asynchronously, so rows are added before their pictures
                // appear.
                Glide.with(activity).load(json.getString("list_image_url")).into(logoImageView);
                String activity_id = json.getString("activity_id");
                String activity_mark_image = json.getString("activity_mark_image");
                ImageView activityImage = view.findViewById(R.id.ivActivityType_adapter_order_confirm_goods_item_layout);
                // The activity badge is shown only for products in an activity; it is cleared
                // before loading so the slot shows nothing until the badge arrives.
                if (TextUtils.isEmpty(activity_id)) {
                    activityImage.setVisibility(android.view.View.GONE);
                } else {
                    activityImage.setImageDrawable(null);
                    activityImage.setVisibility(android.view.View.VISIBLE);
                    Glide.with(activity).load(activity_mark_image).into(activityImage);
                }
                TextView tvGoodsName = view.findViewById(R.id.tvGoodsName_adapter_order_confirm_goods_item_layout);
                GoodsInfo info = new GoodsInfo();
                info.product_name = json.getString("product_name");
                info.product_type_id = json.getString("product_type_id");
                tvGoodsName.setText(Utils.buildGoodsName(context, info));
                TextView tvPrice = view.findViewById(R.id.tvPrice_adapter_order_confirm_goods_item_layout);
                TextView tvPrice2 = view.findViewById(R.id.tvPrice2_adapter_order_confirm_goods_item_layout);
                // The strike-through flag is set on every row, but the second price is shown only
                // for activity products, where it holds the original price.
                tvPrice2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                activity_id = json.getString("activity_id");
                Double activity_price = json.getDouble("activity_price");
                Double org_price = json.getDouble("org_price");
                // With no activity_id the row shows org_price alone. With one it shows
                // activity_price and, struck through, the original price with a "￥" prefix, for
                // example 8.00 next to a struck "￥10.00".
                if (TextUtils.isEmpty(activity_id)) {
                    tvPrice.setText(PriceUtil.formatPrice(Utils.nonNullDouble(org_price)));
                    tvPrice2.setVisibility(android.view.View.GONE);
                } else {
                    tvPrice.setText(PriceUtil.formatPrice(Utils.nonNullDouble(activity_price)));
                    tvPrice2.setText("￥" + PriceUtil.formatPrice(Utils.nonNullDouble(org_price)));
                }
                TextView tvGoodsCount = view.findViewById(R.id.tvCount_adapter_order_confirm_goods_item_layout);
                // Quantity is shown as "X" followed by the raw string, for example "X2".
                tvGoodsCount.setText("X" + json.getString("quantity"));
                dynamicArea.addView(view);
            }
        }

        /**
         * Adds the receiver's name, phone and address from the logistics object; loadDetail calls
         * it for every state.
         */
        private void addReceiveAddr(JSONObject logisticsJson) {
            android.view.View view = activity.getLayoutInflater().inflate(R.layout.adapter_order_confirm_receiveaddr_item_layout, null);
            TextView tvReceiveName = view.findViewById(R.id.tvReceiveName_adapter_order_confirm_receiveaddr_item_layout);
            tvReceiveName.setText(logisticsJson.getString("user_name"));
            TextView tvPhoneNo = view.findViewById(R.id.tvReceivePhone_adapter_order_confirm_receiveaddr_item_layout);
            tvPhoneNo.setText(logisticsJson.getString("user_phone"));
            TextView tvReceiveAddressDetail = view.findViewById(R.id.tvReceiveAddr_adapter_order_confirm_receiveaddr_item_layout);
            tvReceiveAddressDetail.setText(logisticsJson.getString("user_address"));

            dynamicArea.addView(view);
        }

        /**
         * Adds the return row. Reason, apply time and photos are filled only when detailJson is
         * present, while the pick-up address, contact and phone always come from logisticsJson, so
         * that object must be non-null.
         */
        private void addReturnInfo(JSONObject detailJson, JSONObject logisticsJson) {
            android.view.View view = activity.getLayoutInflater().inflate(R.layout.order_detail_return_info_layout, null);
            if (detailJson != null) {
                TextView reasonText = view.findViewById(R.id.tvInfo_order_detail_return_info_layout);
                reasonText.setText(detailJson.getString("return_reason"));
                TextView timeText = view.findViewById(R.id.tvTime_order_detail_return_info_layout);
                timeText.setText(detailJson.getString("return_apply_time"));

                ImageView[] imageViews = new ImageView[4];
                imageViews[0] = view.findViewById(R.id.ivImg01_order_detail_return_info_layout);
                imageViews[1] = view.findViewById(R.id.ivImg02_order_detail_return_info_layout);
                imageViews[2] = view.findViewById(R.id.ivImg03_order_detail_return_info_layout);
                imageViews[3] = view.findViewById(R.id.ivImg04_order_detail_return_info_layout);
                // Four square photo slots share the screen width minus 62 dp. For example, a 1080
                // px screen at density 3 gives padding 186 px and a side of (1080 - 186) / 4 = 223
                // px, with the fraction dropped by integer division.
                int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 62, activity.getResources().getDisplayMetrics());
                int size = (Utils.getScreenWidth(activity) - padding) / 4;
                setSquareSize(imageViews[0], size);
                setSquareSize(imageViews[1], size);
                setSquareSize(imageViews[2], size);
                setSquareSize(imageViews[3], size);

                try {
                    // return_image is a comma-separated list of URLs, and each is trimmed, so "u1,
                    // u2" loads "u1" and "u2" into the first two slots. An empty or missing value
                    // hides the whole photo area.
                    String str = detailJson.getString("return_image");
                    if (!TextUtils.isEmpty(str)) {
                        String[] urlstrs = str.split(",");
                        // One URL is loaded into each of the four image slots, and extra URLs are
                        // dropped.
                        for (int i = 0; i < urlstrs.length && i < imageViews.length; i++) {
                            Glide.with(activity).load(urlstrs[i].trim()).into(imageViews[i]);
                        }
                    } else {
                        view.findViewById(R.id.llImgArea_order_detail_return_info_layout).setVisibility(android.view.View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            TextView addressText = view.findViewById(R.id.tvAddress_order_detail_return_info_layout);
            addressText.setText(logisticsJson.getString("self_pick_address"));
            TextView manText = view.findViewById(R.id.tvMan_order_detail_return_info_layout);
            manText.setText(logisticsJson.getString("self_pick_contact"));
            TextView telText = view.findViewById(R.id.tvTel_order_detail_return_info_layout);
            telText.setText(logisticsJson.getString("self_pick_phone"));

            dynamicArea.addView(view);
        }

        /**
         * Gives the image a width and height of size pixels. The cast requires the image's parent
         * to be a LinearLayout; any other parent throws, and loadDetail's catch then stops the
         * rendering.
         */
        private void setSquareSize(ImageView view, int size) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
            params.width = size;
            params.height = size;
            view.setLayoutParams(params);
        }

        /**
         * Adds the pick-up row with the pick-up code, address and phone; loadDetail adds it only
         * for orders waiting for pick-up.
         */
        private void addZitiInfo(JSONObject logisticsJson) {
            android.view.View view = activity.getLayoutInflater().inflate(R.layout.order_detail_ziti_info_layout, null);
            TextView codeText = view.findViewById(R.id.tvCode_order_detail_ziti_info_layout);
            codeText.setText(logisticsJson.getString("take_self_code"));
            TextView addressText = view.findViewById(R.id.tvAddress__order_detail_ziti_info_layout);
            addressText.setText(logisticsJson.getString("self_pick_address"));
            TextView telText = view.findViewById(R.id.tvTel__order_detail_ziti_info_layout);
            telText.setText(logisticsJson.getString("self_pick_phone"));

            dynamicArea.addView(view);
        }

        /**
         * Requests the detail for the view's order id, showing the loading indicator from start to
         * finish and passing a successful response to loadDetail. Errors only show the message, so
         * the page keeps whatever it last displayed. Called on attach and again after a successful
         * cancel or receipt.
         */
        public void requestOrderDetail() {
            HttpUtils.getOrderDetail(view.getOrderId(), new HttpWithoutNullViewCallback<String>(view) {
                @Override
                public void onSuccess2(String response) {
                    handleDetailResponse(response);
                }

                @Override
                public void onStart() {
                    view.showLoading();
                }

                public void handleDetailResponse(String response) {
                    loadDetail(response);
                }

                @Override
                public void onError(int code, int id, String msg) {
                    Presenter.this.showMessage(msg);
                }

                @Override
                public void onFinish() {
                    view.hideLoading();
                }
            });
        }

        /**
         * Shared by both action buttons: the tag set by loadDetail picks the flow, and a null tag
         * does nothing. The cast expects every non-null tag on these buttons to be an OrderOption.
         */
        private android.view.View.OnClickListener clickListener = new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                if (v.getTag() != null) {
                    OrderOption orderOption = (OrderOption) v.getTag();
                    if (orderOption == OrderOption.Cancel) {
                        cancelOrder();
                    } else if (orderOption == OrderOption.GoPay) {
                        payOrder();
                    } else if (orderOption == OrderOption.ApplyReturn) {
                        applyReturn();
                    } else if (orderOption == OrderOption.Receive) {
                        confirmReceive();
                    }
                }
            }
        };

        /**
         * Asks for confirmation first; only the positive button sends the cancel request. On
         * success the activity result is set to OK, so the screen that opened this one can see the
         * order changed, and the detail is reloaded to show the new state.
         */
        private void cancelOrder() {
            new YiJiaActionButton(activity)
                    .setTitle(ResUtils.getString(R.string.friendly_msg))
                    .setMessage(ResUtils.getString(R.string.order_cancel_msg))
                    .setNegativeButton(ResUtils.getString(R.string.cancel), null)
                    .setPositiveButton(ResUtils.getString(R.string.confirm), new android.view.View.OnClickListener() {
                        @Override
                        public void onClick(android.view.View v) {
                            HttpUtils.cancelOrder(view.getOrderId(), (HttpCallback) new HttpWithoutNullViewCallback<String>(view) {
                                @Override
                                public void onSuccess2(String response) {
                                    handleCancelResult(response);
                                }

                                @Override
                                public void onStart() {
                                    view.showLoading();
                                }

                                public void handleCancelResult(String response) {
                                    activity.setResult(Activity.RESULT_OK);
                                    requestOrderDetail();
                                }

                                @Override
                                public void onError(int code, int id, String msg) {
                                    Presenter.this.showMessage(msg);
                                }

                                @Override
                                public void onFinish() {
                                    view.hideLoading();
                                }
                            });
                        }
                    }).show();
        }

        /**
         * Looks up payment info for the saved order number, then opens the pay screen with it
         * under the extra "data" and request code 1, distinct from the 0 used by applyReturn.
         */
        private void payOrder() {
            HttpUtils.getOrdersByNumbers(new HttpWithoutNullViewCallback<ForPayResponseInfo>(view) {
                @Override
                public void onSuccess2(ForPayResponseInfo order) {
                    handlePayInfo(order);
                }

                @Override
                public void onStart() {
                    view.showLoading();
                }

                public void handlePayInfo(ForPayResponseInfo responseInfo) {
                    Intent intent = new Intent(activity, PayActivity.class);
                    intent.putExtra("data", responseInfo);
                    activity.startActivityForResult(intent, 1);
                }

                @Override
                public void onError(int code, int id, String msg) {
                    Presenter.this.showMessage(msg);
                }

                @Override
                public void onFinish() {
                    view.hideLoading();
                }
            }, orderNum);
        }

        /**
         * Confirms receipt after a dialog, following the same pattern as cancelOrder: the request
         * runs only on the positive button, and success sets RESULT_OK and reloads the detail.
         */
        private void confirmReceive() {
            new YiJiaActionButton(activity)
                    .setTitle(ResUtils.getString(R.string.friendly_msg))
                    .setMessage(ResUtils.getString(R.string.order_receive_msg))
                    .setNegativeButton(ResUtils.getString(R.string.cancel), null)
                    .setPositiveButton(ResUtils.getString(R.string.confirm), new android.view.View.OnClickListener() {
                        @Override
                        public void onClick(android.view.View v) {
                            HttpUtils.deleteOrder(view.getOrderId(), (HttpCallback) new HttpWithoutNullViewCallback<String>(view) {
                                @Override
                                public void onSuccess2(String response) {
                                    handleReceiveResult(response);
                                }

                                @Override
                                public void onStart() {
                                    view.showLoading();
                                }

                                public void handleReceiveResult(String response) {
                                    activity.setResult(Activity.RESULT_OK);
                                    requestOrderDetail();
                                }

                                @Override
                                public void onError(int code, int id, String msg) {
                                    Presenter.this.showMessage(msg);
                                }

                                @Override
                                public void onFinish() {
                                    view.hideLoading();
                                }
                            });
                        }
                    }).show();
        }

        /**
         * Opens the return-apply screen for this order with request code 0, passing the id under
         * the extra "orderId".
         */
        private void applyReturn() {
            Intent intent = new Intent(activity, OrderReturnApplyActivity.class);
            intent.putExtra("orderId", view.getOrderId());
            activity.startActivityForResult(intent, 0);
        }

    }

}
