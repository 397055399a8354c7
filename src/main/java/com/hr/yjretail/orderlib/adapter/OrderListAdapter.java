/*
 * Binds an order list in which each order appears as a store header row, goods rows, and a footer
 * row with totals and action buttons (item types 0, 1 and 2). Every value is read by key from the
 * model's data object. The footer decides from order status, order type and party type which
 * actions to show, and stores an OrderOption tag on each button so the click handler can tell
 * which action was tapped. setCheckable switches a selection checkbox on the store rows.
 */
package com.hr.yjretail.orderlib.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selraren.mobileframe.util.PriceUtil;
import com.hr.lib.adapter.BaseMultiItemAdapter;
import com.hr.yjretail.orderlib.R;
import com.hr.yjretail.orderlib.bean.GoodsInfo;
import com.hr.yjretail.orderlib.bean.OrderListModel;
import com.hr.yjretail.orderlib.bean.OrderOption;
import com.hr.yjretail.orderlib.bean.OrderState;
import com.hr.yjretail.orderlib.utils.Utils;

import java.util.List;

public class OrderListAdapter extends BaseMultiItemAdapter<OrderListModel> {
	/**
	 * Read only while a row is bound, so a change shows up only after the list is refreshed.
	 */
	private boolean checkable;
	private Activity activity;

	public OrderListAdapter(Activity activity, List<OrderListModel> data) {
		super(data);
		this.activity = activity;
		addItemType(0, R.layout.adapter_orderlist_store_item_layout);
		addItemType(1, R.layout.adapter_order_confirm_goods_item_layout);
		addItemType(2, R.layout.adapter_orderlist_option_item_layout);
	}

	public void setCheckable(boolean checkable){
		this.checkable = checkable;
	}

	@Override
	protected void convertMultiItem(BaseViewHolder holder, OrderListModel item, int itemType, int position) {
		if(itemType == 0){
			this.bindStore(holder, item, position);
		}else if(itemType == 1){
			this.bindGoods(holder, item, position);
		}else if(itemType == 2){
			this.bindOption(holder, item, position);
		}
	}

	private void bindStore(BaseViewHolder holder, OrderListModel item, int position){
		ImageView ivCheck = (ImageView) holder.getView(R.id.ivCheck_adapter_orderlist_store_item_layout);
		// Taps on the checkbox go to the adapter's child-click callback, and selected state comes
		// from item.isChecked.
		holder.addOnClickListener(R.id.ivCheck_adapter_orderlist_store_item_layout);

		ivCheck.setVisibility(this.checkable ? View.VISIBLE : View.GONE);
		ivCheck.setSelected(item.isChecked);

		holder.setText(R.id.tvName_adapter_orderlist_store_item_layout, item.data.getString("party_name"));

		holder.setText(R.id.tvState_adapter_orderlist_store_item_layout, OrderState.getStateName(item.data.getString("order_status")));
	}

	private void bindGoods(BaseViewHolder holder, OrderListModel item, int position){
		ImageView goodsIv = (ImageView) holder.getView(R.id.ivImg_adapter_order_confirm_goods_item_layout);
		Glide.with(this.activity).load(item.data.getString("list_image_url")).into(goodsIv);

		String activityId = item.data.getString("activity_id");
		String activityImaeUrl = item.data.getString("activity_mark_image");
		ImageView ivActivityType = (ImageView) holder.getView(R.id.ivActivityType_adapter_order_confirm_goods_item_layout);
		if(TextUtils.isEmpty(activityId)){
			ivActivityType.setVisibility(View.GONE);
		}else{
			ivActivityType.setImageDrawable(null);
			ivActivityType.setVisibility(View.VISIBLE);
			Glide.with(this.activity).load(activityImaeUrl).into(ivActivityType);
		}

		// A temporary GoodsInfo carrying only the name and product type id lets the name formatter
		// shared with the confirmation screen be reused.
		GoodsInfo goodsInfo = new GoodsInfo();
		goodsInfo.product_name = item.data.getString("product_name");
		goodsInfo.product_type_id = item.data.getString("product_type_id");
		holder.setText(R.id.tvGoodsName_adapter_order_confirm_goods_item_layout, Utils.buildGoodsName(mContext, goodsInfo));

		// Same pattern as the confirmation screen: org_price alone without an activity, or
		// activity_price with org_price struck through and prefixed by "￥" with one.
		if(TextUtils.isEmpty(activityId)){
			Double orgPrice = item.data.getDouble("org_price");
			holder.setText(R.id.tvPrice_adapter_order_confirm_goods_item_layout, PriceUtil.formatPrice(Utils.nonNullDouble(orgPrice)));
			holder.setGone(R.id.tvPrice2_adapter_order_confirm_goods_item_layout, false);
		}else{
			Double orgPrice = item.data.getDouble("org_price");
			Double activityPrice = item.data.getDouble("activity_price");
			holder.setText(R.id.tvPrice_adapter_order_confirm_goods_item_layout, PriceUtil.formatPrice(Utils.nonNullDouble(activityPrice)));
			TextView tvOldPrice = (TextView) holder.getView(R.id.tvPrice2_adapter_order_confirm_goods_item_layout);
			tvOldPrice.setVisibility(View.VISIBLE);
			tvOldPrice.setText("￥" + PriceUtil.formatPrice(Utils.nonNullDouble(orgPrice)));
			tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		}
		holder.setText(R.id.tvCount_adapter_order_confirm_goods_item_layout, "X"+item.data.getString("quantity"));
	}

