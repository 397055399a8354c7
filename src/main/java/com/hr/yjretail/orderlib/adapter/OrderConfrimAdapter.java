/*
 * Binds the rows of an order confirmation list, each row drawn by one of eight layouts picked by
 * an integer item type. The constructor maps types 0 to 7 to layouts, and convertMultiItem sends
 * each model to a bind method that reads only the part of OrderConfirmModel it needs. Most rows
 * only display data, but the buyer row writes the typed name and ID card number back into the
 * shared model, and the receive-type row registers child clicks for the hosting screen to handle.
 */
package com.hr.yjretail.orderlib.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selraren.mobileframe.util.DateUtil;
import com.selraren.mobileframe.util.PriceUtil;
import com.hr.lib.adapter.BaseMultiItemAdapter;
import com.hr.lib.utils.ResUtils;
import com.hr.lib.utils.StringUtils;
import com.hr.yjretail.orderlib.R;
import com.hr.yjretail.orderlib.bean.GoodsInfo;
import com.hr.yjretail.orderlib.bean.OrderConfirmModel;
import com.hr.yjretail.orderlib.bean.ReceiveAddrInfo;
import com.hr.yjretail.orderlib.bean.StoreInfo;
import com.hr.yjretail.orderlib.utils.Utils;

import java.util.List;

public class OrderConfrimAdapter extends BaseMultiItemAdapter<OrderConfirmModel> {
	/**
	 * Used as the Glide context for the goods and activity-mark images.
	 */
	private Activity activity;

	public OrderConfrimAdapter(Activity activity, List<OrderConfirmModel> data) {
		super(data);
		this.activity = activity;

		// The numbers here must match the itemType values handled in convertMultiItem.
		addItemType(0, R.layout.adapter_order_confirm_receiveaddr_item_layout);
		addItemType(1, R.layout.adapter_order_confirm_store_item_layout);
		addItemType(2, R.layout.adapter_order_confirm_goods_item_layout);
		addItemType(3, R.layout.adapter_order_confirm_receivetype_item_layout);
		addItemType(4, R.layout.adapter_order_confirm_discount_item_layout);
		addItemType(5, R.layout.adapter_order_confirm_buy_person_item_layout);
		addItemType(6, R.layout.adapter_order_confirm_taxation_item_layout);
		addItemType(7, R.layout.adapter_order_confirm_excess_item_layout);
	}

	@Override
	protected void convertMultiItem(BaseViewHolder helper, OrderConfirmModel item, int itemType, int position) {
		// Types with no matching branch are left unbound.
		if (itemType == 0) {
			this.bindReceiveAddr(helper, item.receiveAddrInfo, position);
		} else if (itemType == 1) {
			this.bindStore(helper, item.storeInfo, position);
		} else if (itemType == 2) {
			this.bindGoods(helper, item.goodsInfo, position);
		} else if (itemType == 3) {
			this.bindReceiveType(helper, item, position);
		} else if (itemType == 4) {
			this.bindDiscount(helper, Utils.nonNullDouble(item.discount), position);
		} else if (itemType == 5) {
			this.bindBuyPerson(helper, item , position);
		} else if (itemType == 7) {
			this.bindExcess(helper, item , position);
		} else if (itemType == 6) {
			this.bindTaxation(helper, item , position);
		}
	}

	/**
	 * 加载收货地址信息
	 */
	private void bindReceiveAddr(final BaseViewHolder helper, ReceiveAddrInfo receiveAddrInfo, int position){
		helper.setText(R.id.tvReceiveName_adapter_order_confirm_receiveaddr_item_layout, receiveAddrInfo.receive_name);
		helper.setText(R.id.tvReceivePhone_adapter_order_confirm_receiveaddr_item_layout, receiveAddrInfo.receive_phone);
		helper.setText(R.id.tvReceiveAddr_adapter_order_confirm_receiveaddr_item_layout, receiveAddrInfo.receive_address);
	}

	/**
	 * 加载门店信息
	 */
	private void bindStore(final BaseViewHolder helper, StoreInfo storeInfo, final int position) {
		helper.setText(R.id.adapter_order_confirm_store_item_layout, storeInfo.party_name);
	}

