/*
 * Holds one product line as used by the cart, product lists and order confirmation.
 */
package com.belreto.pharmacy.support.network.bean.response;

import java.io.Serializable;
import java.util.List;

/**
 * Does not extend PharmacyApiResponse, so it holds no code or message of its own.
 */
public class ProductResponse implements Serializable {

    public String party_id;
    public String product_id;
    public String product_name;
    public String product_type_id;  //商品类型id
    public String product_type_name;         //商品类型
    public String list_image_url;
    public String specification;
    public String inventory_quantity;
    /**
     * Sale, activity and cart-entry prices and the discount are separate strings; no field here
     * picks the one to show.
     */
    public String sale_price;
    public String activity_price;
    public String discount_amt;
    public String quantity;
    public String into_cart_price;
    /**
     * The cart record id is the value that order items refer to when saving an order.
     */
    public String cart_record_id;
    public String title_mark;                   //标签
    public List<String> title_mark_image_list;

    public String activity_type;                  //活动类型
    /**
     * Selection state defaults to false.
     */
    public boolean isSelect;
    public String activity_id;
    public String sales;              //销量
    public String activity_mark_image;
}
