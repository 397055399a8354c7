/*
 * Loads product categories for either a plain category view or a keyword search and reports the
 * result through showCategories. The presenter records which mode applied when the call starts. It
 * passes that flag back on every callback, success or failure, so the view can tell a category
 * load from a search result.
 */
package com.belreto.pharmacy.support.mvp.contract;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.company.common.base.CommonPresenter;
import com.company.common.base.CommonView;
import com.company.common.network.action.NetworkOption;
import com.belreto.pharmacy.support.constant.PharmacyDynamicValue;
import com.belreto.pharmacy.support.network.action.PharmacyNetworkObserver;
import com.belreto.pharmacy.support.network.bean.response.CategoryResponse;
import com.belreto.pharmacy.support.network.retrofit.PharmacyApi;

/**
 * MainCategoryContract
 */
public interface MainCategoryContract {
    interface View extends CommonView {
        /**
         * categoryOrSearch is true for a plain category load with empty keywords and false for a
         * keyword search.
         */
        void showCategories(boolean success, CategoryResponse response,boolean categoryOrSearch);

    }

    class Presenter extends CommonPresenter<View> {
        public void loadCategories(String keywords) {
            // TextUtils.isEmpty treats null and "" alike, so both give a category load, while
            // "aspirin" gives a search. The flag is final so the anonymous observer can capture
            // it.
            final boolean cateOrSearch = TextUtils.isEmpty(keywords);
            // Every call sends the fixed "drugs" argument, the account and the user id, whatever
            // the mode.
            PharmacyApi.createProductService().findProdCate(keywords, PharmacyDynamicValue.getAccount(),"drugs",PharmacyDynamicValue.getUserId())
                    .compose(getView().bindToLifecycle())
                    .subscribe(new PharmacyNetworkObserver<View, CategoryResponse>(this) {
                        @Override
                        protected NetworkOption createOption(@NonNull View view) {
                            // Only a category load shows the loading indicator; a search runs
                            // without it.
                            if (cateOrSearch) {
                                view.showLoading();
                            }
                            return super.createOption(view);
                        }

                        @Override
                        public void onResponseSuccess(@NonNull View view, @NonNull CategoryResponse response) {
                            view.showCategories(true, response,cateOrSearch);
                        }

                        @Override
                        public void onValidResponse(@NonNull View view, @NonNull CategoryResponse response) {
                            view.showCategories(false, null,cateOrSearch);
                        }

                        @Override
                        public void onRequestError(@NonNull View view, @NonNull Throwable e) {
                            view.showCategories(false, null,cateOrSearch);
                        }
                    });
        }
    }
}
