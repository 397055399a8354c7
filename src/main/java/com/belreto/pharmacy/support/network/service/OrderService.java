/*
 * Declares the order endpoints as a Retrofit interface, obtained through
 * PharmacyApi.createOrderService. Requests are POSTs under order/. confirmPayOrder,
 * saveOrderForPay, settlementOrder and selectOrderForPay send JSON bodies; the rest send form
 * fields. settlementOrder and immediateBuy both answer with OrderConfirmResponse, and
 * saveOrderForPay and selectOrderForPay both answer with SaveOrderForPayResponse.
 */
package com.belreto.pharmacy.support.network.service;

import com.belreto.pharmacy.support.network.bean.request.ConfirmPayOrderRequest;
import com.belreto.pharmacy.support.network.bean.request.SaveOrderForPayRequest;
import com.belreto.pharmacy.support.network.bean.request.SettlementOrderRequest;
import com.belreto.pharmacy.support.network.bean.response.ConfirmPayResponse;
import com.belreto.pharmacy.support.network.bean.response.OrderConfirmResponse;
import com.belreto.pharmacy.support.network.bean.response.OrderDetailResponse;
import com.belreto.pharmacy.support.network.bean.response.OrderListResponse;
import com.belreto.pharmacy.support.network.bean.response.PayResultResponse;
import com.belreto.pharmacy.support.network.bean.response.PharmacyApiResponse;
import com.belreto.pharmacy.support.network.bean.response.SaveOrderForPayResponse;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface OrderService {

    @POST("order/confirmPayOrder")
    Observable<ConfirmPayResponse> confirmPayOrder(@Body ConfirmPayOrderRequest request);

    @POST("order/saveOrderForPay")
    Observable<SaveOrderForPayResponse> saveOrderForPay(@Body SaveOrderForPayRequest request);

    @POST("order/settlementOrder")
    Observable<OrderConfirmResponse> settlementOrder(@Body SettlementOrderRequest request);

    /**
     * The argument, whatever it holds, is sent under the form key order_status.
     */
    @FormUrlEncoded
    @POST("order/findWaitPayOrderList")
    Observable<OrderListResponse> findWaitPayOrderList(@Field("order_status") String userId);

    /**
     * page_num and page_size are sent as strings, so the caller formats the numbers.
     */
    @FormUrlEncoded
    @POST("order/findOrderListByOrderStatus")
    Observable<OrderListResponse> findOrderListByOrderStatus(@Field("order_status") String order_status,
                                                             @Field("page_num") String page_num,
                                                             @Field("page_size") String page_size);

    /**
     * Takes the same eight form fields as CartService.updateShoppingCart, in the same order.
     */
    @FormUrlEncoded
    @POST("order/immediateBuy")
    Observable<OrderConfirmResponse> immediateBuy(@Field("activity_id") String activity_id,
                                                  @Field("party_id") String party_id,
                                                  @Field("pay_price") String pay_price,
                                                  @Field("product_id") String product_id,
                                                  @Field("quantity") String quantity,
                                                  @Field("share_source") String share_source,
                                                  @Field("share_user_id") String share_user_id,
                                                  @Field("user_id") String user_id);

    /**
     * The map is serialized as one JSON object, with each entry becoming a key of that object. No
     * keys are fixed by this signature.
     */
    @POST("order/selectOrderForPay")
    Observable<SaveOrderForPayResponse> selectOrderForPay(@Body Map<String, String> map);

    /**
     * stringParam is passed through as a single form value.
     */
    @FormUrlEncoded
    @POST("order/getOrderPayResult")
    Observable<PayResultResponse> getOrderPayResult(@Field("stringParam") String stringParam);

    /**
     * cancelOrder and confirmReceive answer with the base PharmacyApiResponse type rather than a
     * specific response class.
     */
    @FormUrlEncoded
    @POST("order/cancelOrder")
    Observable<PharmacyApiResponse> cancelOrder(@Field("order_id") String orderId);

    @FormUrlEncoded
    @POST("order/confirmReceive")
    Observable<PharmacyApiResponse> confirmReceive(@Field("order_id") String orderId);

    /**
     * Like the two calls above, it identifies the order only by the order_id form field.
     */
    @FormUrlEncoded
    @POST("order/findOrderDetail")
    Observable<OrderDetailResponse> findOrderDetail(@Field("order_id") String orderId);
}