	/**
	 * 加载商品信息
	 */
	private void bindGoods(final BaseViewHolder helper, GoodsInfo item, final int position) {
		ImageView goodsIv = (ImageView) helper.getView(R.id.ivImg_adapter_order_confirm_goods_item_layout);
		Glide.with(this.activity).load(item.list_image_url).into(goodsIv);

		ImageView ivActivityType = (ImageView) helper.getView(R.id.ivActivityType_adapter_order_confirm_goods_item_layout);
		// Clearing the drawable before loading keeps a recycled row from briefly showing an
		// earlier item's mark; rows with no activity id hide the mark.
		if(TextUtils.isEmpty(item.activity_id)){
			ivActivityType.setVisibility(View.GONE);
		}else{
			ivActivityType.setImageDrawable(null);
			ivActivityType.setVisibility(View.VISIBLE);
			Glide.with(this.activity).load(item.activity_mark_image).into(ivActivityType);
		}

		// Without an activity only sale_price is shown and the second price view is hidden. With
		// one, activity_price is the main price and sale_price is struck through below it. Both
		// branches set visibility, so a recycled row never keeps the other branch's state.
		if(TextUtils.isEmpty(item.activity_id)){
			helper.setText(R.id.tvPrice_adapter_order_confirm_goods_item_layout, PriceUtil.formatPrice(Utils.nonNullDouble(item.sale_price)));
			helper.setGone(R.id.tvPrice2_adapter_order_confirm_goods_item_layout, false);
		}else{
			helper.setText(R.id.tvPrice_adapter_order_confirm_goods_item_layout, PriceUtil.formatPrice(Utils.nonNullDouble(item.activity_price)));
			TextView tvOldPrice = (TextView) helper.getView(R.id.tvPrice2_adapter_order_confirm_goods_item_layout);
			tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			tvOldPrice.setText(PriceUtil.formatPrice(Utils.nonNullDouble(item.sale_price)));
			tvOldPrice.setVisibility(View.VISIBLE);
		}
		helper.setText(R.id.tvGoodsName_adapter_order_confirm_goods_item_layout, Utils.buildGoodsName(mContext, item));
		helper.setText(R.id.tvCount_adapter_order_confirm_goods_item_layout, "X"+String.valueOf(item.quantity));
	}

	/**
	 * 加载收获方式相关信息
	 */
	private void bindReceiveType(final BaseViewHolder helper, OrderConfirmModel item, final int position) {
		// These two views forward taps to the adapter's child-click callback, which lets the host
		// change the receive type or pick a delivery time.
		helper.addOnClickListener(R.id.tvReceiveType_adapter_order_confirm_receivetype_item_layout);
		helper.addOnClickListener(R.id.tvExpectedDeliveryTime_adapter_order_confirm_receivetype_item_layout);
		// setGone(id, true) shows the view, so only the area matching the chosen code ("01", "02"
		// or "03") stays visible. Any other code, including null, hides all three.
		helper.setGone(R.id.llReceiveType01Area_adapter_order_confirm_receivetype_item_layout, "01".equals(item.choiseReceiveType));
		helper.setGone(R.id.llReceiveType02Area_adapter_order_confirm_receivetype_item_layout, "02".equals(item.choiseReceiveType));
		helper.setGone(R.id.llShipment_adapter_order_confirm_receivetype_item_layout, "03".equals(item.choiseReceiveType));

		if("01".equals(item.choiseReceiveType)){
			helper.setText(R.id.tvReceiveType_adapter_order_confirm_receivetype_item_layout, R.string.receive_type_value1);
			// Pickup uses the store's address and contact, so storeInfo must be set whenever the
			// code is "01".
			helper.setText(R.id.tvTakeAddr_adapter_order_confirm_receivetype_item_layout, item.storeInfo.party_address);
			helper.setText(R.id.tvLinkMan_adapter_order_confirm_receivetype_item_layout, item.storeInfo.party_contact_name);
			helper.setText(R.id.tvLinkPhone_adapter_order_confirm_receivetype_item_layout, item.storeInfo.party_contact_phone);
		}else if("02".equals(item.choiseReceiveType)){
			helper.setText(R.id.tvReceiveType_adapter_order_confirm_receivetype_item_layout, R.string.receive_type_value2);
			// The expected time is set only after a delivery slot has been chosen, and is shown as
			// its endTime in yyyy-MM-dd HH:mm form.
			if(item.choiseOptionalDeliveryTime != null){
				helper.setText(R.id.tvExpectedDeliveryTime_adapter_order_confirm_receivetype_item_layout, DateUtil.format(item.choiseOptionalDeliveryTime.endTime, "yyyy-MM-dd HH:mm"));
			}
			helper.setText(R.id.tvTimeInfo_adapter_order_confirm_receivetype_item_layout, item.delivery_info);
		}else if("03".equals(item.choiseReceiveType)){
			helper.setText(R.id.tvReceiveType_adapter_order_confirm_receivetype_item_layout, R.string.receive_type_value3);
			// A missing shipmentContent, or a null field in it, becomes an empty string, so
			// neither text view gets null.
			String shipmentFee = item.shipmentContent != null ? StringUtils.nullToEmpty(item.shipmentContent.shipment_fee_content) : "";
			helper.setText(R.id.tvShipmentFee_adapter_order_confirm_receivetype_item_layout, Utils.buildPriceSpan(shipmentFee) );
			helper.setText(R.id.tvShipmenContent_adapter_order_confirm_receivetype_item_layout, item.shipmentContent != null ? StringUtils.nullToEmpty(item.shipmentContent.other_content) : "");
		}
	}

