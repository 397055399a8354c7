/*
 * Drives the send-wait screen with two requests: loading the unsent groups as an unpaged
 * distribution list, and confirming a list of send entries. Each call shows the view's loading
 * state while its network options are built, then reports a success flag to the matching view
 * method. The group query passes a null response on failure, while the confirm reports only the
 * flag. The confirm goes to the same endpoint the pick-wait presenter uses for its submission.
 */
package com.hr.yjretail.store.contract;

import com.hr.lib.contract.BaseContract;
import com.hr.yjretail.store.http.NetworkOption;
import com.hr.yjretail.store.http.StoreHttpCallback;
import com.hr.yjretail.store.http.StoreHttpUtils;
import com.hr.yjretail.store.http.bean.response.ApiResponse;
import com.hr.yjretail.store.http.bean.response.UserGroupResponse;

import java.util.List;
import java.util.Map;

/**
 * 待发货 契约
 *
 */
public interface TabSendWaitContract {

    interface View extends BaseContract.View {
        /*请求未发货小组结果回调*/
        void onUserGroupResult(boolean success, UserGroupResponse response);
        /*提交配送单回调*/
        void onSendSubmitResult(boolean success);
    }

    class Presenter extends BaseContract.Presenter<View> {

        /*请求未发货小组*/
        public void loadUserGroup() {
            // findDistributionList takes only the two fixed codes and two null filters, so unlike
            // the staff query this call has no page argument.
            StoreHttpUtils.findDistributionList("02", "01", null, null, new StoreHttpCallback<UserGroupResponse, View>(view) {

                @Override
                public NetworkOption createOption(View view) {
                    view.showLoading();
                    return super.createOption(view);
                }

                @Override
                public void onSuccess(View view, UserGroupResponse response) {
                    view.onUserGroupResult(true, response);
                }

                @Override
                public void onError(View view, int errorId, int errCode, String msg) {
                    view.onUserGroupResult(false, null);
                }
            });
        }

        /*发货*/
        public void submitSendList(List<Map> sendMap){
            // The list of maps in sendMap is handed on as given. The success response body is
            // ignored, and only the flag reaches the view.
            StoreHttpUtils.confirmDistributionDetail( sendMap, new StoreHttpCallback<ApiResponse, View>(view) {

                @Override
                public NetworkOption createOption(View view) {
                    view.showLoading();
                    return super.createOption(view);
                }

                @Override
                public void onSuccess(View view, ApiResponse response) {
                    view.onSendSubmitResult(true);
                }

                @Override
                public void onError(View view, int errorId, int errCode, String msg) {
                    view.onSendSubmitResult(false);
                }
            });
        }
    }
}
