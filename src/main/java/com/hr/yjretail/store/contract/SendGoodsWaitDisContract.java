/*
 * Runs two store requests for the view and reports each outcome back to it: one loads the
 * distribution user groups, the other assigns an order for distribution. Each callback calls
 * view.showLoading() while building its options, then passes success or failure to a matching View
 * method. A failure always sends a false flag, and where a result is expected it sends null.
 */
package com.hr.yjretail.store.contract;

import com.hr.lib.contract.BaseContract;
import com.hr.yjretail.store.http.NetworkOption;
import com.hr.yjretail.store.http.StoreHttpCallback;
import com.hr.yjretail.store.http.StoreHttpUtils;
import com.hr.yjretail.store.http.bean.response.ApiResponse;
import com.hr.yjretail.store.http.bean.response.UserGroupResponse;

public interface SendGoodsWaitDisContract {

    interface View extends BaseContract.View{

        void showUserGroups(boolean isSuccess, UserGroupResponse result);

        void showSendResult(boolean isSuccess);

    }

    class Presenter extends BaseContract.Presenter<View>{

        public void fetchUserGroup() {
            // The two fixed "01" arguments are sent unchanged on every call. On error the view
            // gets false with a null response, so showUserGroups must handle null.
            StoreHttpUtils.findDistributionListForStore("01", "01", new StoreHttpCallback<UserGroupResponse, View>(view) {

                @Override
                public NetworkOption createOption(View view) {
                    view.showLoading();
                    return super.createOption(view);
                }

                @Override
                public void onSuccess(View view, UserGroupResponse result) {
                    view.showUserGroups(true, result);
                }

                @Override
                public void onError(View view, int errorCode, int reasonCode, String message) {
                    view.showUserGroups(false, null);
                }
            });
        }

        public void sendGoods(String orderId, String partyId, String notDistributedFlag, String approverId) {
            // Only success or failure reaches the view; the ApiResponse body and the error codes
            // and message are dropped.
            StoreHttpUtils.assignDistribution(orderId, partyId, notDistributedFlag, approverId, new StoreHttpCallback<ApiResponse, View>(view) {

                @Override
                public NetworkOption createOption(View view) {
                    view.showLoading();
                    return super.createOption(view);
                }

                @Override
                public void onSuccess(View view, ApiResponse result) {
                    view.showSendResult(true);
                }

                @Override
                public void onError(View view, int errorCode, int reasonCode, String message) {
                    view.showSendResult(false);
                }
            });
        }
    }
}
