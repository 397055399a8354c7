/*
 * Lets staff pick an order type. loadProductTypes fetches the list of staff product types, and
 * selectOrderType sends the chosen type to the server. Both show loading through createOption and
 * report only a success flag, with null data on a failed load. The chosen type is echoed back to
 * the view on success and on failure alike, so the view always knows which type the result refers
 * to.
 */
package com.hr.yjretail.store.contract;

import com.hr.lib.contract.BaseContract;
import com.hr.yjretail.store.http.NetworkOption;
import com.hr.yjretail.store.http.StoreHttpCallback;
import com.hr.yjretail.store.http.StoreHttpUtils;
import com.hr.yjretail.store.http.bean.response.ApiResponse;
import com.hr.yjretail.store.http.bean.response.StaffProductTypeListResponse;

public interface OrderChooseContract {

    interface View extends BaseContract.View {

        void showProductTypes(boolean success, StaffProductTypeListResponse result);

        /**
         * orderType is passed in both outcomes, so a failure handler can still name or retry the
         * type that was attempted.
         */
        void showSelectResult(boolean success, String orderType);
    }

    class Presenter extends BaseContract.Presenter<View> {

        public void loadProductTypes() {

            StoreHttpUtils.getStaffProductTypeList(new StoreHttpCallback<StaffProductTypeListResponse, View>(view) {
                @Override
                public NetworkOption createOption(View view) {
                    view.showLoading();
                    return super.createOption(view);
                }

                @Override
                public void onSuccess(View view, StaffProductTypeListResponse result) {
                    view.showProductTypes(true, result);
                }

                @Override
                public void onError(View view, int code, int error, String errorMsg) {
                    view.showProductTypes(false, null);
                }
            });
        }

        /**
         * orderType is captured by the anonymous callback, so it must stay effectively final
         * inside this method.
         */
        public void selectOrderType(String orderType) {

            StoreHttpUtils.setStaffProductTypeContext(orderType, new StoreHttpCallback<ApiResponse, View>(view) {
                @Override
                public NetworkOption createOption(View view) {
                    view.showLoading();
                    return super.createOption(view);
                }

                @Override
                public void onSuccess(View view, ApiResponse result) {
                    view.showSelectResult(true, orderType);
                }

                @Override
                public void onError(View view, int code, int error, String errorMsg) {
                    view.showSelectResult(false, orderType);
                }
            });
        }
    }
}
