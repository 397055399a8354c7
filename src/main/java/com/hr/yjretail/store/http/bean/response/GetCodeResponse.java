/*
 * Self-pick order reply: on top of what it inherits from SpecialDetailExtra, it adds order and
 * pick-up ids, customer contact, a creation timestamp and the ordered product lines.
 * GetListResponse wraps a list of these, so the same shape serves single replies and list records.
 */
package com.hr.yjretail.store.http.bean.response;

import com.hr.yjretail.store.bean.detail.SpecialDetailExtra;

import java.io.Serializable;
import java.util.List;

public class GetCodeResponse extends SpecialDetailExtra {

    /**
     * order_id : 1
     * self_pick_code : banjia2
     * create_timestamp : 1549900828687
     * orderProductList : [{"product_id":"8f658edc976a1900dd2da58c3c43f10b","product_name":"空气芯片1","product_image":"/urifs/mall/goods/7153a730400f46c797ba189fab46bf7b_Middle.jpg","org_price":"3.00","actual_price":"2.90","quantity":"0","activity_mark_image":"","activity_type":"2","activity_name":"特价活动","activity_price":"2.90"}]
     * self_pick_id : 35f535daad3e450f8f6d747a98215cbe
     */


    public String order_id;
    public String self_pick_code;
    public String user_address;
    public String user_phone;
    public String user_name;
    /**
     * Thirteen-digit text in the sample (1549900828687), which exceeds Integer.MAX_VALUE
     * (2147483647), so parse it with Long.parseLong, not Integer.parseInt.
     */
    public String create_timestamp;
    public String self_pick_id;
    public List<OrderProductListBean> orderProductList;


    /**
     * Product line; it is Serializable, so any field added here must also be serializable.
     */
    public static class OrderProductListBean implements Serializable {
        /**
         * product_id : 8f658edc976a1900dd2da58c3c43f10b
         * product_name : 空气芯片1
         * product_image : /urifs/mall/goods/7153a730400f46c797ba189fab46bf7b_Middle.jpg
         * org_price : 3.00
         * actual_price : 2.90
         * quantity : 0
         * activity_mark_image :
         * activity_type : 2
         * activity_name : 特价活动
         * activity_price : 2.90
         */

        public String product_id;
        public String product_name;
        public String product_image;
        public String org_price;
        public String actual_price;
        public String quantity;
        public String activity_mark_image;
        public String activity_type;
        public String activity_name;
        /**
         * Prices are decimal text such as 2.90; parse them with BigDecimal to keep cents exact.
         */
        public String activity_price;
        public String activity_id;
        public String product_status;
        public String list_image_url;

    }
}
