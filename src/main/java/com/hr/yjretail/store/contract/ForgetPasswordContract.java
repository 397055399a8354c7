/*
 * Runs a two-step password reset. requestCode asks the server to send a reset code for an account,
 * and resetPassword submits the account, the received code and the new password. Both calls show
 * loading through createOption and report only a success flag to the view, dropping the server's
 * error code and message.
 */
package com.hr.yjretail.store.contract;

import com.hr.lib.contract.BaseContract;
import com.hr.yjretail.store.http.NetworkOption;
import com.hr.yjretail.store.http.StoreHttpCallback;
import com.hr.yjretail.store.http.StoreHttpUtils;
import com.hr.yjretail.store.http.bean.response.ApiResponse;

public interface ForgetPasswordContract {

    interface View extends BaseContract.View {

        void showResult(boolean success);

        /**
         * The Android view passed to requestCode comes back here unchanged, so the view can act on
         * the same widget that started the request.
         */
        void showCodeResult(boolean success, android.view.View codeView);
    }

    class Presenter extends BaseContract.Presenter<View> {

        /**
         * codeView is captured by the anonymous callback and returned in both the success and the
         * error path.
         */
        public void requestCode(String account, android.view.View codeView) {

            StoreHttpUtils.sendForgetPwdCode(account, new StoreHttpCallback<ApiResponse, View>(view) {
                @Override
                public NetworkOption createOption(View view) {
                    view.showLoading();
                    return super.createOption(view);
                }

                @Override
                public void onSuccess(View view, ApiResponse response) {
                    view.showCodeResult(true, codeView);
                }

                @Override
                public void onError(View view, int code, int error, String errorMsg) {
                    view.showCodeResult(false, codeView);
                }
            });
        }

        public void resetPassword(String account, String code, String password) {

            // updateLoginPwdBySms takes password first, then account, then code, an order
            // different from this method's parameters; keep that order if either signature
            // changes.
            StoreHttpUtils.updateLoginPwdBySms(password, account, code, new StoreHttpCallback<ApiResponse, View>(view) {
                @Override
                public NetworkOption createOption(View view) {
                    view.showLoading();
                    return super.createOption(view);
                }

                @Override
                public void onSuccess(View view, ApiResponse result) {
                    view.showResult(true);
                }

                @Override
                public void onError(View view, int code, int error, String errorMsg) {
                    view.showResult(false);
                }
            });
        }
    }
}
