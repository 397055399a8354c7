/*
 * Runs the receive-address screen: it loads the user's saved address, registers a phone login
 * together with a new address, or saves an edited address. Each action sends one HttpUtils request
 * whose callback shows the inherited view's loading indicator in onStart, hides it in onFinish and
 * turns errors into a message. Success paths post an RxBus event keyed by a string tag, then close
 * the view. Registration also stores the returned login data and may open another screen through
 * the inherited activity.
 */
package com.hr.yjretail.orderlib.contract;

import android.content.Intent;

import com.hr.lib.contract.BaseContract;
import com.hr.lib.utils.SharedUtils;
import com.hr.yjretail.orderlib.R;
import com.hr.yjretail.orderlib.bean.ReceiveAddrInfo;
import com.hr.yjretail.orderlib.bean.UserInfo;
import com.hr.yjretail.orderlib.http.HttpUtils;
import com.hr.yjretail.orderlib.http.HttpWithoutNullViewCallback;
import com.hr.yjretail.orderlib.http.ListResponse;
import com.hr.yjretail.orderlib.utils.ExternalLinksHandle;
import com.hr.yjretail.orderlib.utils.ToastUtils;
import com.hwangjr.rxbus.RxBus;

import java.util.HashMap;

public interface EditReceiveAddressContract {

	class Presenter extends BaseContract.Presenter<View> {
		
		/**
		 * Only the first record of the returned list reaches the view. An empty or missing list
		 * leaves the screen as it was.
		 */
		public void loadAddress() {
			//暂时取list的第一个
			HttpUtils.getReceiveAddrList(new HttpWithoutNullViewCallback<ListResponse<ReceiveAddrInfo>>(view) {
				@Override
				public void onSuccess2(ListResponse<ReceiveAddrInfo> result) {
					handleAddressList(result);
				}
				
				@Override
				public void onStart() {
					view.showLoading();
				}
				
				public void handleAddressList(ListResponse<ReceiveAddrInfo> response) {
					// A null response, a null records list and an empty list all return quietly,
					// so showAddress is never called with nothing to show.
					if(response == null || response.records == null || response.records.isEmpty()) {
						return;
					}
					view.showAddress(response.records.get(0));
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
		 * addr must be non-null because each field is read directly. A null field is still put
		 * into the map as a null value, since HashMap allows it. The keys are the snake_case field
		 * names, sent alongside the phone, code and platform.
		 */
		public void register(String loginPhoneNum, String verifyCode, String loginPlatForm, ReceiveAddrInfo addr) {
			HashMap<String, String> params = new HashMap<>();
			params.put("address", addr.address);
			params.put("area_code", addr.area_code);
			params.put("area_name", addr.area_name);
			params.put("city_code", addr.city_code);
			params.put("city_name", addr.city_name);
			params.put("detail_address", addr.detail_address);
			params.put("location_address", addr.location_address);
			params.put("location_name", addr.location_name);
			params.put("location_type_code", addr.location_type_code);			
			params.put("location_type_name", addr.location_type_name);
			params.put("locations", addr.locations);
			params.put("poi_id", addr.poi_id);			
			params.put("province_code", addr.province_code);
			params.put("province_name", addr.province_name);
			params.put("receive_name", addr.receive_name);
			params.put("receive_phone", addr.receive_phone);
			
			HttpUtils.loginByPhone(loginPhoneNum, verifyCode, loginPlatForm, params, new HttpWithoutNullViewCallback<UserInfo>(view) {
				@Override
				public void onSuccess2(UserInfo result) {
					handleLogin(result);
				}
				
				@Override
				public void onStart() {
					view.showLoading();
				}
				
				public void handleLogin(UserInfo user) {
					// Subscribers must listen on exactly this tag string as written, or they will
					// not receive the event.
					RxBus.get().post("tag_regiester_success", "regiest success");
					
					// The Object cast makes the call bind to a putValue overload that accepts
					// Object. Token and phone are taken from the server's UserInfo, not from the
					// arguments.
					SharedUtils.putValue("login_token", (Object) user.login_token);
					SharedUtils.putValue("login_phone_num", (Object) user.phone_num);
					
					// When openGoodsDetail returns false, the main screen is started by its action
					// string instead. In both cases the view is finished afterwards.
					if(!ExternalLinksHandle.openGoodsDetail(activity)){
						// 跳转到MainActivity
						Intent intent = new Intent("com.hr.yjretail.view.MainActivity");
                        activity.startActivity(intent);
                    }
					
					view.finishView();
					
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
		 * On success the screen shows a toast, posts "tag_edit_success" so listeners can refresh,
		 * and closes. On failure it only shows the message and stays open.
		 */
		public void updateAddress(ReceiveAddrInfo addr) {
			HttpUtils.saveReceiveAddr(addr, new HttpWithoutNullViewCallback<String>(view) {
				@Override
				public void onSuccess2(String result) {
					handleUpdateSuccess(result);
				}
				
				@Override
				public void onStart() {
					view.showLoading();
				}
				
				public void handleUpdateSuccess(String result) {
					ToastUtils.showSuccessToastResource(activity, R.string.receive_addr_update_success);
					RxBus.get().post("tag_edit_success", "edit success");
					view.finishView();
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
	 * Adds to the base view the one callback loadAddress needs to render the chosen address.
	 */
	interface View extends BaseContract.View {
		
		public void showAddress(ReceiveAddrInfo addr);
	}

}
