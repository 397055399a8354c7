/*
 * Loads the store staff list for a person-picker view through one request. Its callback shows the
 * loading state, then passes either the StaffListResponse with true or null with false to
 * showStaffList.
 */
package com.hr.yjretail.store.contract;

import com.hr.lib.contract.BaseContract;
import com.hr.yjretail.store.http.StoreHttpCallback;
import com.hr.yjretail.store.http.StoreHttpUtils;
import com.hr.yjretail.store.http.bean.response.StaffListResponse;

public interface SlideChoosePersonContract {

    interface View extends BaseContract.View{

        void showStaffList(boolean isSuccess, StaffListResponse result);

    }

    class Presenter extends BaseContract.Presenter<View>{

        public void fetchStaffList() {
            // No arguments are sent, and the error codes and message are discarded, so the view
            // cannot tell why a load failed.
            StoreHttpUtils.findStoreStaffList(new StoreHttpCallback<StaffListResponse, View>(view) {

                @Override
                public com.hr.yjretail.store.http.NetworkOption createOption(View view) {
                    view.showLoading();
                    return super.createOption(view);
                }

                @Override
                public void onSuccess(View view, StaffListResponse result) {
                    view.showStaffList(true, result);
                }

                @Override
                public void onError(View view, int errorCode, int reasonCode, String message) {
                    view.showStaffList(false, null);
                }
            });
        }
    }
}
