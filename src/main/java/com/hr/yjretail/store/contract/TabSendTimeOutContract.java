/*
 * Loads timed-out distribution groups for the send-timeout screen. The presenter runs the same
 * paged staff distribution query as the other tabs, but with its own fixed codes and no department
 * or warehouse filter. It shows loading while the options are built, then hands the view a success
 * flag with the response, or a null response on failure.
 */
package com.hr.yjretail.store.contract;

import com.hr.lib.contract.BaseContract;
import com.hr.yjretail.store.http.NetworkOption;
import com.hr.yjretail.store.http.StoreHttpCallback;
import com.hr.yjretail.store.http.StoreHttpUtils;
import com.hr.yjretail.store.http.bean.response.NoUserGroupResponse;

/**
 *  发货超时 契约
 *
 */
public interface TabSendTimeOutContract {

    interface View extends BaseContract.View {
        /*查询订单超时小组结果回调*/
        void onSendTimeOutResult(boolean success, NoUserGroupResponse response);
    }

    class Presenter extends BaseContract.Presenter<View> {

        /*查询订单超时小组*/
        public void loadSendTimeOut(int pageNo) {
            // Both filters stay null and the page number is sent as text, so page 1 becomes "1".
            StoreHttpUtils.findDistributionForStaff("04", "01", null, null, pageNo + "", new StoreHttpCallback<NoUserGroupResponse, View>(view) {

                @Override
                public NetworkOption createOption(View view) {
                    view.showLoading();
                    return super.createOption(view);
                }

                @Override
                public void onSuccess(View view, NoUserGroupResponse response) {
                    view.onSendTimeOutResult(true, response);
                }

                @Override
                public void onError(View view, int errorId, int errCode, String msg) {
                    view.onSendTimeOutResult(false, null);
                }
            });
        }
    }
}
