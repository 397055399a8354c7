/*
 * Loads staff user info for the personal center screen with a request that takes no filters. It
 * shows loading while the options are built, then passes the view a status flag with the response,
 * or false with null on failure.
 */
package com.hr.yjretail.store.contract;

import com.hr.lib.contract.BaseContract;
import com.hr.yjretail.store.http.NetworkOption;
import com.hr.yjretail.store.http.StoreHttpCallback;
import com.hr.yjretail.store.http.StoreHttpUtils;
import com.hr.yjretail.store.http.bean.response.UserCenterResponse;

/**
 * 个人中心界面契约
 */
public interface UserCenterContract {

    interface View extends BaseContract.View{
        void onUserCenterResult(boolean statu,UserCenterResponse response);
    }

    class Presenter extends BaseContract.Presenter<View> {
        public void loadUserCenter(){
            // The callback is the only argument, so repeated calls issue the same request.
            StoreHttpUtils.findStaffUserInfo(new StoreHttpCallback<UserCenterResponse, View>(view) {
                @Override
                public NetworkOption createOption(View view) {
                    view.showLoading();
                    return super.createOption(view);
                }

                @Override
                public void onSuccess(View view, UserCenterResponse response) {
                    view.onUserCenterResult(true,response);
                }

                @Override
                public void onError(View view, int errorId, int errCode, String msg) {
                    view.onUserCenterResult(false,null);
                }
            });
        }
    }
}
