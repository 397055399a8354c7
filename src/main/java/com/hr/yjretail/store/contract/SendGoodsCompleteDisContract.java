/*
 * Loads pages of distribution groups using fixed filter codes and reports each page, or a failure,
 * to the view.
 */
package com.hr.yjretail.store.contract;

import com.hr.lib.contract.BaseContract;
import com.hr.yjretail.store.http.NetworkOption;
import com.hr.yjretail.store.http.StoreHttpCallback;
import com.hr.yjretail.store.http.StoreHttpUtils;
import com.hr.yjretail.store.http.bean.response.NoUserGroupResponse;

public interface SendGoodsCompleteDisContract {
    interface View extends BaseContract.View {
        void showDisGroups(boolean success, NoUserGroupResponse response);
    }

    class Presenter extends BaseContract.Presenter<View> {
        public void loadDisSendGoods(int page) {
            // Only the page varies: "01" and "03" are sent as they are on every call, and the page
            // goes as text, so page 4 is sent as "4".
            StoreHttpUtils.findAssignedDistributionList("01", "03", page + "", new StoreHttpCallback<NoUserGroupResponse, View>(view) {
                @Override
                public NetworkOption createOption(View target) {
                    target.showLoading();
                    return super.createOption(target);
                }

                @Override
                public void onSuccess(View view, NoUserGroupResponse data) {
                    view.showDisGroups(true, data);
                }

                @Override
                public void onError(View target, int requestId, int errorType, String msg) {
                    // Errors carry no data to the view; the request id, error type and message are
                    // dropped here.
                    target.showDisGroups(false, null);
                }
            });
        }
    }
}
