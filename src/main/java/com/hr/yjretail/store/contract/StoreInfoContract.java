/*
 * Fetches the store's information with one getTeamData request and hands it to the view, showing
 * the loading state while the callback builds its options.
 */
package com.hr.yjretail.store.contract;

import com.hr.lib.contract.BaseContract;
import com.hr.yjretail.store.http.NetworkOption;
import com.hr.yjretail.store.http.StoreHttpCallback;
import com.hr.yjretail.store.http.StoreHttpUtils;
import com.hr.yjretail.store.http.bean.response.StoreInfoResponse;

public interface StoreInfoContract {

    interface View extends BaseContract.View{

        void showStoreInfo(boolean isSuccess, StoreInfoResponse result);

    }

    class Presenter extends BaseContract.Presenter<View>{

        public void fetchStoreInfo() {
            // The first argument is passed as null. On failure showStoreInfo gets false and null,
            // so the view must not read fields from the result then.
            StoreHttpUtils.getTeamData(null, new StoreHttpCallback<StoreInfoResponse, View>(view) {

                @Override
                public NetworkOption createOption(View view) {
                    view.showLoading();
                    return super.createOption(view);
                }

                @Override
                public void onSuccess(View view, StoreInfoResponse result) {
                    view.showStoreInfo(true, result);
                }

                @Override
                public void onError(View view, int errorCode, int reasonCode, String message) {
                    view.showStoreInfo(false, null);
                }
            });
        }
    }
}
