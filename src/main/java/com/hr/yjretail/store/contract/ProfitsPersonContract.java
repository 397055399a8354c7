/*
 * Fetches the person's profit detail in a single request without paging and hands the result to
 * the view, with loading shown from createOption.
 */
package com.hr.yjretail.store.contract;

import com.hr.lib.contract.BaseContract;
import com.hr.yjretail.store.http.NetworkOption;
import com.hr.yjretail.store.http.StoreHttpCallback;
import com.hr.yjretail.store.http.StoreHttpUtils;
import com.hr.yjretail.store.http.bean.response.ProfitsResponse;

public interface ProfitsPersonContract {
    interface View extends BaseContract.View {
        void showPersonProfits(boolean success, ProfitsResponse response);
    }

    class Presenter extends BaseContract.Presenter<View> {
        /**
         * Takes no arguments, so every call repeats the same request. The view gets the
         * ProfitsResponse on success, or null with false on error.
         */
        public void loadPersonProfits() {
            StoreHttpUtils.findProfitDataDetail(new StoreHttpCallback<ProfitsResponse, View>(view) {
                @Override
                public NetworkOption createOption(View target) {
                    // Loading is shown on the callback target before the default network option is
                    // returned.
                    target.showLoading();
                    return super.createOption(target);
                }

                @Override
                public void onSuccess(View view, ProfitsResponse data) {
                    view.showPersonProfits(true, data);
                }

                @Override
                public void onError(View target, int requestId, int errorType, String msg) {
                    target.showPersonProfits(false, null);
                }
            });
        }
    }
}
