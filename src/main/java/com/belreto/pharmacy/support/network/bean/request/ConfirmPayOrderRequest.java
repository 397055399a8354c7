/*
 * Holds the order number string, payment method and user id that are sent to confirm payment for
 * an order.
 */
package com.belreto.pharmacy.support.network.bean.request;

public class ConfirmPayOrderRequest {
    public String orderNumStr;
    public String pay_method;
    public String user_id;

    /**
     * Stores the three values exactly as given, with no checks.
     */
    public ConfirmPayOrderRequest(String orderNumStr, String pay_method, String user_id) {
        this.orderNumStr = orderNumStr;
        this.pay_method = pay_method;
        this.user_id = user_id;
    }
}