	private void bindDiscount(final BaseViewHolder helper, double discount, final int position) {
		helper.setText(R.id.tvPreferentialAmount_adapter_order_confirm_discount_item_layout, PriceUtil.formatPrice(discount));
	}

	/**
	 * Two-way binding: the model's name and ID card number fill the fields, and edits flow back
	 * into the same model object through the listeners below.
	 */
	private void bindBuyPerson(final BaseViewHolder helper, final OrderConfirmModel item, final int position) {
		final EditText nameEt = (EditText) helper.getView(R.id.etName_adapter_order_confirm_buy_person_item_layout);
		final EditText idCardET = (EditText) helper.getView(R.id.etIDCard_adapter_order_confirm_buy_person_item_layout);

		setIdCardHint(idCardET);

		helper.setText(R.id.etName_adapter_order_confirm_buy_person_item_layout, item.buyer_name);
		// The field shows a masked copy, never the stored number.
		helper.setText(R.id.etIDCard_adapter_order_confirm_buy_person_item_layout, maskIdCard(item.buyer_id_card));

		idCardET.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Masked text can't be edited into a real number, so gaining focus wipes both the
				// field and the stored value and the user retypes the whole number.
				if(hasFocus){
					idCardET.getText().clear();
					item.buyer_id_card = "";
				}
			}
		});

		idCardET.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Any text containing '*' is treated as the masked display and never stored. This
				// keeps the masked text set above from replacing the real number in the model.
				int temp = s.toString().indexOf("*");
				if(temp == -1){
					item.buyer_id_card = s.toString();
				}
			}
		});

		nameEt.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				item.buyer_name = s.toString();
			}
		});
	}

	/**
	 * 屏蔽身份证信息
	 */
	private String maskIdCard(String idCard){
		// Characters at indexes 6 to 13 become '*', and the rest are copied. "ABCDEFGHIJKLMNOPQR"
		// becomes "ABCDEF********OPQR". A string of 10 characters keeps its first six, then gets
		// four stars. Null or empty input returns "".
		StringBuffer buff = new StringBuffer();
		if(!TextUtils.isEmpty(idCard)){
			char[] cs = idCard.toCharArray();
			for(int i = 0; i < cs.length; i++){
				if(i >= 6 && i <= 13){
					buff.append("*");
				}else{
					buff.append(cs[i]);
				}
			}
		}
		return buff.toString();
	}

	private void bindExcess(final BaseViewHolder helper, OrderConfirmModel item, final int position) {
		TextView tvMsg = (TextView) helper.getView(R.id.tvMsg_adapter_order_confirm_excess_item_layout);
		tvMsg.setText(item.buy_tips);
	}

	private void bindTaxation(final BaseViewHolder helper, OrderConfirmModel item, final int position) {
		TextView tvAmount = (TextView) helper.getView(R.id.tvAmount_adapter_order_confirm_taxation_item_layout);
		tvAmount.setText(PriceUtil.formatPrice(Utils.nonNullDouble(item.tax_amt)));
	}

	private void setIdCardHint(EditText editText){
		// The hint joins both strings, and the second part, from s1.length() to the end, is drawn
		// at 70% of the text size.
		String s1 = ResUtils.getString(R.string.buy_person_idcard);
		String s2 = ResUtils.getString(R.string.buy_person_idcard2);

		SpannableString ss = new SpannableString(s1+s2);
		ss.setSpan(new RelativeSizeSpan(0.7f), s1.length(), s1.length() + s2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		editText.setHint(ss);
	}
}
