/*
 * Holds the user id, pay price and cart item ids used to delete cart items.
 */
package com.belreto.pharmacy.support.network.bean.request;

/**
 * 功能描述：删除购物车删品
 */

public class DeleteShoppingCartRequest {
    public String user_id;
    public String pay_price;
    public String cartItemIds;
}
