/*
 * Drives the goods detail screen, using the product, party and activity ids the view returns for
 * each request. Loading the detail renders it; adding to the cart is followed by a cart-summary
 * request that fills and shows or hides the count badge. Buying computes a total price, submits an
 * order, parses the reply with OrderConfirmContract's parser and opens OrderConfirmActivity with
 * the result. For return code 103, certain error codes close the screen, and during purchase two
 * others reload the detail.
 */
package com.hr.yjretail.orderlib.contract;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import com.selraren.mobileframe.util.PriceUtil;
import com.hr.lib.contract.BaseContract;
import com.hr.yjretail.orderlib.R;
import com.hr.yjretail.orderlib.bean.GoodsInfo;
import com.hr.yjretail.orderlib.bean.OrderConfirmModel;
import com.hr.yjretail.orderlib.bean.ShareInfo;
import com.hr.yjretail.orderlib.http.HttpUtils;
import com.hr.yjretail.orderlib.http.HttpWithoutNullViewCallback;
import com.hr.yjretail.orderlib.utils.ToastUtils;
import com.hr.yjretail.orderlib.utils.Utils;
import com.hr.yjretail.orderlib.view.OrderConfirmActivity;

import java.util.ArrayList;

public interface GoodsDetailContract {

	class Presenter extends BaseContract.Presenter<View> {
		/**
		 * Only delegates to the base class and starts no request, so the detail loads only when
		 * loadGoodsDetail is called.
		 */
		@Override
		public void onViewAttached() {
			super.onViewAttached();
		}

		public void loadGoodsDetail() {
			HttpUtils.getGoodsDetail(view.getActivityId(), view.getPartyId(), view.getProductId(), new HttpWithoutNullViewCallback<GoodsInfo>(view) {
				@Override
				public void onSuccess2(GoodsInfo result) {
					handleGoodsDetail(result);
				}

				@Override
				public void onStart() {
					view.showLoading();
				}

				public void handleGoodsDetail(GoodsInfo info) {
					view.showGoodsDetail(info);
				}

				@Override
				public void onError(int returnCode, int errorCode, String errorMsg) {
					showMessage(errorMsg);
					
					// Only returnCode 103 is inspected. Error codes 11000, 11010, 11030 and 16100
					// close the screen after the message is shown, and any other code just leaves
					// the message.
					if(returnCode == 103) {
						switch(errorCode) {
						case 11000:
						case 11010:
						case 11030:
						case 16100:
							view.finishView();
							break;
						default:
							break;
						}
					}
				}

				@Override
				public void onFinish() {
					view.hideLoading();
				}

			});
		}

		/**
		 * quantity is forwarded unchanged; on success the cart badge is refreshed by a second
		 * request.
		 */
		public void addToCart(int quantity) {
			HttpUtils.addToCart(view.getActivityId(), view.getPartyId(), view.getProductId(), quantity, new HttpWithoutNullViewCallback<String>(view) {
				@Override
				public void onSuccess2(String result) {
					handleAddToCart(result);
				}

				@Override
				public void onStart() {
					view.showLoading();
				}

				public void handleAddToCart(String result) {
					ToastUtils.showSuccessToastResource(activity, R.string.add_cart_success);
					loadCartCount();
				}

				@Override
				public void onError(int returnCode, int errorCode, String errorMsg) {
					showMessage(errorMsg);
				}

				@Override
				public void onFinish() {
					view.hideLoading();
				}

			});
		}

		/**
		 * The callback overrides neither onStart nor onError, so no loading indicator is shown and
		 * failures get the base callback's handling.
		 */
		public void loadCartCount() {
			HttpUtils.getCartSummary(new HttpWithoutNullViewCallback<String>(view) {
				@Override
				public void onSuccess2(String result) {
					updateCartCount(result);
				}

				public void updateCartCount(String result) {
					// The text is set only when the view still supplies the count TextView.
					if(view.getCartCountView() != null) {
						view.getCartCountView().setText(result);
					} 
				}

				@Override
				public void onFinish() {
					// onFinish runs after success or failure, so after a failed request the
					// previous text decides visibility. For example, "" or "0" hides the badge and
					// "3" shows it.
					String result = view.getCartCountView().getText().toString();
					if(TextUtils.isEmpty(result) || "0".equals(result)) {
						view.getCartCountView().setVisibility(android.view.View.GONE);
					} else {
						view.getCartCountView().setVisibility(android.view.View.VISIBLE);
					}
				}
				
			});
		}
		
