/*
 * Fetches the detail of one return order by its id and passes it to the view, or null on failure.
 */
package com.hr.yjretail.store.contract;

import com.hr.lib.contract.BaseContract;
import com.hr.yjretail.store.http.StoreHttpCallback;
import com.hr.yjretail.store.http.StoreHttpUtils;
import com.hr.yjretail.store.http.bean.response.ReturnGoodsDetailResponse;

public interface ReturnGoodsDetailContract {
    interface View extends BaseContract.View {
        void showReturnGoodsDetail(boolean success, ReturnGoodsDetailResponse response);
    }

    class Presenter extends BaseContract.Presenter<View> {
        public void loadReturnGoodsDetail(String orderId) {
            // Unlike the other contracts here, this callback does not override createOption, so
            // this presenter makes no showLoading call before the request.
            StoreHttpUtils.getReturnOrderDetails(orderId, new StoreHttpCallback<ReturnGoodsDetailResponse, View>(view) {
                @Override
                public void onSuccess(View view, ReturnGoodsDetailResponse data) {
                    view.showReturnGoodsDetail(true, data);
                }

                @Override
                public void onError(View target, int requestId, int errorType, String msg) {
                    target.showReturnGoodsDetail(false, null);
                }
            });
        }
    }
}
