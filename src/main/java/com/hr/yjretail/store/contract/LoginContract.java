/*
 * Logs in with phone and password. On success it stores the response through StoreSP before
 * telling the view, and on failure it reports false.
 */
package com.hr.yjretail.store.contract;

import com.hr.lib.contract.BaseContract;
import com.hr.yjretail.store.http.NetworkOption;
import com.hr.yjretail.store.http.StoreHttpCallback;
import com.hr.yjretail.store.http.StoreHttpUtils;
import com.hr.yjretail.store.http.bean.response.LoginResponse;
import com.hr.yjretail.store.utils.StoreSP;

public interface LoginContract {

    interface View extends BaseContract.View {

        void showLoginResult(boolean success);
    }

    class Presenter extends BaseContract.Presenter<View> {

        public void login(String phone, String pwd) {

            StoreHttpUtils.loginByPwd(phone, pwd, new StoreHttpCallback<LoginResponse, View>(view) {
                @Override
                public NetworkOption createOption(View view) {
                    view.showLoading();
                    return super.createOption(view);
                }

                @Override
                public void onSuccess(View view, LoginResponse result) {
                    // Saving comes before showLoginResult(true), so any view code that runs on
                    // success can already read the stored login info.
                    StoreSP.getInstance().saveLoginInfo(result);

                    view.showLoginResult(true);
                }

                @Override
                public void onError(View view, int code, int error, String errorMsg) {
                    view.showLoginResult(false);
                }
            });
        }
    }
}
