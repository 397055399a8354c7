/*
 * Changes the logged-in staff password through one request. On success it stores the token the
 * server returns, then tells the view the outcome.
 */
package com.hr.yjretail.store.contract;

import com.hr.lib.contract.BaseContract;
import com.hr.lib.utils.SharedUtils;
import com.hr.yjretail.store.http.NetworkOption;
import com.hr.yjretail.store.http.StoreHttpCallback;
import com.hr.yjretail.store.http.StoreHttpUtils;
import com.hr.yjretail.store.http.bean.response.ModifyPasswordResponse;

public interface PasswordModifyContract {
    interface View extends BaseContract.View {
        void showModifyResult(boolean success);
    }

    class Presenter extends BaseContract.Presenter<View> {
        public void changePassword(String oldPwd, String newPwd) {
            StoreHttpUtils.updateStaffLoginPwd(oldPwd, newPwd, new StoreHttpCallback<ModifyPasswordResponse, View>(view) {
                @Override
                public NetworkOption createOption(View target) {
                    target.showLoading();
                    return super.createOption(target);
                }

                @Override
                public void onSuccess(View view, ModifyPasswordResponse data) {
                    // The token is saved before showModifyResult runs, so the stored login_token
                    // already holds the new value when the view reacts. On error nothing is stored
                    // and the old value stays.
                    SharedUtils.putValue("login_token", (Object) data.login_token);
                    view.showModifyResult(true);
                }

                @Override
                public void onError(View target, int requestId, int errorType, String msg) {
                    target.showModifyResult(false);
                }
            });
        }
    }
}
