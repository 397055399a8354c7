/*
 * Drives a pharmacy order-history screen with four actions: loading a list, loading pay info,
 * cancelling and receiving. Each action issues one HTTP call whose StoreHttpCallback is bound to
 * the presenter's current view. The callback shows loading from createOption and forwards a
 * success flag to the matching show method, with null data on failure. The list load maps the type
 * with StatusUtil.toOrderStatusCode rather than the legacy mapping, so the codes it sends depend
 * on that mapping.
 */
package com.hr.yjretail.store.contract;

import android.text.TextUtils;

import com.hr.lib.contract.BaseContract;
import com.hr.yjretail.orderlib.bean.ForPayResponseInfo;
import com.hr.yjretail.orderlib.http.HttpUtils;
import com.hr.yjretail.store.http.NetworkOption;
import com.hr.yjretail.store.http.StoreHttpCallback;
import com.hr.yjretail.store.http.StoreHttpUtils;
import com.hr.yjretail.store.http.bean.response.ApiResponse;
import com.hr.yjretail.store.http.bean.response.OrderHistoryResponse;
import com.hr.yjretail.store.utils.StatusUtil;

public interface OrderHistoryPharmacyFragmentContract {
    interface View extends BaseContract.View {
        void showOrders(boolean success, OrderHistoryResponse response);
        void showPayInfo(boolean success, ForPayResponseInfo response);
        void showCancelResult(boolean success);
        void showReceiveResult(boolean success);
    }

    class Presenter extends BaseContract.Presenter<View> {
        /**
         * Picks the endpoint from the mapped code. "01" goes to findWaitPayOrderList, which takes
         * no page. Every other code is sent to findOrderListByOrderStatus together with the page
         * as text.
         */
        public void loadPharmacyOrders(String type, int page) {
            String orderType = StatusUtil.toOrderStatusCode(type);
            // A null code from the mapping is not equal to "01" under TextUtils.equals, so it
            // reaches the status-list branch.
            if (TextUtils.equals(orderType, "01")) {
                StoreHttpUtils.findWaitPayOrderList(new StoreHttpCallback<OrderHistoryResponse, View>(view) {
                    @Override
                    public NetworkOption createOption(View target) {
                        target.showLoading();
                        return super.createOption(target);
                    }
                    @Override
                    public void onSuccess(View view, OrderHistoryResponse data) {
                        view.showOrders(true, data);
                    }

                    @Override
                    public void onError(View target, int requestId, int errorType, String msg) {
                        target.showOrders(false, null);
                    }
                });
            } else {
                StoreHttpUtils.findOrderListByOrderStatus(orderType, page + "", new StoreHttpCallback<OrderHistoryResponse, View>(view) {
                    @Override
                    public NetworkOption createOption(View target) {
                        target.showLoading();
                        return super.createOption(target);
                    }

                    @Override
                    public void onSuccess(View view, OrderHistoryResponse data) {
                        view.showOrders(true, data);
                    }

                    @Override
                    public void onError(View target, int requestId, int errorType, String msg) {
                        target.showOrders(false, null);
                    }
                });
            }
        }

        /**
         * Receiving goes through HttpUtils.deleteOrder with only the order number; only the
         * outcome flag reaches the view.
         */
        public void receivePharmacyOrder(String orderNo) {
            HttpUtils.deleteOrder(orderNo, new StoreHttpCallback<ApiResponse, View>(view) {
                @Override
                public NetworkOption createOption(View target) {
                    target.showLoading();
                    return super.createOption(target);
                }

                @Override
                public void onSuccess(View view, ApiResponse data) {
                    // reports through the presenter's own view, not the callback target
                    Presenter.this.view.showReceiveResult(true);
                }

                @Override
                public void onError(View target, int requestId, int errorType, String msg) {
                    Presenter.this.view.showReceiveResult(false);
                }
            });
        }

        /**
         * Forwards every given order number in one getOrdersByNumbers request; the varargs array
         * is passed after the callback, as that method's last argument.
         */
        public void loadPharmacyPayInfo(String... orderNos) {
            HttpUtils.getOrdersByNumbers(new StoreHttpCallback<ForPayResponseInfo, View>(view) {
                @Override
                public NetworkOption createOption(View target) {
                    target.showLoading();
                    return super.createOption(target);
                }

                @Override
                public void onSuccess(View view, ForPayResponseInfo data) {
                    view.showPayInfo(true, data);
                }

                @Override
                public void onError(View target, int requestId, int errorType, String msg) {
                    target.showPayInfo(false, null);
                }
            }, orderNos);
        }

        /**
         * Cancels one order. Success and failure both end in showCancelResult, so the view handles
         * the flag alone and never sees the ApiResponse.
         */
        public void cancelPharmacyOrder(String orderNo) {
            HttpUtils.cancelOrder(orderNo, new StoreHttpCallback<ApiResponse, View>(view) {
                @Override
                public NetworkOption createOption(View target) {
                    target.showLoading();
                    return super.createOption(target);
                }

                @Override
                public void onSuccess(View view, ApiResponse data) {
                    view.showCancelResult(true);
                }

                @Override
                public void onError(View target, int requestId, int errorType, String msg) {
                    target.showCancelResult(false);
                }
            });
        }
    }
}
