/*
 * One cart record submitted with an order, with its delivery type, hoped-for delivery window and
 * shipping fee.
 */
package com.hr.yjretail.orderlib.bean;

import java.io.Serializable;

/**
 * 购物车商品
 */
public class SaveOrderItem implements Serializable {
    public String cart_record_id;//购物车记录ID
    public String delivery_type;//配送方式
    public long hope_delivery_start_time;//期望配送时间
    public long hope_delivery_end_time;//期望配送时间

    public String shipping_fee;//合计运费

    /**
     * Sets all five fields as given; the window ends are long values and the fee is text, and
     * neither is checked.
     */
    public SaveOrderItem(String cart_record_id, String delivery_type, long hope_delivery_start_time,
                         long hope_delivery_end_time, String shipping_fee    ) {
        this.cart_record_id = cart_record_id;
        this.delivery_type = delivery_type;
        this.hope_delivery_start_time = hope_delivery_start_time;
        this.hope_delivery_end_time = hope_delivery_end_time;
        this.shipping_fee=shipping_fee;
    }
}
