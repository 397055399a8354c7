/*
 * Drives the order detail screen. It loads one order by the id the view supplies and runs three
 * order actions: cancel, pay and confirm receipt. Cancel and confirm receipt first ask the user in
 * a yes/no dialog and send a request only when yes is tapped. Each successful action calls
 * onOrderChanged; for payment, this happens only after the payment screen returns RESULT_OK.
 * Failures show a toast with the server message when that message is non-empty, and a fixed
 * failure text otherwise.
 */
package com.belreto.pharmacy.support.mvp.contract;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.company.common.base.CommonPresenter;
import com.company.common.base.CommonView;
import com.belreto.pharmacy.support.network.action.PharmacyNetworkObserver;
import com.belreto.pharmacy.support.network.bean.response.OrderDetailResponse;
import com.belreto.pharmacy.support.network.bean.response.PharmacyApiResponse;
import com.belreto.pharmacy.support.network.bean.response.SaveOrderForPayResponse;
import com.belreto.pharmacy.support.network.retrofit.PharmacyApi;
import com.belreto.pharmacy.support.ui.activity.OrderPayActivity;
import com.belreto.pharmacy.support.ui.widget.PharmacyActionButton;

import java.util.HashMap;
import java.util.Map;

import rx_activity_result2.Result;
import rx_activity_result2.RxActivityResult;

/**
 * OrderDetailContract
 */
public interface OrderDetailContract {
    /**
     * getOrderId is read when the request is built, so it must already return the order to show
     * before loadOrderDetail runs. onOrderChanged is the single hook called after a cancel,
     * payment or receipt succeeds.
     */
    interface View extends CommonView {
        String getOrderId();

        void showOrderDetail(OrderDetailResponse.DataBean data);

        void onOrderChanged();
    }

    class Presenter extends CommonPresenter<View> {
        public void loadOrderDetail() {
            PharmacyApi.createOrderService().findOrderDetail(getView().getOrderId())
                    .compose(getView().bindToLifecycle())
                    .subscribe(new PharmacyNetworkObserver<View, OrderDetailResponse>(this) {
                        @Override
                        public void onResponseSuccess(@NonNull View view, @NonNull OrderDetailResponse response) {
                            // Only the data payload is handed on; the wrapper's message is ignored
                            // on success.
                            view.showOrderDetail(response.data);
                        }

                        @Override
                        public void onValidResponse(@NonNull View view, @NonNull OrderDetailResponse response) {
                            // Uses the server's message if there is one, and falls back to the
                            // fixed failure text when it is null or empty.
                            if (TextUtils.isEmpty(response.msg)) {
                                view.showToast("获取订单详情失败");
                            } else {
                                view.showToast(response.msg);
                            }
                        }

                        @Override
                        public void onRequestError(@NonNull View view, @NonNull Throwable e) {
                            view.showToast("获取订单详情失败");
                        }
                    });
        }

        /**
         * Nothing is sent until the user taps the positive button. The negative button has no
         * listener, so declining sends no request.
         */
        public void cancelOrder(final String orderId) {
            new PharmacyActionButton(getView().getCommonActivity())
                    .setMessage("是否取消订单？")
                    .setNegativeButton("否",null)
                    .setPositiveButton("是",v->doCancelOrder(orderId,v))
                    .show();
        }

        /**
         * Sends the cancel request. Success calls onOrderChanged and leaves the refresh to the
         * view; failure toasts the server message or a fixed text.
         */
        private void doCancelOrder(final String orderId, android.view.View view) {
            PharmacyApi.createOrderService().cancelOrder(orderId)
                    .compose(getView().bindToLifecycle())
                    .subscribe(new PharmacyNetworkObserver<View, PharmacyApiResponse>(this) {
                        @Override
                        public void onResponseSuccess(@NonNull View view, @NonNull PharmacyApiResponse response) {
                            view.onOrderChanged();
                        }

                        @Override
                        public void onValidResponse(@NonNull View view, @NonNull PharmacyApiResponse response) {
                            if (TextUtils.isEmpty(response.msg)) {
                                view.showToast("取消订单失败");
                            } else {
                                view.showToast(response.msg);
                            }
                        }

                        @Override
                        public void onRequestError(@NonNull View view, @NonNull Throwable e) {
                            view.showToast("取消订单失败");
                        }
                    });
        }

