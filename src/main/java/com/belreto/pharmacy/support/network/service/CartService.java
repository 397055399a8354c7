/*
 * Declares the cart endpoints as a Retrofit interface whose proxy comes from
 * PharmacyApi.createCartService. Each method maps to a POST under the cart/ path of the base URL
 * and returns an RxJava Observable that emits the parsed response. deleteShoppingCartItem sends a
 * JSON body; the others send form fields, all typed as strings.
 */
package com.belreto.pharmacy.support.network.service;

import com.belreto.pharmacy.support.network.bean.request.DeleteShoppingCartRequest;
import com.belreto.pharmacy.support.network.bean.response.CartProductListResponse;
import com.belreto.pharmacy.support.network.bean.response.GetCarProductNumResponse;
import com.belreto.pharmacy.support.network.bean.response.PharmacyApiResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The delete call takes a request object serialized to JSON by the converter set up in
 * PharmacyApi. It answers with the same CartProductListResponse type as findShoppingCartList and
 * clearInvalidProduct.
 */
public interface CartService {

    //==================Shopping Cart==================
    @POST("cart/deleteShoppingCartItem")
    Observable<CartProductListResponse> deleteShoppingCartItem(@Body DeleteShoppingCartRequest useCar);

    @FormUrlEncoded
    @POST("cart/getCartProductNum")
    Observable<GetCarProductNumResponse> getCartProductNum(@Field("user_id") String user_id);

    @FormUrlEncoded
    @POST("cart/clearInvalidProduct")
    Observable<CartProductListResponse> clearInvalidProduct(@Field("cartItemIds") String cartItemIds,
                                                            @Field("pay_price") String pay_price,
                                                            @Field("user_id") String user_id);

    /**
     * Numeric values such as quantity go out as strings, so the caller formats them before the
     * call.
     */
    @FormUrlEncoded
    @POST("cart/addShoppingCart")
    Observable<PharmacyApiResponse> addShoppingCart(@Field("activity_id") String activity_id,
                                                    @Field("party_id") String party_id,
                                                    @Field("product_id") String product_id,
                                                    @Field("quantity") String quantity,
                                                    @Field("user_id") String user_id);

    /**
     * Sends the addShoppingCart fields plus pay_price, share_source and share_user_id.
     * OrderService.immediateBuy takes the same eight fields.
     */
    @FormUrlEncoded
    @POST("cart/updateShoppingCart")
    Observable<PharmacyApiResponse> updateShoppingCart(@Field("activity_id") String activity_id,
                                                       @Field("party_id") String party_id,
                                                       @Field("pay_price") String pay_price,
                                                       @Field("product_id") String product_id,
                                                       @Field("quantity") String quantity,
                                                       @Field("share_source") String share_source,
                                                       @Field("share_user_id") String share_user_id,
                                                       @Field("user_id") String user_id);

    @FormUrlEncoded
    @POST("cart/findShoppingCartList")
    Observable<CartProductListResponse> findShoppingCartList(@Field("user_id") String user_id);
    //==================Shopping Cart==================

}
