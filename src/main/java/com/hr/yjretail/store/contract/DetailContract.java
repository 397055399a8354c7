/*
 * Defines the detail screen's view callbacks and a presenter that fetches a distribution's detail,
 * builds a detail from a code lookup result, and sends status, submit and self-pick confirmation
 * requests. Both SendDetailResponse and GetCodeResponse are turned into one CustomDetailResponse
 * shape, so the view renders a single type whichever source it came from. Each network call goes
 * through StoreHttpUtils with a StoreHttpCallback built on the presenter's current view. The
 * callback's createOption shows loading and then returns the default option. Results reach the
 * view only as showDetail for data and showResult for actions, carrying a success flag.
 */
package com.hr.yjretail.store.contract;

import com.hr.lib.contract.BaseContract;
import com.hr.yjretail.store.http.NetworkOption;
import com.hr.yjretail.store.http.StoreHttpCallback;
import com.hr.yjretail.store.http.StoreHttpUtils;
import com.hr.yjretail.store.http.bean.response.ApiResponse;
import com.hr.yjretail.store.http.bean.response.CustomDetailResponse;
import com.hr.yjretail.store.http.bean.response.GetCodeResponse;
import com.hr.yjretail.store.http.bean.response.SendDetailResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public interface DetailContract {

    /**
     * showDetail receives null on a failed load, so implementations must handle a null result when
     * success is false; showResult carries only the outcome of an action.
     */
    interface View extends BaseContract.View {

        void showDetail(boolean success, CustomDetailResponse result);

        void showResult(boolean success);
    }

    class Presenter extends BaseContract.Presenter<View> {

        /**
         * Fetches one distribution and passes the server response through toCustomDetail before
         * handing it to the view; error code and message are dropped and only showDetail(false,
         * null) is sent.
         */
        public void loadSendDetail(String distributionId) {

            // The callback is built with the view field as it is at call time, and each later hook
            // receives a view from the callback rather than from the presenter.
            StoreHttpUtils.findDistributionDetail(distributionId, new StoreHttpCallback<SendDetailResponse, View>(view) {
                @Override
                public NetworkOption createOption(View view) {
                    // Loading is shown inside createOption, before the default option from the
                    // superclass is returned.
                    view.showLoading();
                    return super.createOption(view);
                }

                @Override
                public void onSuccess(View view, SendDetailResponse result) {
                    view.showDetail(true, toCustomDetail(result));
                }

                @Override
                public void onError(View view, int code, int error, String errorMsg) {
                    view.showDetail(false, null);
                }
            });
        }

        /**
         * All four strings go to assignDistribution unchanged, and the view learns only whether
         * the call succeeded.
         */
        public void updateOrderStatus(String distributionId, String distributionType, String orderId, String status) {

            StoreHttpUtils.assignDistribution(distributionId, distributionType, orderId, status, new StoreHttpCallback<ApiResponse, View>(view) {
                @Override
                public NetworkOption createOption(View view) {
                    view.showLoading();
                    return super.createOption(view);
                }

                @Override
                public void onSuccess(View view, ApiResponse result) {
                    view.showResult(true);
                }

                @Override
                public void onError(View view, int code, int error, String errorMsg) {
                    view.showResult(false);
                }
            });
        }

        /**
         * Builds the detail from an already fetched code lookup with no network call and no
         * loading step. A null result still yields a detail with empty userInfo and an empty
         * product list, reported as success. For example, an orderProductList of [A, null, B]
         * gives two ProductInfo entries, each copying actual_price, list_image_url, product_name
         * and quantity.
         */
        public void buildCodeDetail(GetCodeResponse result) {
            CustomDetailResponse detail = new CustomDetailResponse();
            detail.userInfo = new CustomDetailResponse.UserInfo();
            detail.productInfoList = new ArrayList<>();

            if (result != null) {
                detail.userInfo.user_address = result.user_address;
                detail.userInfo.user_name = result.user_name;
                detail.userInfo.user_phone = result.user_phone;
                detail.userInfo.self_pick_id = result.self_pick_id;

                if (result.orderProductList != null && result.orderProductList.size() > 0) {
                    for (GetCodeResponse.OrderProductListBean productBean : result.orderProductList) {
                        // Null entries are skipped, so the built list can be shorter than the
                        // source list.
                        if (productBean == null) continue;
                        CustomDetailResponse.ProductInfo productInfo = new CustomDetailResponse.ProductInfo();
                        productInfo.product_price = productBean.actual_price;
                        productInfo.product_image = productBean.list_image_url;
                        productInfo.product_name = productBean.product_name;
                        productInfo.product_num = productBean.quantity;

                        detail.productInfoList.add(productInfo);
                    }
                }
            }

            // view is called directly with no loading step, so this must only run while a view is
            // attached.
            view.showDetail(true, detail);
        }

        /**
         * The endpoint takes a list, so one record is wrapped in a single-element list of a raw
         * map with the keys distribution_id, distribution_type and order_id.
         */
        public void submitDistribution(String distributionId, String distributionType, String orderId) {

            ArrayList<Map> data = new ArrayList<>();
            HashMap map = new HashMap<>();
            map.put("distribution_id", distributionId);
            map.put("distribution_type", distributionType);
            map.put("order_id", orderId);
            data.add(map);

            StoreHttpUtils.confirmDistributionDetail(data, new StoreHttpCallback<ApiResponse, View>(view) {
                @Override
                public NetworkOption createOption(View view) {
                    view.showLoading();
                    return super.createOption(view);
                }

                @Override
                public void onSuccess(View view, ApiResponse result) {
                    view.showResult(true);
                }

                @Override
                public void onError(View view, int code, int error, String errorMsg) {
                    view.showResult(false);
                }
            });
        }

        /**
         * Sends only the distribution id to confirmSelfPick and reports through showResult, the
         * same way as the other action calls.
         */
        public void confirmDistribution(String distributionId) {

            StoreHttpUtils.confirmSelfPick(distributionId, new StoreHttpCallback<ApiResponse, View>(view) {
                @Override
                public NetworkOption createOption(View view) {
                    view.showLoading();
                    return super.createOption(view);
                }

                @Override
                public void onSuccess(View view, ApiResponse result) {
                    view.showResult(true);
                }

                @Override
                public void onError(View view, int code, int error, String errorMsg) {
                    view.showResult(false);
                }
            });
        }

        /**
         * userInfo and productInfoList are created before any null checks, so the returned detail
         * never has null for them even when response, distributionInfoVO or the product list is
         * null. For such input, only the inner fields stay unset.
         */
        private CustomDetailResponse toCustomDetail(SendDetailResponse response) {

            CustomDetailResponse detail = new CustomDetailResponse();
            detail.userInfo = new CustomDetailResponse.UserInfo();
            detail.productInfoList = new ArrayList<>();

            if (response != null) {
                if (response.distributionInfoVO != null) {

                    SendDetailResponse.DistributionInfoVOBean infoVO = response.distributionInfoVO;

                    if (infoVO != null) {
                        detail.userInfo.complete_time = infoVO.complete_time;
                        detail.userInfo.hope_delivery_end_time = infoVO.hope_delivery_end_time;
                        detail.userInfo.hope_delivery_start_time = infoVO.hope_delivery_start_time;
                        // The source field is named lastTime, while the target uses last_time.
                        detail.userInfo.last_time = infoVO.lastTime;
                        detail.userInfo.user_address = infoVO.user_address;
                        detail.userInfo.user_name = infoVO.user_name;
                        detail.userInfo.user_phone = infoVO.user_phone;

                        detail.userInfo.order_id = infoVO.order_id;
                        detail.userInfo.distribution_id = infoVO.distribution_id;
                        detail.userInfo.distribution_type = infoVO.distribution_type;

                        // The timestamps are copied next to the hope delivery window strings, so
                        // both forms of the time data reach the view.
                        detail.userInfo.start_timestamp = infoVO.start_timestamp;
                        detail.userInfo.end_timestamp = infoVO.end_timestamp;
                    }
                }

                if (response.distributionProductList != null && response.distributionProductList.size() > 0) {
                    for (SendDetailResponse.DistributionProductListBean productBean : response.distributionProductList) {
                        // Null product entries are skipped, as in buildCodeDetail, so list size
                        // can differ from the response.
                        if (productBean == null) continue;
                        CustomDetailResponse.ProductInfo productInfo = new CustomDetailResponse.ProductInfo();
                        productInfo.product_price = productBean.actual_price;
                        productInfo.product_image = productBean.list_image_url;
                        productInfo.product_name = productBean.product_name;
                        productInfo.product_num = productBean.quantity;

                        detail.productInfoList.add(productInfo);
                    }
                }
            }

            return detail;
        }
    }
}
