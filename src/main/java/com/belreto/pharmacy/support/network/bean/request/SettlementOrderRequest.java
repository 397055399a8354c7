/*
 * Holds the user id, pay price and cart item ids for settling a cart.
 */
package com.belreto.pharmacy.support.network.bean.request;

/**
 * 功能描述：结算
 */

public class SettlementOrderRequest {
    public String user_id;
    public String pay_price;
    public String cartItemIds;
}
