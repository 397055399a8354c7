/*
 * Lets the sent-complete screen query distribution groups page by page. The presenter issues the
 * staff distribution query with its own pair of fixed codes plus the caller's department and
 * warehouse ids. It forwards success with the response, or failure with null, to the view.
 */
package com.hr.yjretail.store.contract;

import com.hr.lib.contract.BaseContract;
import com.hr.yjretail.store.http.NetworkOption;
import com.hr.yjretail.store.http.StoreHttpCallback;
import com.hr.yjretail.store.http.StoreHttpUtils;
import com.hr.yjretail.store.http.bean.response.NoUserGroupResponse;

/**
 * 已发货 契约
 *
 */
public interface TabSendCompleteContract {

    interface View extends BaseContract.View {
        /*查询已发货小组列表回调*/
        void onSendCompleteResult(boolean success, NoUserGroupResponse response);
    }

    class Presenter extends BaseContract.Presenter<View> {

        /*查询已发货小组列表*/
        public void querySendComplete(String whId, String deptId, int pageNo) {
            // Unlike the pick-wait query, the filters are passed through instead of null: deptId
            // fills the third argument and whId the fourth. The page number is stringified, so 2
            // becomes "2".
            StoreHttpUtils.findDistributionForStaff("03", "01", deptId, whId, pageNo + "", new StoreHttpCallback<NoUserGroupResponse, View>(view) {

                @Override
                public NetworkOption createOption(View view) {
                    view.showLoading();
                    return super.createOption(view);
                }

                @Override
                public void onSuccess(View view, NoUserGroupResponse response) {
                    view.onSendCompleteResult(true, response);
                }

                @Override
                public void onError(View view, int errorId, int errCode, String msg) {
                    view.onSendCompleteResult(false, null);
                }
            });
        }
    }
}