	private void bindOption(BaseViewHolder holder, OrderListModel item, int position){
		Integer totalNum = item.data.getInteger("total_num");
		// A missing total_num shows as 0 instead of failing on unboxing.
		totalNum = totalNum == null ? 0 : totalNum;
		Double totalAmount = item.data.getDouble("total_amount");
		String info = activity.getResources().getString(R.string.order_group_info, totalNum, PriceUtil.formatPrice(Utils.nonNullDouble(totalAmount)));
		holder.setText(R.id.tvInfo_adapter_orderlist_option_item_layout, info);

		holder.addOnClickListener(R.id.tvOpt01_adapter_orderlist_option_item_layout);
		holder.addOnClickListener(R.id.tvOpt02_adapter_orderlist_option_item_layout);

		String orderStatus = item.data.getString("order_status");
		String orderType = item.data.getString("order_type");
		String partyType = item.data.getString("party_type");

		// Both the button area and the second button are hidden first, so a recycled row keeps no
		// buttons from its previous order. Statuses not matched below end with no buttons.
		holder.setGone(R.id.llOptArea_adapter_orderlist_option_item_layout, false);
		holder.setGone(R.id.tvOpt02_adapter_orderlist_option_item_layout, false);
		// Not paid: Cancel and GoPay.
		if(OrderState.NotPay.getValue().equals(orderStatus)){
			holder.setGone(R.id.llOptArea_adapter_orderlist_option_item_layout, true);

			holder.setText(R.id.tvOpt01_adapter_orderlist_option_item_layout, OrderOption.Cancel.getValue());
			holder.setTag(R.id.tvOpt01_adapter_orderlist_option_item_layout, OrderOption.Cancel);

			holder.setGone(R.id.tvOpt02_adapter_orderlist_option_item_layout, true);
			holder.setText(R.id.tvOpt02_adapter_orderlist_option_item_layout, OrderOption.GoPay.getValue());
			holder.setTag(R.id.tvOpt02_adapter_orderlist_option_item_layout, OrderOption.GoPay);
		}else if(OrderState.NotSend.getValue().equals(orderStatus)){
			holder.setGone(R.id.llOptArea_adapter_orderlist_option_item_layout, true);

			// Not sent: one button. Cross orders get Cancel. Others get ApplyReturn when party
			// type is "01" and Cancel when it is "02".
			if(OrderListModel.isCrossOrder(orderType)){
				holder.setText(R.id.tvOpt01_adapter_orderlist_option_item_layout, OrderOption.Cancel.getValue());
				holder.setTag(R.id.tvOpt01_adapter_orderlist_option_item_layout, OrderOption.Cancel);
			}else{
				if("01".equals(partyType)){
					holder.setText(R.id.tvOpt01_adapter_orderlist_option_item_layout, OrderOption.ApplyReturn.getValue());
					holder.setTag(R.id.tvOpt01_adapter_orderlist_option_item_layout, OrderOption.ApplyReturn);
				}else if("02".equals(partyType)){
					holder.setText(R.id.tvOpt01_adapter_orderlist_option_item_layout, OrderOption.Cancel.getValue());
					holder.setTag(R.id.tvOpt01_adapter_orderlist_option_item_layout, OrderOption.Cancel);
				}
			}
		}else if(OrderState.NotGet.getValue().equals(orderStatus)){
			// Not picked up: ApplyReturn only.
			holder.setGone(R.id.llOptArea_adapter_orderlist_option_item_layout, true);

			holder.setText(R.id.tvOpt01_adapter_orderlist_option_item_layout, OrderOption.ApplyReturn.getValue());
			holder.setTag(R.id.tvOpt01_adapter_orderlist_option_item_layout, OrderOption.ApplyReturn);
		}else if(OrderState.SendYet.getValue().equals(orderStatus)){
			// Sent: Cancel for cross orders, otherwise ApplyReturn, plus Receive as the second
			// button.
			holder.setGone(R.id.llOptArea_adapter_orderlist_option_item_layout, true);

			if(OrderListModel.isCrossOrder(orderType)){
				holder.setText(R.id.tvOpt01_adapter_orderlist_option_item_layout, OrderOption.Cancel.getValue());
				holder.setTag(R.id.tvOpt01_adapter_orderlist_option_item_layout, OrderOption.Cancel);
			}else{
				holder.setText(R.id.tvOpt01_adapter_orderlist_option_item_layout, OrderOption.ApplyReturn.getValue());
				holder.setTag(R.id.tvOpt01_adapter_orderlist_option_item_layout, OrderOption.ApplyReturn);
			}

			holder.setGone(R.id.tvOpt02_adapter_orderlist_option_item_layout, true);
			holder.setText(R.id.tvOpt02_adapter_orderlist_option_item_layout, OrderOption.Receive.getValue());
			holder.setTag(R.id.tvOpt02_adapter_orderlist_option_item_layout, OrderOption.Receive);
		}
	}
}
