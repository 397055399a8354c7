/*
 * Drives the main screen with three independent requests: the count of orders waiting to be
 * handled, the app version info, and the staff user info. The first two report to the view with a
 * success flag and null data on failure. The third only writes to StoreSP and never touches the
 * view. Only loadMain can show loading, and only when asked.
 */
package com.hr.yjretail.store.contract;

import com.hr.lib.contract.BaseContract;
import com.hr.yjretail.store.http.NetworkOption;
import com.hr.yjretail.store.http.StoreHttpCallback;
import com.hr.yjretail.store.http.StoreHttpUtils;
import com.hr.yjretail.store.http.bean.response.CheckUpdateResponse;
import com.hr.yjretail.store.http.bean.response.MainResponse;
import com.hr.yjretail.store.http.bean.response.UserCenterResponse;
import com.hr.yjretail.store.utils.StoreSP;

public interface MainContract {

    interface View extends BaseContract.View {

        void showMain(boolean success, MainResponse response);

        void showUpdate(boolean success, CheckUpdateResponse result);
    }

    class Presenter extends BaseContract.Presenter<View> {

        /**
         * showLoading is captured by the callback, so a caller can refresh quietly by passing
         * false.
         */
        public void loadMain(boolean showLoading) {

            StoreHttpUtils.getWaitHandelOrderCount(new StoreHttpCallback<MainResponse, View>(view) {
                @Override
                public NetworkOption createOption(View view) {
                    if (showLoading) {
                        view.showLoading();
                    }
                    return super.createOption(view);
                }

                @Override
                public void onSuccess(View view, MainResponse response) {
                    view.showMain(true, response);
                }

                @Override
                public void onError(View view, int code, int error, String errorMsg) {
                    view.showMain(false, null);
                }
            });
        }

        public void checkUpdate() {

            StoreHttpUtils.getAppVersionInfo(new StoreHttpCallback<CheckUpdateResponse, View>(view) {
                @Override
                public NetworkOption createOption(View view) {
                    return super.createOption(view);
                }

                @Override
                public void onSuccess(View view, CheckUpdateResponse result) {
                    view.showUpdate(true, result);
                }

                @Override
                public void onError(View view, int code, int error, String errorMsg) {
                    view.showUpdate(false, null);
                }
            });
        }

        /**
         * No createOption override, so no loading is shown. On success the response goes straight
         * to StoreSP, and on error nothing happens, leaving stored info untouched by this call.
         */
        public void saveUserCenter() {

            StoreHttpUtils.findStaffUserInfo(new StoreHttpCallback<UserCenterResponse, View>(view) {
                @Override
                public void onSuccess(View view, UserCenterResponse response) {
                    StoreSP.getInstance().saveUserCenterInfo(response);
                }

                @Override
                public void onError(View view, int code, int error, String errorMsg) {

                }
            });
        }
    }
}
