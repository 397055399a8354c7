/*
 * Holds the payment, buyer and invoice details for saving an order, plus one item entry per cart
 * record. It is Serializable along with its nested item type.
 */
package com.belreto.pharmacy.support.network.bean.request;

import java.io.Serializable;
import java.util.List;

public class SaveOrderForPayRequest implements Serializable {

    /**
     * This is a boxed Double, so it stays null when not set, unlike the int fields, which default
     * to 0.
     */
    public Double pay_price;
    public String user_id;
    public int make_type;
    public String is_invoice;
    public int invoice_type;
    public String buyer_name;
    public String buyer_id_card;
    public String enterprise_name;
    public String identification_number;
    public String contract_tel;
    public String address;
    public String email;

    public List<OrderItemListBean> orderItemList;

    /**
     * Each entry links a cart record to a pharmacy and gives its delivery type, shipping fee and
     * hoped-for delivery window.
     */
    public static class OrderItemListBean implements Serializable {
        public String shipping_fee;
        /**
         * The delivery window bounds are ints, while the shipping fee is a string.
         */
        public int hope_delivery_start_time;
        public int hope_delivery_end_time;
        public String delivery_type;
        public String medicine_party_id;
        public String cart_record_id;
    }
}
