/*
 * Declares the user endpoint for nearby parties as a Retrofit interface, obtained via
 * PharmacyApi.createUserService.
 */
package com.belreto.pharmacy.support.network.service;

import com.belreto.pharmacy.support.network.bean.response.AroundPartyListResponse;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface UserService {

    /**
     * All four filters, including ignore_prod_num, go out as string form fields, and null ones are
     * omitted.
     */
    @FormUrlEncoded
    @POST("v_drug/user/party/findAroundPartyList")
    Observable<AroundPartyListResponse> findAroundPartyList(@Field("ignore_prod_num") String ignore_prod_num,
                                                            @Field("party_type") String party_type,
                                                            @Field("scope_type_id") String scope_type_id,
                                                            @Field("user_id") String user_id);
}
