/*
 * Lists return-goods records a page at a time and submits a handling decision for one record. Each
 * runs through its own request that shows loading and reports a success flag to the view. The two
 * calls are independent, and submitting does not reload the list from here.
 */
package com.hr.yjretail.store.contract;

import com.hr.lib.contract.BaseContract;
import com.hr.yjretail.store.http.NetworkOption;
import com.hr.yjretail.store.http.StoreHttpCallback;
import com.hr.yjretail.store.http.StoreHttpUtils;
import com.hr.yjretail.store.http.bean.response.ApiResponse;
import com.hr.yjretail.store.http.bean.response.ReturnGoodsListResponse;

public interface ReturnGoodsContract {
    interface View extends BaseContract.View {
        void showUpdateResult(boolean success);
        void showReturnGoods(boolean success, ReturnGoodsListResponse response);
    }

    class Presenter extends BaseContract.Presenter<View> {
        public void loadReturnGoods(int page) {
            // The first argument is fixed at "02" on every call, so only the page varies between
            // requests; page 1 is sent as "1".
            StoreHttpUtils.findReturnList("02", page + "", new StoreHttpCallback<ReturnGoodsListResponse, View>(view) {
                @Override
                public NetworkOption createOption(View target) {
                    target.showLoading();
                    return super.createOption(target);
                }

                @Override
                public void onSuccess(View view, ReturnGoodsListResponse data) {
                    view.showReturnGoods(true, data);
                }

                @Override
                public void onError(View target, int requestId, int errorType, String msg) {
                    target.showReturnGoods(false, null);
                }
            });
        }

        /**
         * Both strings go unchanged to handelReturnOrder. The view learns only whether the call
         * succeeded, through showUpdateResult.
         */
        public void updateReturnGoods(String returnGoodsNo, String handleModel) {
            StoreHttpUtils.handelReturnOrder(returnGoodsNo, handleModel, new StoreHttpCallback<ApiResponse, View>(view) {
                @Override
                public NetworkOption createOption(View target) {
                    target.showLoading();
                    return super.createOption(target);
                }

                @Override
                public void onSuccess(View view, ApiResponse data) {
                    view.showUpdateResult(true);
                }

                @Override
                public void onError(View target, int requestId, int errorType, String msg) {
                    target.showUpdateResult(false);
                }
            });
        }
    }
}
