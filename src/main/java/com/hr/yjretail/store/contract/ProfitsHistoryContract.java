/*
 * Loads one page of profit history per call and hands it to the view. Loading is shown first, and
 * on error the view gets null with a false flag.
 */
package com.hr.yjretail.store.contract;

import com.hr.lib.contract.BaseContract;
import com.hr.yjretail.store.http.NetworkOption;
import com.hr.yjretail.store.http.StoreHttpCallback;
import com.hr.yjretail.store.http.StoreHttpUtils;
import com.hr.yjretail.store.http.bean.response.ProfitsHistoryResponse;

public interface ProfitsHistoryContract {
    interface View extends BaseContract.View {
        void showProfitsHistory(boolean success, ProfitsHistoryResponse response);
    }

    class Presenter extends BaseContract.Presenter<View> {
        /**
         * The page goes over as its decimal string, so page 1 becomes "1". No paging state is kept
         * here, so the caller must track and pass the next page itself.
         */
        public void loadProfitsHistory(int page) {
            StoreHttpUtils.searchProfitDataDetail(page + "", new StoreHttpCallback<ProfitsHistoryResponse, View>(view) {
                @Override
                public NetworkOption createOption(View target) {
                    target.showLoading();
                    return super.createOption(target);
                }

                @Override
                public void onSuccess(View view, ProfitsHistoryResponse data) {
                    view.showProfitsHistory(true, data);
                }

                @Override
                public void onError(View target, int requestId, int errorType, String msg) {
                    target.showProfitsHistory(false, null);
                }
            });
        }
    }
}
