/*
 * Loads the data for a health-category screen and hands it to a view through callbacks that carry
 * a success flag. The presenter has two entry points: one fetches only the nearby party list, the
 * other zips advertising, nearby parties and a product list into one ExperienceBean so the view is
 * fed once, after all three sources reply. Both bind their request to the view's lifecycle and
 * turn business errors and network errors alike into a false result with null data. The user id
 * for every request is read from the shared dynamic values when the request is built.
 */
package com.belreto.pharmacy.support.mvp.contract;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.company.common.base.CommonPresenter;
import com.company.common.base.CommonView;
import com.company.common.network.action.NetworkOption;
import com.belreto.pharmacy.support.bean.ExperienceBean;
import com.belreto.pharmacy.support.constant.PharmacyDynamicValue;
import com.belreto.pharmacy.support.network.action.PharmacyNetworkFunction3;
import com.belreto.pharmacy.support.network.action.PharmacyNetworkObserver;
import com.belreto.pharmacy.support.network.bean.request.ProductListRequest;
import com.belreto.pharmacy.support.network.bean.response.AdvertisingPositionResponse;
import com.belreto.pharmacy.support.network.bean.response.AroundPartyListResponse;
import com.belreto.pharmacy.support.network.bean.response.ProductListResponse;
import com.belreto.pharmacy.support.network.retrofit.PharmacyApi;

import io.reactivex.Observable;

public interface ExperienceContract
{
    interface View extends CommonView
    {
        /**
         * Called with false and null on any failure, so implementations must check the flag before
         * touching the bean.
         */
        void showExperience(boolean success, ExperienceBean data);

        void showAroundParty(boolean success, AroundPartyListResponse response);
    }

    class Presenter extends CommonPresenter<View>
    {
        public void loadAroundParty()
        {
            // The fixed arguments "Y", "01" and "health" are repeated in fetchAroundParty, so a
            // change to one call must be copied to the other to keep both lists alike.
            PharmacyApi.createUserService().findAroundPartyList("Y", "01", "health", PharmacyDynamicValue.getUserId())
                    .compose(getView().bindToLifecycle())
                    .subscribe(new PharmacyNetworkObserver<View, AroundPartyListResponse>(this)
                    {
                        @Override
                        protected NetworkOption createOption(@NonNull View commonView)
                        {
                            // Loading is shown while the network option is built, and the base
                            // class still supplies the option itself.
                            commonView.showLoading();
                            return super.createOption(commonView);
                        }

                        @Override
                        public void onResponseSuccess(@NonNull View commonView, @NonNull AroundPartyListResponse data)
                        {
                            commonView.showAroundParty(true, data);
                        }

                        @Override
                        public void onValidResponse(@NonNull View commonView, @NonNull AroundPartyListResponse data)
                        {
                            // 当业务错误时调用
                            commonView.showAroundParty(false, null);
                        }

                        @Override
                        public void onRequestError(@NonNull View commonView, @NonNull Throwable e)
                        {
                            // 针对网络通信错误
                            commonView.showAroundParty(false, null);
                        }
                    });
        }

        /**
         * Unlike loadAroundParty, loading is shown directly before the request is assembled rather
         * than inside createOption.
         */
        public void loadExperience(final String party_id)
        {
            getView().showLoading();
            // zip waits until all three sources have emitted and pairs their first items; if any
            // one of them errors, the combined stream errors and onRequestError runs, so one
            // failed request fails the whole screen.
            Observable.zip(fetchAdvertising(), fetchAroundParty(), fetchProductList(party_id),
                    new PharmacyNetworkFunction3<AdvertisingPositionResponse, AroundPartyListResponse, ProductListResponse, ExperienceBean>()
                    {
                        @Override
                        public ExperienceBean buildResult(@Nullable AdvertisingPositionResponse data,
                                                           @Nullable AroundPartyListResponse data2,
                                                           @Nullable ProductListResponse data3,
                                                           @NonNull String code,
                                                           @NonNull String msg)
                        {
                            // Each response parameter is nullable, so any of the three response
                            // fields in the bean may be null and view code must check each one;
                            // code and msg come from PharmacyNetworkFunction3 and are copied as
                            // given.
                            ExperienceBean bean = new ExperienceBean();
                            bean.code = code;
                            bean.msg = msg;
                            bean.advertisingPositionResponse = data;
                            bean.aroundPartyListResponse = data2;
                            bean.productListResponse = data3;
                            return bean;
                        }
                    }).compose(getView().bindToLifecycle()).subscribe(new PharmacyNetworkObserver<View, ExperienceBean>(this)
            {
                @Override
                public void onResponseSuccess(@NonNull View commonView, @NonNull ExperienceBean data)
                {
                    // The whole bean is passed through, including whichever responses it holds.
                    commonView.showExperience(true, data);
                }

                @Override
                public void onValidResponse(@NonNull View commonView, @NonNull ExperienceBean data)
                {
                    // 当业务错误时调用
                    commonView.showExperience(false, null);
                }

                @Override
                public void onRequestError(@NonNull View commonView, @NonNull Throwable e)
                {
                    // 针对网络通信错误
                    commonView.showExperience(false, null);
                }
            });
        }

        /**
         * 网络请求片段
         */
        private Observable<AdvertisingPositionResponse> fetchAdvertising()
        {
            // Advertising positions are always requested for the fixed "health" category.
            return PharmacyApi.createPromotionService().findAdvertisingPosition("health");
        }

        private Observable<AroundPartyListResponse> fetchAroundParty()
        {
            return PharmacyApi.createUserService().findAroundPartyList("Y", "01", "health", PharmacyDynamicValue.getUserId());
        }

        /**
         * The request combines the given party id, the fixed "health" product type and the user id
         * read at call time, not when the presenter was created.
         */
        private Observable<ProductListResponse> fetchProductList(String party_id)
        {
            ProductListRequest request = new ProductListRequest();
            request.party_id = party_id;
            request.product_type_id = "health";
            request.user_id = PharmacyDynamicValue.getUserId();
            return PharmacyApi.createProductService().searchProductList(request);
        }
    }
}
