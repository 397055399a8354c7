/*
 * Drives an order list screen: the View supplies the status being shown and renders results, and
 * the Presenter sends order-service requests to list, cancel, pay for and confirm receipt of
 * orders. Each request goes through the view's bindToLifecycle transformer and is handled by a
 * PharmacyNetworkObserver whose success callback updates the view and whose other two callbacks
 * report failure. Cancel and receipt confirmation start from a yes/no PharmacyActionButton dialog
 * and ask the view to refreshOrders on success. Paying first posts the joined order numbers to
 * selectOrderForPay, then opens OrderPayActivity and refreshes only when it returns RESULT_OK.
 */
package com.belreto.pharmacy.support.mvp.contract;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.company.common.base.CommonPresenter;
import com.company.common.base.CommonView;
import com.company.common.network.action.NetworkOption;
import com.belreto.pharmacy.support.bean.OrderStatus;
import com.belreto.pharmacy.support.network.action.PharmacyNetworkObserver;
import com.belreto.pharmacy.support.network.bean.response.OrderListResponse;
import com.belreto.pharmacy.support.network.bean.response.PharmacyApiResponse;
import com.belreto.pharmacy.support.network.bean.response.SaveOrderForPayResponse;
import com.belreto.pharmacy.support.network.retrofit.PharmacyApi;
import com.belreto.pharmacy.support.ui.activity.OrderPayActivity;
import com.belreto.pharmacy.support.ui.widget.PharmacyActionButton;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import rx_activity_result2.Result;
import rx_activity_result2.RxActivityResult;

public interface OrderListContract {
    interface View extends CommonView {
        /**
         * Read by loadOrders to choose between the unpaid-order endpoint and the paged one.
         */
        OrderStatus getOrderStatus();

        /**
         * Receives true and the response on success, but false and null on every failure path, so
         * implementations must handle a null response.
         */
        void showOrders(boolean isSuccess, OrderListResponse response);

        /**
         * Invoked after a successful cancel or receipt confirmation and after the pay screen
         * returns RESULT_OK; the reload itself is left to the view.
         */
        void refreshOrders();
    }

    class Presenter extends CommonPresenter<View> {
        /**
         * The endpoint is picked from the view's getOrderStatus; the orderStatus argument and
         * pages only feed the paged request.
         */
        public void loadOrders(@NonNull OrderStatus orderStatus, String pages) {

            PharmacyNetworkObserver<View, OrderListResponse> observer = new PharmacyNetworkObserver<View, OrderListResponse>(this) {
                @Override
                protected NetworkOption createOption(@NonNull View view) {
                    view.showLoading();
                    return super.createOption(view);
                }

                @Override
                public void onResponseSuccess(@NonNull View view, @NonNull OrderListResponse response) {
                    view.showOrders(true, response);
                }

                // Handled as a failure, exactly like a transport error in onRequestError: the view
                // gets false and null.
                @Override
                public void onValidResponse(@NonNull View view, @NonNull OrderListResponse response) {
                    view.showOrders(false, null);
                }

                @Override
                public void onRequestError(@NonNull View view, @NonNull Throwable error) {
                    view.showOrders(false, null);
                }

            };

            Observable<OrderListResponse> observable;

            // unpaid orders are fetched without paging
            if (getView().getOrderStatus() == OrderStatus.NotPay) {
                observable = PharmacyApi.createOrderService().findWaitPayOrderList(OrderStatus.NotPay.getValue());
            } else {
                // Always asks for a page size of "20" with the caller's page string.
                observable = PharmacyApi.createOrderService().findOrderListByOrderStatus(orderStatus.getValue(), pages, "20");
            }

            // No request is sent until subscribe; the view's bindToLifecycle transformer is
            // applied before the observer attaches.
            observable.compose(getView().bindToLifecycle()).subscribe(observer);
        }

        /**
         * Only the positive button triggers the cancel request; the negative button has no
         * listener and sends nothing.
         */
        public void showCancelDialog(String orderNum) {
            PharmacyActionButton button = new PharmacyActionButton(getView().getCommonActivity());
            button.setTitle("是否取消订单？")
                    .setNegativeButton("否", null)
                    .setPositiveButton("是", v -> cancelOrder(orderNum, v))
                    .show();
        }

