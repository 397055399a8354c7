/*
 * Submits a pick-complete step for one order through findDistributionForStaff. It reports the
 * NoUserGroupResponse, or null on failure, to showPickComplete with a success flag.
 */
package com.hr.yjretail.store.contract;

import com.hr.lib.contract.BaseContract;
import com.hr.yjretail.store.http.StoreHttpCallback;
import com.hr.yjretail.store.http.StoreHttpUtils;
import com.hr.yjretail.store.http.bean.response.NoUserGroupResponse;

public interface TabPickCompleteContract {

    interface View extends BaseContract.View{

        void showPickComplete(boolean isSuccess, NoUserGroupResponse response);

    }

    class Presenter extends BaseContract.Presenter<View>{

        public void submitPickComplete(int order_id) {
            // The two fixed codes and two empty strings are sent on every call. The int id is
            // turned into text by concatenation, so order 42 is sent as "42". The loading state is
            // shown as the options are built.
            StoreHttpUtils.findDistributionForStaff("03" ,"02", "", "", order_id+"", new StoreHttpCallback<NoUserGroupResponse, View>(view) {
                @Override
                public com.hr.yjretail.store.http.NetworkOption createOption(View view) {
                    view.showLoading();
                    return super.createOption(view);
                }

                @Override
                public void onSuccess(View view, NoUserGroupResponse result) {
                    view.showPickComplete(true, result);
                }

                @Override
                public void onError(View view, int errorCode, int reasonCode, String message) {
                    view.showPickComplete(false, null);
                }
            });
        }
    }
}
