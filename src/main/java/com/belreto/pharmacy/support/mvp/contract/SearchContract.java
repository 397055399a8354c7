/*
 * Searches drug products page by page: requestProducts builds and stores a ProductListRequest and
 * sends it to the product service, and the load methods replay that stored request with a new page
 * number or sort order. The stored request is the only shared state, so the paging methods fetch
 * nothing until requestProducts has run once. Results reach the View through showProducts, with
 * false and null on any failure.
 */
package com.belreto.pharmacy.support.mvp.contract;

import android.support.annotation.NonNull;

import com.company.common.base.CommonPresenter;
import com.company.common.base.CommonView;
import com.company.common.network.action.NetworkOption;
import com.belreto.pharmacy.support.constant.PharmacyDynamicValue;
import com.belreto.pharmacy.support.network.action.PharmacyNetworkObserver;
import com.belreto.pharmacy.support.network.bean.request.ProductListRequest;
import com.belreto.pharmacy.support.network.bean.response.ProductListResponse;
import com.belreto.pharmacy.support.network.bean.response.ProductResponse;
import com.belreto.pharmacy.support.network.retrofit.PharmacyApi;
import com.belreto.pharmacy.support.ui.adapter.PharmacyQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public interface SearchContract {
    interface View extends CommonView {
        void showProducts(boolean isSuccess, ProductListResponse response);
    }

    class Presenter extends CommonPresenter<View> {
        /**
         * Last request built; the load methods read its category, search key and sort fields, and
         * every requestProducts call replaces it.
         */
        private ProductListRequest request;

        /**
         * The adapter is cleared and reset to page 1 even when no request exists yet, in which
         * case nothing is fetched.
         */
        public void loadFirstPage(PharmacyQuickAdapter<ProductResponse> adapter) {
            adapter.setNewData(new ArrayList<>());
            adapter.setPageNum(1);

            if (request != null) {
                requestProducts(request.category_id,
                        adapter.getPageNum(),
                        request.search_key,
                        request.sort_fields);
            }
        }

        /**
         * Example: after requestProducts("c1", "1", "cold", f), loadPage("2") asks for page 2 of
         * c1 with key cold and sort fields f.
         */
        public void loadPage(String pageNum) {
            if (request != null) {
                requestProducts(request.category_id,
                        pageNum,
                        request.search_key,
                        request.sort_fields);
            }
        }

        /**
         * The new orderFields go into the rebuilt request, so later loadPage(pageNum) calls keep
         * this sort order.
         */
        public void loadPage(String pageNum, List<String> orderFields) {
            if (request != null) {
                requestProducts(request.category_id,
                        pageNum,
                        request.search_key,
                        orderFields);
            }
        }

        public void requestProducts(String categoryId,
                                    String pageNum,
                                    String searchKey,
                                    List<String> orderFields) {

            // A new request is built on each call and stored before sending, so it becomes the
            // template for the paging methods even if this call fails.
            request = new ProductListRequest();
            request.category_id = categoryId;
            request.category_name = null;
            request.page_num = pageNum;
            request.page_size = "20";
            request.party_id = null;
            request.product_type_id = "drugs";
            request.search_key = searchKey;
            // The user id is read at call time, so a replayed page uses whichever user is current
            // then.
            request.user_id = PharmacyDynamicValue.getUserId();
            request.sort_fields = orderFields;

            PharmacyApi.createProductService()
                    .searchProductList(request)
                    .compose(getView().bindToLifecycle())
                    .subscribe(new PharmacyNetworkObserver<View, ProductListResponse>(this) {
                        @Override
                        protected NetworkOption createOption(@NonNull View view) {
                            view.showLoading();
                            return super.createOption(view);
                        }

                        @Override
                        public void onResponseSuccess(@NonNull View view, @NonNull ProductListResponse response) {
                            view.showProducts(true, response);
                        }

                        @Override
                        public void onValidResponse(@NonNull View view, @NonNull ProductListResponse response) {
                            view.showProducts(false, null);
                        }

                        @Override
                        public void onRequestError(@NonNull View view, @NonNull Throwable error) {
                            view.showProducts(false, null);
                        }
                    });
        }
    }
}
