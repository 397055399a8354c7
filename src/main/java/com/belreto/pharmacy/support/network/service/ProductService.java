/*
 * Declares the product endpoints as a Retrofit interface, obtained through
 * PharmacyApi.createProductService. Paths carry different prefixes, v_drug/ and v1-1/, and both
 * are resolved against the same base URL. searchProductList sends a JSON body built from
 * ProductListRequest; the other calls send form fields.
 */
package com.belreto.pharmacy.support.network.service;

import com.belreto.pharmacy.support.network.bean.request.ProductListRequest;
import com.belreto.pharmacy.support.network.bean.response.CategoryResponse;
import com.belreto.pharmacy.support.network.bean.response.GoodsDetailResponse;
import com.belreto.pharmacy.support.network.bean.response.ProductListResponse;
import com.belreto.pharmacy.support.network.bean.response.ShareResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ProductService {

    //==================Product==================
    @POST("v_drug/product/searchProductList")
    Observable<ProductListResponse> searchProductList(@Body ProductListRequest productListRequest);

    /**
     * The only call here under the v1-1/ prefix. It identifies the product by product, party and
     * activity ids and returns ShareResponse.
     */
    @FormUrlEncoded
    @POST("v1-1/product/getProductShareContent")
    Observable<ShareResponse> getProductShareContent(@Field("product_id") String product_id,
                                                     @Field("party_id") String party_id,
                                                     @Field("activity_id") String activity_id);

    /**
     * Any null argument is left out of the form by Retrofit rather than sent as an empty value.
     */
    @FormUrlEncoded
    @POST("v_drug/product/findProdCate")
    Observable<CategoryResponse> findProdCate(@Field("category_id") String category_id,
                                              @Field("party_id") String party_id,
                                              @Field("product_type_id") String product_type_id,
                                              @Field("user_id") String user_id);

    /**
     * Takes the same ids as getProductShareContent, plus user_id.
     */
    @FormUrlEncoded
    @POST("v_drug/product/getProductInfo")
    Observable<GoodsDetailResponse> getProductInfo(@Field("activity_id") String activity_id,
                                                   @Field("party_id") String party_id,
                                                   @Field("product_id") String product_id,
                                                   @Field("user_id") String user_id);
    //==================Product==================
}
