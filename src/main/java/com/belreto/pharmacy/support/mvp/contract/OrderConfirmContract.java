/*
 * Submits a confirmed order for payment and reports the outcome through showSaveOrderResult.
 */
package com.belreto.pharmacy.support.mvp.contract;

import android.support.annotation.NonNull;

import com.company.common.base.CommonPresenter;
import com.company.common.base.CommonView;
import com.belreto.pharmacy.support.constant.PharmacyDynamicValue;
import com.belreto.pharmacy.support.network.action.PharmacyNetworkObserver;
import com.belreto.pharmacy.support.network.bean.request.SaveOrderForPayRequest;
import com.belreto.pharmacy.support.network.bean.response.SaveOrderForPayResponse;
import com.belreto.pharmacy.support.network.retrofit.PharmacyApi;

/**
 * OrderConfirmContract
 */
public interface OrderConfirmContract {
    interface View extends CommonView {
        void showSaveOrderResult(boolean success, SaveOrderForPayResponse response);
    }

    class Presenter extends CommonPresenter<View> {
        /**
         * Writes the current user id onto the caller's request object before sending it. This
         * replaces any user_id already set and changes the caller's own instance. No loading
         * indicator is shown, because the observer keeps the default option.
         */
        public void saveOrderForPay(SaveOrderForPayRequest request) {
            request.user_id = PharmacyDynamicValue.getUserId();
            PharmacyApi.createOrderService().saveOrderForPay(request)
                    .compose(getView().bindToLifecycle())
                    .subscribe(new PharmacyNetworkObserver<View, SaveOrderForPayResponse>(this) {
                        @Override
                        public void onResponseSuccess(@NonNull View view, @NonNull SaveOrderForPayResponse response) {
                            view.showSaveOrderResult(true,response);
                        }

                        @Override
                        public void onValidResponse(@NonNull View view, @NonNull SaveOrderForPayResponse response) {
                            // Unlike the other failure paths in these presenters, the server
                            // response is passed along with the false flag so the view can read
                            // it. Only a transport error gives null.
                            view.showSaveOrderResult(false,response);
                        }

                        @Override
                        public void onRequestError(@NonNull View view, @NonNull Throwable e) {
                            view.showSaveOrderResult(false,null);
                        }
                    });
        }
    }
}
