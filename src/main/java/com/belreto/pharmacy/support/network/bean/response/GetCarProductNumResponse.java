/*
 * Wraps the cart item count as a plain int.
 */
package com.belreto.pharmacy.support.network.bean.response;

/**
 * 功能描述：获取购物车的数量
 */

public class GetCarProductNumResponse extends PharmacyApiResponse {
    /**
     * This is a primitive int, so it reads 0 when no value was set.
     */
    public int data;
}
