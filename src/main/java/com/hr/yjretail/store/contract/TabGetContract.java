/*
 * Looks up self-pickup orders for a view: either one order's pickup code by order id, or a list
 * matched by a search string. Both requests show the loading state while their options are built.
 * Each reports through its own View method and passes null data on failure.
 */
package com.hr.yjretail.store.contract;

import com.hr.lib.contract.BaseContract;
import com.hr.yjretail.store.http.NetworkOption;
import com.hr.yjretail.store.http.StoreHttpCallback;
import com.hr.yjretail.store.http.StoreHttpUtils;
import com.hr.yjretail.store.http.bean.response.GetCodeResponse;
import com.hr.yjretail.store.http.bean.response.GetListResponse;

public interface TabGetContract {

    interface View extends BaseContract.View{

        void showGetCode(boolean isSuccess, GetCodeResponse result);

        /**
         * param carries back the search string the list was fetched with, in both success and
         * failure.
         */
        void showGetList(boolean isSuccess, GetListResponse result, String param);

    }

    class Presenter extends BaseContract.Presenter<View>{

        public void fetchGetCode(final String orderId) {
            // On failure the code, sub-code and message are dropped and the view gets false with
            // null.
            StoreHttpUtils.findOrderSelfPick(orderId, new com.hr.yjretail.store.http.StoreHttpCallback<GetCodeResponse, View>(view){

                @Override
                public NetworkOption createOption(View view) {
                    view.showLoading();
                    return super.createOption(view);
                }

                @Override
                public void onSuccess(View view, GetCodeResponse result) {
                    view.showGetCode(true, result);
                }

                @Override
                public void onError(View view, int code, int subCode, String message) {
                    view.showGetCode(false, null);
                }

            });
        }

        public void fetchGetList(final String paramString) {
            // paramString is final so the anonymous callback can hand it back to showGetList. This
            // lets the view match the result to the query that produced it.
            StoreHttpUtils.findOrderSelfPickListByPhoneNum(paramString, new StoreHttpCallback<GetListResponse, View>(view) {
                @Override
                public NetworkOption createOption(View view) {
                    view.showLoading();
                    return super.createOption(view);
                }

                @Override
                public void onSuccess(View view, GetListResponse result) {
                    view.showGetList(true, result, paramString);
                }

                @Override
                public void onError(View view, int code, int subCode, String message) {
                    view.showGetList(false, null, paramString);
                }
            });
        }


    }
}
