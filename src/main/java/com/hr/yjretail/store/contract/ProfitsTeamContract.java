/*
 * Loads paged team gross-profit data through searchDeptGrossProfit and reports each page, or a
 * failure, to the attached view.
 */
package com.hr.yjretail.store.contract;

import com.hr.lib.contract.BaseContract;
import com.hr.yjretail.store.http.NetworkOption;
import com.hr.yjretail.store.http.StoreHttpCallback;
import com.hr.yjretail.store.http.StoreHttpUtils;
import com.hr.yjretail.store.http.bean.response.DeptGrossResponse;

public interface ProfitsTeamContract {
    interface View extends BaseContract.View {
        void showTeamProfits(boolean success, DeptGrossResponse response);
    }

    class Presenter extends BaseContract.Presenter<View> {
        /**
         * The int page is sent as text, so 2 goes over as "2". No page is cached, so refreshing or
         * paging forward means calling again with the wanted number.
         */
        public void loadTeamProfits(int page) {
            StoreHttpUtils.searchDeptGrossProfit(page + "", new StoreHttpCallback<DeptGrossResponse, View>(view) {

                @Override
                public NetworkOption createOption(View target) {
                    target.showLoading();
                    return super.createOption(target);
                }

                @Override
                public void onSuccess(View view, DeptGrossResponse data) {
                    view.showTeamProfits(true, data);
                }

                @Override
                public void onError(View target, int requestId, int errorType, String msg) {
                    target.showTeamProfits(false, null);
                }
            });
        }
    }
}
