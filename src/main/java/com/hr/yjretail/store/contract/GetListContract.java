/*
 * Loads the self-pick order list for a phone number and passes it to showList, with null on
 * failure.
 */
package com.hr.yjretail.store.contract;

import com.hr.lib.contract.BaseContract;
import com.hr.yjretail.store.http.NetworkOption;
import com.hr.yjretail.store.http.StoreHttpCallback;
import com.hr.yjretail.store.http.StoreHttpUtils;
import com.hr.yjretail.store.http.bean.response.GetListResponse;

public interface GetListContract {

    interface View extends BaseContract.View {

        void showList(boolean success, GetListResponse result);
    }

    class Presenter extends BaseContract.Presenter<View> {

        public void loadList(String account) {

            StoreHttpUtils.findOrderSelfPickListByPhoneNum(account, new StoreHttpCallback<GetListResponse, View>(view) {
                @Override
                public NetworkOption createOption(View view) {
                    view.showLoading();
                    // Unlike the other calls in this contract set, builds a fresh NetworkOption
                    // with showErrorMessage set to false instead of returning the superclass
                    // default; the view still gets showList(false, null) when the call fails.
                    NetworkOption option = new NetworkOption();
                    option.showErrorMessage = false;
                    return option;
                }

                @Override
                public void onSuccess(View view, GetListResponse result) {
                    view.showList(true, result);
                }

                @Override
                public void onError(View view, int code, int error, String errorMsg) {
                    view.showList(false, null);
                }
            });
        }
    }
}
