/*
 * Top-product list: each record has product and party ids, name, image, sales, sale price,
 * specification, brand, stock, and a nested PriceInfoBean with the promotion price, its validity
 * bounds and activity details.
 */
package com.hr.yjretail.store.http.bean.response;

import java.util.List;

public class TopResponse {

    public List<RecordsBean> records;

    public static class RecordsBean {
        /**
         * product_id : ef60f7e9d38547f38cd97de746c72b1e
         * party_id : 2
         * list_image_url :
         * total_sales : 0
         * sale_price : 0
         * specification : 规格
         * brand_name : ["品牌"]
         * price_info : {"promotion_price":"0","start_date":-62135798400000,"end_date":253402185600000}
         */

        public String product_id;
        public String party_id;
        public String product_name;
        public String list_image_url;
        /**
         * Sales and price are text; parse sale_price as a decimal.
         */
        public String total_sales;
        public String sale_price;
        public String specification;
        public String brand_name;
        public PriceInfoBean price_info;
        public String inventory_quantity;

        public static class PriceInfoBean {
            /**
             * promotion_price : 0
             * start_date : -62135798400000
             * end_date : 253402185600000
             */

            public String promotion_price;
            /**
             * Bounds are integer text that can be negative and beyond int range, as in
             * -62135798400000 and 253402185600000; parse them with Long.parseLong.
             */
            public String start_date;
            public String end_date;
            public String activity_type_name;
            public String activity_page_url;
            public String activity_mark_image;
            public String activity_id;
            public String activity_type;
            public String activity_model_desc;
            public String activity_name;

        }
    }
}
