/*
 * Declares the single promotion endpoint as a Retrofit interface, obtained via
 * PharmacyApi.createPromotionService, posting advertising_type_id as a form field under
 * v1-1/promotion/.
 */
package com.belreto.pharmacy.support.network.service;

import com.belreto.pharmacy.support.network.bean.response.AdvertisingPositionResponse;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface PromotionService {

    @FormUrlEncoded
    @POST("v1-1/promotion/findAdvertisingPosition")
    Observable<AdvertisingPositionResponse> findAdvertisingPosition(@Field("advertising_type_id") String advertising_type_id);
}
