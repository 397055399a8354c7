/*
 * Wraps a page of orders, each carrying a summary and its products, plus a per-record checked
 * flag. Records and products are Serializable, but the page wrapper and the data are not.
 */
package com.belreto.pharmacy.support.network.bean.response;

import java.io.Serializable;
import java.util.List;

/**
 * 功能描述：订单列表bean
 */

public class OrderListResponse extends PharmacyApiResponse {

    public DataBean data;

    public static class DataBean {
        /**
         * Paging totals are strings, as in the advertising response.
         */
        public String total_page;
        public String total_count;

        public List<RecordsBean> records;

        /**
         * An order summary. The total number, return number and amount are strings.
         */
        public static class RecordsBean implements Serializable {
            public String order_id;
            public String order_num;
            public String user_id;
            public String user_name;
            public String user_phone;
            public String user_address;
            public String party_type;
            public String party_name;
            public String order_type;
            public String order_type_name;
            public String pay_method;
            public String total_num;
            public String return_num;
            public String total_amount;
            public String order_status;
            public String delivery_type;

            /**
             * Defaults to false for each record.
             */
            public boolean isChecked;//是否被选中

            /**
             * Each order keeps its own product list, so one order may hold several products.
             */
            public List<OrderProductListBean> orderProductList;

            /**
             * Mostly the same fields as the product bean in the order detail response, plus
             * product_sn, but it is a separate type, so changes must be made in both.
             */
            public static class OrderProductListBean implements Serializable {
                public String product_id;                          //商品id
                public String list_image_url;               //图片索引
                public String product_name;               //商品名称
                public String quantity;                          //商品数量
                public String org_price;                             //商品价格
                public String actual_price;
                public String party_id;                          //门店id
                public String product_sn;
                public String activity_id;                        //活动id
                public String activity_name;                        //活动名称
                public String activity_price;                        //活动金额
                public String activity_type;                    //活动类型
                public String product_type_id;  //商品类型id
                public String product_type_name;         //商品类型
                public String title_mark;                   //标签

                public String order_id;
                public String order_product_id;
                public String product_status;

                public String activity_mark_image;//活动标签
            }
        }
    }


}
