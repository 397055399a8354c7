/*
 * Loads pages from findReturnListForStore with the fixed code "02" and reports each page to the
 * view, or null on failure.
 */
package com.hr.yjretail.store.contract;

import com.hr.lib.contract.BaseContract;
import com.hr.yjretail.store.http.NetworkOption;
import com.hr.yjretail.store.http.StoreHttpCallback;
import com.hr.yjretail.store.http.StoreHttpUtils;
import com.hr.yjretail.store.http.bean.response.SendGoodsReturnGoodsResponse;

public interface SendGoodsCompleteGetGoodsContract {
    interface View extends BaseContract.View {
        void showGetGoods(boolean success, SendGoodsReturnGoodsResponse response);
    }

    class Presenter extends BaseContract.Presenter<View> {
        public void loadGetGoods(int page) {
            // The send-goods return contract calls the same endpoint with "01". Apart from the
            // page, the fixed code is the only argument separating the two lists; the page is sent
            // as text.
            StoreHttpUtils.findReturnListForStore("02", page + "", new StoreHttpCallback<SendGoodsReturnGoodsResponse, View>(view) {
                @Override
                public NetworkOption createOption(View target) {
                    target.showLoading();
                    return super.createOption(target);
                }

                @Override
                public void onSuccess(View view, SendGoodsReturnGoodsResponse data) {
                    view.showGetGoods(true, data);
                }

                @Override
                public void onError(View target, int requestId, int errorType, String msg) {
                    // The error details are dropped, and the view receives only false and null.
                    target.showGetGoods(false, null);
                }
            });
        }
    }
}
