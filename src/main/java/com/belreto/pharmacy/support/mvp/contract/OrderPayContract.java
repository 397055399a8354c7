/*
 * Runs a two-step payment: confirmPay validates the chosen pay way, submits it with the current
 * user id and keeps the server's out_trade_no, and queryPayResult later asks for the result of
 * that trade. The trade number lives in the Presenter's outTradeNo field, so queryPayResult
 * depends on an earlier successful confirmPay on the same Presenter instance. Each step reports to
 * the View with a success flag and passes nulls on any failure.
 */
package com.belreto.pharmacy.support.mvp.contract;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.company.common.base.CommonPresenter;
import com.company.common.base.CommonView;
import com.company.common.network.action.NetworkOption;
import com.belreto.pharmacy.support.R;
import com.belreto.pharmacy.support.bean.OrderPayWayBean;
import com.belreto.pharmacy.support.constant.PharmacyDynamicValue;
import com.belreto.pharmacy.support.network.action.PharmacyNetworkObserver;
import com.belreto.pharmacy.support.network.bean.request.ConfirmPayOrderRequest;
import com.belreto.pharmacy.support.network.bean.response.ConfirmPayResponse;
import com.belreto.pharmacy.support.network.bean.response.PayResultResponse;
import com.belreto.pharmacy.support.network.retrofit.PharmacyApi;

public interface OrderPayContract {
    interface View extends CommonView {
        void showConfirmResult(boolean isSuccess, ConfirmPayResponse response, OrderPayWayBean payWayBean);

        void showPayResult(boolean isSuccess, PayResultResponse response);
    }

    class Presenter extends CommonPresenter<View> {
        /**
         * Written only by a successful confirmPay whose response carries data, and read by
         * queryPayResult; it stays null until then.
         */
        private String outTradeNo;

        public void confirmPay(OrderPayWayBean payWayBean) {

            // A null bean, or an empty order string or pay method, shows the unknown-error string
            // and sends no request.
            if (payWayBean == null
                    || TextUtils.isEmpty(payWayBean.orderNumStr)
                    || TextUtils.isEmpty(payWayBean.payMethod)) {
                getView().showToast(getView().getStringRes(R.string.pharmacy_unknown_error));
                return;
            }

            PharmacyApi.createOrderService()
                    .confirmPayOrder(new ConfirmPayOrderRequest(
                            payWayBean.orderNumStr,
                            payWayBean.payMethod,
                            PharmacyDynamicValue.getUserId()
                    ))
                    .compose(getView().bindToLifecycle())
                    .subscribe(new PharmacyNetworkObserver<View, ConfirmPayResponse>(this) {
                        @Override
                        protected NetworkOption createOption(@NonNull View view) {
                            view.showLoading();
                            return super.createOption(view);
                        }

                        @Override
                        public void onResponseSuccess(@NonNull View view,
                                              @NonNull ConfirmPayResponse response) {

                            // keep the trade number for the later pay result query
                            if (response.data != null) {
                                // remove both reads the number and drops that entry from the data
                                // the view then receives in showConfirmResult.
                                outTradeNo = response.data.remove("out_trade_no");
                            }

                            // The same payWayBean that was submitted is handed back to the view
                            // alongside the response.
                            view.showConfirmResult(true, response, payWayBean);
                        }

                        @Override
                        public void onValidResponse(@NonNull View view,
                                                    @NonNull ConfirmPayResponse response) {
                            // Failures pass null for both the response and the pay way.
                            view.showConfirmResult(false, null, null);
                        }

                        @Override
                        public void onRequestError(@NonNull View view, @NonNull Throwable error) {
                            view.showConfirmResult(false, null, null);
                        }
                    });
        }

        /**
         * Sends whatever outTradeNo currently holds, which is null if no confirm has succeeded;
         * unlike confirmPay, no loading indicator is shown.
         */
        public void queryPayResult() {
            PharmacyApi.createOrderService()
                    .getOrderPayResult(outTradeNo)
                    .compose(getView().bindToLifecycle())
                    .subscribe(new PharmacyNetworkObserver<View, PayResultResponse>(this) {
                        @Override
                        public void onResponseSuccess(@NonNull View view, @NonNull PayResultResponse response) {
                            view.showPayResult(true, response);
                        }

                        @Override
                        public void onValidResponse(@NonNull View view,
                                                    @NonNull PayResultResponse response) {
                            view.showPayResult(false, null);
                        }

                        @Override
                        public void onRequestError(@NonNull View view, @NonNull Throwable error) {
                            view.showPayResult(false, null);
                        }
                    });
        }
    }
}
