/*
 * Paged order history reply: total and page counts as text, plus order records. Each record holds
 * identifiers, customer, amounts, type and status codes, third-party status and its product lines.
 * Records and product lines are plain public-field holders, and isChoosed is local state that the
 * sample lists as false.
 */
package com.hr.yjretail.store.http.bean.response;

import java.util.List;

public class OrderHistoryResponse {

    /**
     * total_count : 4
     * total_page : 2
     */

    public String total_count;
    public String total_page;
    public List<RecordsBean> records;

    public static class RecordsBean {
        /**
         * order_id : 20183333333331
         * delivery_type : 0
         * order_type : 1
         * order_status : 1
         * order_type_name : 客户订单
         * party_type : S
         * return_num :
         * isChoosed : false
         */

        public String order_id;
        /**
         * Order number sent to order/selectOrderForPay (orderNumStr) when paying.
         */
        public String order_num;
        public String create_time;
        public String user_address;
        public String total_num;
        /**
         * Count and amount are text; parse the amount as a decimal, not a float, to keep cents.
         */
        public String total_amount;
        /**
         * Codes such as delivery_type 0 and order_type 1 are strings, so compare them with equals,
         * not ==.
         */
        public String delivery_type;
        public String order_type;
        public String order_status;
        public String order_type_name;
        public String user_name;
        public String user_phone;
        public String party_type;
        public String party_name;
        public String return_num;
        /**
         * Status code, paired with a readable description text.
         */
        public String third_order_status;
        public String third_order_status_desc;
        public boolean isChoosed;

        public List<OrderProductListBean> orderProductList;

        /**
         * Product line nested in each order; it has nearly the same keys as GetCodeResponse's
         * product line but lacks product_image and is not Serializable.
         */
        public static class OrderProductListBean {
            /**
             * product_id : 10550
             * product_name : 商品名称
             * org_price : 99
             * actual_price : 88
             * activity_mark_image : 图片地址
             * activity_type : 1
             * activity_name : 活动名称
             * activity_price : 88
             * activity_id : 1
             * quantity : 1
             */

            public String product_id;
            public String product_name;
            public String org_price;
            public String actual_price;
            public String activity_mark_image;
            public String activity_type;
            public String activity_name;
            public String activity_price;
            public String activity_id;
            public String quantity;
            public String product_status;
            public String list_image_url;

        }
    }
}
