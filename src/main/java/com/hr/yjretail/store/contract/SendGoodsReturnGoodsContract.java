/*
 * Lists store return records with the fixed code "01" and submits a return action for one goods
 * line of an order. Each runs through its own request that shows loading first. Both actions
 * report to the view with a success flag, and this presenter does not reload the list after a
 * submit.
 */
package com.hr.yjretail.store.contract;

import com.hr.lib.contract.BaseContract;
import com.hr.yjretail.store.http.NetworkOption;
import com.hr.yjretail.store.http.StoreHttpCallback;
import com.hr.yjretail.store.http.StoreHttpUtils;
import com.hr.yjretail.store.http.bean.response.ApiResponse;
import com.hr.yjretail.store.http.bean.response.SendGoodsReturnGoodsResponse;

public interface SendGoodsReturnGoodsContract {
    interface View extends BaseContract.View {
        void showSendGoods(boolean success, SendGoodsReturnGoodsResponse response);
        void showSubmitResult(boolean success);
    }

    class Presenter extends BaseContract.Presenter<View> {
        public void loadSendGoods(int page) {
            // Page 2 is sent as "2". The "01" code stays the same on every call, and the
            // complete-get-goods contract uses the same endpoint with "02".
            StoreHttpUtils.findReturnListForStore("01", page + "", new StoreHttpCallback<SendGoodsReturnGoodsResponse, View>(view) {
                @Override
                public NetworkOption createOption(View target) {
                    target.showLoading();
                    return super.createOption(target);
                }

                @Override
                public void onSuccess(View view, SendGoodsReturnGoodsResponse data) {
                    view.showSendGoods(true, data);
                }

                @Override
                public void onError(View target, int requestId, int errorType, String msg) {
                    target.showSendGoods(false, null);
                }
            });
        }

        /**
         * All four strings go unchanged to returnDistribution in this order. The ApiResponse body
         * is ignored, and only showSubmitResult receives the outcome.
         */
        public void submitSendGoods(String orderId, String goodsId, String actionType, String returnReason) {
            StoreHttpUtils.returnDistribution(orderId, goodsId, actionType, returnReason, new StoreHttpCallback<ApiResponse, View>(view) {
                @Override
                public NetworkOption createOption(View target) {
                    target.showLoading();
                    return super.createOption(target);
                }

                @Override
                public void onSuccess(View view, ApiResponse data) {
                    view.showSubmitResult(true);
                }

                @Override
                public void onError(View target, int requestId, int errorType, String msg) {
                    target.showSubmitResult(false);
                }
            });
        }
    }
}
