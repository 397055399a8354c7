/*
 * Delivery detail reply: one DistributionInfoVOBean with the delivery's ids, status codes, time
 * windows, customer and distribution staff contact, a top-level lastTime, and the list of products
 * in the shipment. lastTime appears both at the top and inside the info block, and in the sample
 * both carry the same value.
 */
package com.hr.yjretail.store.http.bean.response;

import java.util.List;

public class SendDetailResponse {

    /**
     * distributionProductList : [{"product_id":"13764","product_name":"商品名称","list_image_url":"image/20180808/4/00/04c0683d3d5244b4932c962edfbd551f.png","actual_price":"0.01","quantity":"2"}]
     * lastTime : 1549176828157
     */

    public DistributionInfoVOBean distributionInfoVO;
    public String lastTime;
    public List<DistributionProductListBean> distributionProductList;

    public static class DistributionInfoVOBean {
        /**
         * distribution_id : 0742af791a444de996882e122f3cb8db
         * start_timestamp : 1534832011000
         * end_timestamp : 1534832011000
         * order_id : 20180821000200145
         * distribution_status : O
         * distribution_type : Y
         * hope_delivery_start_time : 1534832070833
         * hope_delivery_end_time : 1535523293153
         * user_id : 8ad8157e644a479fb44988f57da15641
         * complete_time : 1535523293153
         * lastTime : 1549176828157
         * address_locations :
         */

        public String distribution_id;
        public String start_timestamp;
        public String end_timestamp;
        public String order_id;
        public String distribution_status;
        /**
         * Single-letter codes, O and Y in the sample; compare them as strings.
         */
        public String distribution_type;
        /**
         * Thirteen-digit text; Long.parseLong is needed because 1534832070833 exceeds
         * Integer.MAX_VALUE (2147483647).
         */
        public String hope_delivery_start_time;
        public String hope_delivery_end_time;
        public String user_id;
        public String user_phone;
        public String user_address;
        public String user_name;
        public String distribution_staff_name;
        public String distribution_staff_phone;
        public String complete_time;
        public String lastTime;
        public String address_locations;
    }

    /**
     * Product line with the same keys as ReturnGoodsDetailResponse.ReturnProductListBean; the line
     * total is actual_price times quantity.
     */
    public static class DistributionProductListBean {
        /**
         * product_id : 13764
         * product_name : 商品名称
         * list_image_url : image/20180808/4/00/04c0683d3d5244b4932c962edfbd551f.png
         * actual_price : 0.01
         * quantity : 2
         */

        public String product_id;
        public String product_name;
        public String list_image_url;
        public String actual_price;
        public String quantity;
    }
}
