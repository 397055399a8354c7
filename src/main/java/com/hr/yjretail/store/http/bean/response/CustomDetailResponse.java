/*
 * Customer order detail reply that pairs one UserInfo block, holding order, contact, pick-up and
 * delivery data, with a list of ProductInfo lines.
 */
package com.hr.yjretail.store.http.bean.response;

import java.util.List;

public class CustomDetailResponse {

    public UserInfo userInfo;
    public List<ProductInfo> productInfoList;

    public static class UserInfo {

        public String order_id;
        public String user_address;
        public String user_name;
        public String user_phone;
        public String self_pick_id;
        public String distribution_id;
        /**
         * Every time field is kept as text; parse it before comparing or doing arithmetic.
         */
        public String start_timestamp;
        public String end_timestamp;
        public String complete_time;
        public String last_time;
        public String hope_delivery_start_time;
        public String hope_delivery_end_time;
        public String distribution_type;
    }

    public  static class ProductInfo {

        public String product_name;
        public String product_image;
        public String product_price;
        /**
         * Quantity as text; parse it before multiplying by product_price.
         */
        public String product_num;
    }
}
