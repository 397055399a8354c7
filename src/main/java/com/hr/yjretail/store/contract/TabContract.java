/*
 * Lets a view load the staff member's product type list and submit one chosen type. Both requests
 * show the loading state as their options are built. Each reports back through its own View
 * method, with a boolean for success.
 */
package com.hr.yjretail.store.contract;

import com.hr.lib.contract.BaseContract;
import com.hr.yjretail.store.http.StoreHttpCallback;
import com.hr.yjretail.store.http.StoreHttpUtils;
import com.hr.yjretail.store.http.bean.response.ApiResponse;
import com.hr.yjretail.store.http.bean.response.StaffProductTypeListResponse;

public interface TabContract {

    interface View extends BaseContract.View{

        void showProductTypes(boolean isSuccess, StaffProductTypeListResponse result);

        /**
         * Receives the submitted type in both outcomes, so the view knows which selection the
         * result refers to.
         */
        void showProductTypeResult(boolean isSuccess, String productType);
    }

    class Presenter extends BaseContract.Presenter<View>{

        public void fetchProductTypes() {
            // On error the list is null, so showProductTypes must check isSuccess before using it.
            StoreHttpUtils.getStaffProductTypeList(new StoreHttpCallback<StaffProductTypeListResponse, View>(view) {
                @Override
                public com.hr.yjretail.store.http.NetworkOption createOption(View view) {
                    view.showLoading();
                    return super.createOption(view);
                }

                @Override
                public void onSuccess(View view, StaffProductTypeListResponse result) {
                    view.showProductTypes(true, result);
                }

                @Override
                public void onError(View view, int errorCode, int reasonCode, String message) {
                    view.showProductTypes(false, null);
                }
            });
        }

        /**
         * productType is final because the anonymous callback captures it to echo back to the
         * view. The ApiResponse body is ignored and only success or failure is reported.
         */
        public void submitProductType(final String productType) {
            StoreHttpUtils.setStaffProductTypeContext(productType, new StoreHttpCallback<ApiResponse, View>(view) {
                @Override
                public com.hr.yjretail.store.http.NetworkOption createOption(View view) {
                    view.showLoading();
                    return super.createOption(view);
                }

                @Override
                public void onSuccess(View view, ApiResponse result) {
                    view.showProductTypeResult(true, productType);
                }

                @Override
                public void onError(View view, int errorCode, int reasonCode, String message) {
                    view.showProductTypeResult(false, productType);
                }
            });
        }

    }
}
