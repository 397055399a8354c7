/*
 * Drives an order-history screen: the presenter turns view requests into HTTP calls and returns
 * each outcome to the attached view through one show method per action. Every request gets a
 * StoreHttpCallback bound to the presenter's view field. Its createOption override calls
 * showLoading on the target, then returns the superclass option. Success and error both go to the
 * same show method, with a true or false flag. Error paths pass null in place of response data, so
 * view implementations must accept a null body when the flag is false.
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

public interface OrderHistoryFragmentContract {
    interface View extends BaseContract.View {
        void showPayInfo(boolean success, ForPayResponseInfo responseInfo);
        void showOrders(boolean success, OrderHistoryResponse response);
        void showReceiveResult(boolean success);
        void showCancelResult(boolean success);
    }

    class Presenter extends BaseContract.Presenter<View> {
        /**
         * Maps the screen's type through StatusUtil.toLegacyOrderStatusCode and picks the endpoint
         * from the result. The page is sent only on the branch for codes other than "01", because
         * findWaitPayOrderList takes no page argument.
         */
        public void loadOrders(String type, int page) {
            String orderType = StatusUtil.toLegacyOrderStatusCode(type);
            // TextUtils.equals accepts null, so a null code falls through to the status-list
            // branch instead of throwing.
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
                // The page number is sent as text, so page 3 goes over as "3". The mapped code is
                // passed unchanged as the status filter.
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
         * Sends the order number to HttpUtils.deleteOrder and reports only a true or false
         * outcome; the ApiResponse body is not read.
         */
        public void receiveOrder(String orderNo) {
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
         * Accepts any number of order numbers and forwards them after the callback, which
         * getOrdersByNumbers takes first; a call with no arguments sends an empty array.
         */
        public void loadPayInfo(String... orderNos) {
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
         * Cancels one order and reports through showCancelResult. The fully qualified View type
         * here names the same interface as the short View used elsewhere in this presenter.
         */
        public void cancelOrder(String orderNo) {
            HttpUtils.cancelOrder(orderNo, new StoreHttpCallback<ApiResponse, OrderHistoryFragmentContract.View>(view) {
                @Override
                public NetworkOption createOption(OrderHistoryFragmentContract.View target) {
                    target.showLoading();
                    return super.createOption(target);
                }

                @Override
                public void onSuccess(OrderHistoryFragmentContract.View view, ApiResponse data) {
                    view.showCancelResult(true);
                }

                @Override
                public void onError(OrderHistoryFragmentContract.View target, int requestId, int errorType, String msg) {
                    target.showCancelResult(false);
                }
            });
        }
    }
}
