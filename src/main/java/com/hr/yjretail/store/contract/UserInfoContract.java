/*
 * Queries the referral-registered user list for the user list screen. The presenter forwards
 * department, date, staff, warehouse and search-text filters to findReferralRegisterUserList,
 * showing loading while the request options are built. The view receives a status flag with the
 * response, or false with null when the call fails; error codes and messages are not passed on.
 */
package com.hr.yjretail.store.contract;

import com.hr.lib.contract.BaseContract;
import com.hr.yjretail.store.http.NetworkOption;
import com.hr.yjretail.store.http.StoreHttpCallback;
import com.hr.yjretail.store.http.StoreHttpUtils;
import com.hr.yjretail.store.http.bean.response.UserInfoResponse;

/**
 * 用户列表
 */
public interface UserInfoContract {
    interface View extends BaseContract.View {
        /**
         * A false statu always comes with a null response, so check the flag before reading the
         * response.
         */
        void onUserInfoResult(boolean statu, UserInfoResponse response);
    }

    class Presenter extends BaseContract.Presenter<View> {
        public void loadUserInfo(String decpId, String endDate, String startDate, String staffId, String wareHouseId, String seachText) {
            StoreHttpUtils.findReferralRegisterUserList(decpId, startDate, staffId, endDate, wareHouseId, seachText
                    , new StoreHttpCallback<UserInfoResponse, View>(view) {
                        @Override
                        public NetworkOption createOption(View view) {
                            view.showLoading();
                            return super.createOption(view);
                        }

                        @Override
                        public void onSuccess(View view, UserInfoResponse response) {
                            view.onUserInfoResult(true, response);
                        }

                        @Override
                        public void onError(View view, int errorId, int errCode, String msg) {
                            view.onUserInfoResult(false, null);
                        }
                    });
        }
    }
}
