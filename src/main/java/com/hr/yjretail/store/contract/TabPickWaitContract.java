/*
 * Defines the view callbacks and presenter for the pick-wait screen. The presenter either sends a
 * paged staff distribution query or confirms a pick list through StoreHttpUtils, and reports each
 * outcome to the view as a success flag. Both requests show the view's loading state while their
 * network options are built, then use the default options. On failure the error id, code and
 * message are dropped, so the view only learns that the call failed.
 */
package com.hr.yjretail.store.contract;

import com.hr.lib.contract.BaseContract;
import com.hr.yjretail.store.http.NetworkOption;
import com.hr.yjretail.store.http.StoreHttpCallback;
import com.hr.yjretail.store.http.StoreHttpUtils;
import com.hr.yjretail.store.http.bean.response.ApiResponse;
import com.hr.yjretail.store.http.bean.response.NoUserGroupResponse;

import java.util.List;
import java.util.Map;

/**
 * 待拣货 契约
 *
 */
public interface TabPickWaitContract {

    /**
     * The screen implements this; a failed group query always arrives with success false and a
     * null response.
     */
    interface View extends BaseContract.View {
        /*查询未拣货小组列表回调*/
        void onNoUserGroupResult(boolean success, NoUserGroupResponse response);
        /*拣货单提交回调*/
        void onSubmitResult(boolean success);
    }

    class Presenter extends BaseContract.Presenter<View> {

        /*查询未拣货小组列表*/
        public void loadNoUserGroup(int pageNo) {
            // The two fixed codes and both null filters are passed exactly as given, and the page
            // number is sent as its decimal string, so page 3 becomes "3".
            StoreHttpUtils.findDistributionForStaff("02", "02", null, null, pageNo + "", new StoreHttpCallback<NoUserGroupResponse, View>(view) {

                @Override
                public NetworkOption createOption(View view) {
                    view.showLoading();
                    return super.createOption(view);
                }

                @Override
                public void onSuccess(View view, NoUserGroupResponse response) {
                    view.onNoUserGroupResult(true, response);
                }

                @Override
                public void onError(View view, int errorId, int errCode, String msg) {
                    view.onNoUserGroupResult(false, null);
                }
            });
        }

        /*提交拣货单*/
        public void submitPickList(List<Map> sendMap){
            StoreHttpUtils.confirmDistributionDetail( sendMap, new StoreHttpCallback<ApiResponse, View>(view) {

                @Override
                public NetworkOption createOption(View view) {
                    view.showLoading();
                    return super.createOption(view);
                }

                @Override
                public void onSuccess(View view, ApiResponse response) {
                    view.onSubmitResult(true);
                }

                @Override
                public void onError(View view, int errorId, int errCode, String msg) {
                    view.onSubmitResult(false);
                }
            });
        }
    }
}