        /**
         * Takes one or more order numbers and asks the server for a single payment order covering
         * them all. At least one number is required, because with no arguments orderIds[0] throws
         * ArrayIndexOutOfBoundsException.
         */
        public void payOrders(String... orderIds) {

            // Joins the ids with commas, so ("A1","B2") gives "A1,B2", which is then sent under
            // the orderNumStr key.
            StringBuffer stringBuffer = new StringBuffer(orderIds[0]);
            for(int i=1; i<orderIds.length; i++){
                stringBuffer.append(",");
                stringBuffer.append(orderIds[i]);
            }

            Map<String, String> params = new HashMap<>();
            params.put("orderNumStr", stringBuffer.toString());
            PharmacyApi.createOrderService().selectOrderForPay(params)
                    .compose(getView().bindToLifecycle())
                    .subscribe(new PharmacyNetworkObserver<View, SaveOrderForPayResponse>(this) {
                        @Override
                        public void onResponseSuccess(@NonNull View view, @NonNull SaveOrderForPayResponse response) {
                            // Opens the payment screen with the server's payment data as
                            // "extra_data" and gets its result back through RxActivityResult.
                            Intent intent = new Intent(view.getCommonActivity(), OrderPayActivity.class);
                            intent.putExtra("extra_data", response.data);
                            RxActivityResult.on(getView().getCommonActivity())
                                    .startIntent(intent)
                                    .subscribe(this::handlePayResult);
                        }

                        private void handlePayResult(Result result) throws Exception {
                            // A null result, or any result code other than RESULT_OK, leaves the
                            // order as it is and does not refresh the view.
                            if (result != null && result.resultCode() == Activity.RESULT_OK) {
                                getView().onOrderChanged();
                            }
                        }

                        @Override
                        public void onValidResponse(@NonNull View view, @NonNull SaveOrderForPayResponse response) {
                            if (TextUtils.isEmpty(response.msg)) {
                                view.showToast("去支付失败");
                            } else {
                                view.showToast(response.msg);
                            }
                        }

                        @Override
                        public void onRequestError(@NonNull View view, @NonNull Throwable e) {
                            view.showToast("去支付失败");
                        }
                    });
        }

        /**
         * Asks the user to confirm that the goods arrived before sending anything, using the same
         * dialog pattern as cancelOrder.
         */
        public void confirmReceipt(String orderId) {
            new PharmacyActionButton(getView().getCommonActivity())
                    .setMessage("您购买的商品已收到？")
                    .setNegativeButton("否",null)
                    .setPositiveButton("是",v->doConfirmReceipt(orderId,v))
                    .show();
        }

        /**
         * Sends the receipt confirmation. Success calls onOrderChanged, and failure toasts the
         * server message or a fixed text, just as in doCancelOrder.
         */
        private void doConfirmReceipt(String orderId, android.view.View view) {
            PharmacyApi.createOrderService().confirmReceive(orderId)
                    .compose(getView().bindToLifecycle())
                    .subscribe(new PharmacyNetworkObserver<View, PharmacyApiResponse>(this) {
                        @Override
                        public void onResponseSuccess(@NonNull View view, @NonNull PharmacyApiResponse response) {
                            view.onOrderChanged();
                        }

                        @Override
                        public void onValidResponse(@NonNull View view, @NonNull PharmacyApiResponse response) {
                            if (TextUtils.isEmpty(response.msg)) {
                                view.showToast("确认收货失败");
                            } else {
                                view.showToast(response.msg);
                            }
                        }

                        @Override
                        public void onRequestError(@NonNull View view, @NonNull Throwable e) {
                            view.showToast("确认收货失败");
                        }
                    });
        }
    }
}