        /**
         * On success the list is refreshed; otherwise the server's msg is toasted when present,
         * and a fixed failure text when it is empty or the request failed.
         */
        private void cancelOrder(String orderNum, android.view.View v) {
            PharmacyApi.createOrderService()
                    .cancelOrder(orderNum)
                    .compose(getView().bindToLifecycle())
                    .subscribe(new PharmacyNetworkObserver<View, PharmacyApiResponse>(this) {
                        @Override
                        public void onResponseSuccess(@NonNull View view,
                                              @NonNull PharmacyApiResponse response) {
                            view.refreshOrders();
                        }

                        @Override
                        public void onValidResponse(@NonNull View view,
                                                    @NonNull PharmacyApiResponse response) {
                            if (TextUtils.isEmpty(response.msg)) {
                                view.showToast("取消订单失败");
                            } else {
                                view.showToast(response.msg);
                            }
                        }

                        @Override
                        public void onRequestError(@NonNull View view, @NonNull Throwable error) {
                            view.showToast("取消订单失败");
                        }
                    });
        }

        /**
         * At least one order number is required, since orderNums[0] is read unconditionally and an
         * empty call throws ArrayIndexOutOfBoundsException; the numbers are comma-joined, e.g.
         * pay("A1", "B2", "C3") sends orderNumStr "A1,B2,C3".
         */
        public void pay(String... orderNums) {

            StringBuffer stringBuffer = new StringBuffer(orderNums[0]);
            for (int i = 1; i < orderNums.length; i++) {
                stringBuffer.append(",");
                stringBuffer.append(orderNums[i]);
            }

            Map<String, String> map = new HashMap<>();
            map.put("orderNumStr", stringBuffer.toString());

            PharmacyApi.createOrderService()
                    .selectOrderForPay(map)
                    .compose(getView().bindToLifecycle())
                    .subscribe(new PharmacyNetworkObserver<View, SaveOrderForPayResponse>(this) {

                        @Override
                        public void onResponseSuccess(@NonNull View view,
                                              @NonNull SaveOrderForPayResponse response) {
                            // The response data reaches OrderPayActivity under the extra_data key.
                            Intent intent = new Intent(view.getCommonActivity(), OrderPayActivity.class);
                            intent.putExtra("extra_data", response.data);

                            // Starts the pay screen from the view's activity through
                            // RxActivityResult and subscribes to the result emitted when that
                            // screen finishes.
                            RxActivityResult.on(Presenter.this.getView().getCommonActivity())
                                    .startIntent(intent)
                                    .subscribe(result -> onPayResult(result));
                        }

                        // A null result or any code other than RESULT_OK leaves the list
                        // unchanged.
                        private void onPayResult(Result result) throws Exception {
                            // -1 is Activity.RESULT_OK
                            if (result != null && result.resultCode() == -1) {
                                Presenter.this.getView().refreshOrders();
                            }
                        }

                        // As in cancelOrder, a non-empty server message is preferred over the
                        // fixed failure text.
                        @Override
                        public void onValidResponse(@NonNull View view,
                                                    @NonNull SaveOrderForPayResponse response) {
                            if (TextUtils.isEmpty(response.msg)) {
                                view.showToast("去支付失败");
                            } else {
                                view.showToast(response.msg);
                            }
                        }

                        @Override
                        public void onRequestError(@NonNull View view, @NonNull Throwable error) {
                            view.showToast("去支付失败");
                        }
                    });
        }

        public void showReceiptDialog(String orderNum) {
            PharmacyActionButton button = new PharmacyActionButton(getView().getCommonActivity());
            button.setTitle("您购买的商品已收到？")
                    .setNegativeButton("否", null)
                    .setPositiveButton("是", v -> confirmReceipt(orderNum, v))
                    .show();
        }

        /**
         * Uses the same refresh-on-success and toast-on-failure handling as cancelOrder.
         */
        private void confirmReceipt(String orderNum, android.view.View v) {
            PharmacyApi.createOrderService()
                    .confirmReceive(orderNum)
                    .compose(getView().bindToLifecycle())
                    .subscribe(new PharmacyNetworkObserver<View, PharmacyApiResponse>(this) {
                        @Override
                        public void onResponseSuccess(@NonNull View view,
                                              @NonNull PharmacyApiResponse response) {
                            view.refreshOrders();
                        }

                        @Override
                        public void onValidResponse(@NonNull View view,
                                                    @NonNull PharmacyApiResponse response) {
                            if (TextUtils.isEmpty(response.msg)) {
                                view.showToast("确认收货失败");
                            } else {
                                view.showToast(response.msg);
                            }
                        }

                        @Override
                        public void onRequestError(@NonNull View view, @NonNull Throwable error) {
                            view.showToast("确认收货失败");
                        }
                    });
        }
    }
}