		/**
		 * With a current promotion, its activity id and promotion price are used. Otherwise
		 * actionId stays null and sale_price is used. For example, a promotion price of 9.9 with
		 * quantity 3 passes 9.9 and 3 to PriceUtil.multiplyPrice, and that product is sent as the
		 * order price.
		 */
		public void buyNow(GoodsInfo info, int quantity, String shareIfn, String sourceType) {
			String actionId = null;		//商品活动id
			double price;	//商品价格
			if(info.current_prom_ifn != null) {
				actionId= info.current_prom_ifn.activity_id;
				price = PriceUtil.multiplyPrice(Utils.nonNullDouble(info.current_prom_ifn.promotion_price).doubleValue(), quantity);
			} else {
				price = PriceUtil.multiplyPrice(Utils.nonNullDouble(info.sale_price).doubleValue(), quantity);
			}
			
			HttpUtils.submitShareOrder(actionId, info.party_id,  info.product_id, price, quantity, shareIfn, sourceType, new HttpWithoutNullViewCallback<String>(view) {
				
				@Override
				public void onSuccess2(String result) {
					handleOrderConfirm(result);
				}
				
				@Override
				public void onStart() {
					view.showLoading();
				}
				
				public void handleOrderConfirm(String result) {
					// The order reply string is converted with the order-confirm presenter's
					// static parser, and the list travels to the next screen under the
					// "orderConfirmData" extra.
					ArrayList<OrderConfirmModel> models = OrderConfirmContract.Presenter.parseOrderConfirmModels(result);
					Intent intent = new Intent(activity, OrderConfirmActivity.class);
					intent.putExtra("orderConfirmData", models);
					activity.startActivity(intent);
				}
				
				@Override
				public void onError(int returnCode, int errorCode, String errorMsg) {
					showMessage(errorMsg);
					
					// The same four codes close the screen. 11020 and 11040 instead reload the
					// goods detail so the page reflects current data, and other codes under 103 do
					// nothing further.
					if(returnCode == 103) {
						switch(errorCode) {
						case 11000:
						case 11010:
						case 11030:
						case 16100:
							view.finishView();
							break;
						case 11020:
						case 11040:
							loadGoodsDetail();	//重新加载商品详情
							break;
						}
					}
					
				}
				
				@Override
				public void onFinish() {
					view.hideLoading();
				}
				
			});
		}
		
		/**
		 * Argument order here is product, party, activity, unlike the other HttpUtils calls in
		 * this presenter.
		 */
		public void loadShareInfo() {
			HttpUtils.getShareInfo(view.getProductId(), view.getPartyId(), view.getActivityId(), new HttpWithoutNullViewCallback<ShareInfo>(view) {
				@Override
				public void onSuccess2(ShareInfo result) {
					handleShareInfo(result);
				}
				
				@Override
				public void onStart() {
					view.showLoading();
				}
				
				public void handleShareInfo(ShareInfo info) {
					view.showShareInfo(info);
				}
				
				@Override
				public void onError(int returnCode, int errorCode, String errorMsg) {
					showMessage(errorMsg);
				}
				
				@Override
				public void onFinish() {
					view.hideLoading();
				}
				
			});
		}
	}

	/**
	 * Supplies the three ids every request reads and the TextView used as the cart badge.
	 */
	interface View extends BaseContract.View {
		
		public TextView getCartCountView();

		public void showGoodsDetail(GoodsInfo goodsInfo);
		
		public String getProductId();
		
		public String getActivityId();
		
		public String getPartyId();
		
		public void showShareInfo(ShareInfo info);

	}

}
