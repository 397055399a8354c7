/*
 * Return request detail reply: return id, image, reason, applicant name and time, customer
 * contact, and the list of returned product lines with price and quantity.
 */
package com.hr.yjretail.store.http.bean.response;

import java.util.List;

public class ReturnGoodsDetailResponse {

    /**
     * return_id : 1
     * return_image : 图片地址
     * return_reason : 退换原因
     * return_apply_time : 1800119143
     * return_apply_name : 取货人姓名
     * user_name : 姓名
     * returnProductList : [{"product_id":"13764","product_name":"商品名称","list_image_url":"image/20180808/4/00/04c0683d3d5244b4932c962edfbd551f.png","actual_price":"0.01","quantity":"2"}]
     */

    public String return_id;
    public String return_image;
    public String return_reason;
    /**
     * Ten digits in the sample, unlike the thirteen-digit timestamps in other replies; check the
     * unit before converting.
     */
    public String return_apply_time;
    public String return_apply_name;
    public String user_address;
    public String user_phone;
    public String user_name;
    public List<ReturnProductListBean> returnProductList;

    public static class ReturnProductListBean {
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
        /**
         * Unit price text such as 0.01; the line total is price times quantity, for example 0.01 ×
         * 2 = 0.02.
         */
        public String actual_price;
        public String quantity;
    }
}
