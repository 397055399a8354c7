/*
 * Describes one product in full: pricing, stock, purchase permission, cross-border tax
 * information, current and listed promotions, brand, origin, shipment details, attributes and
 * image lists. Nested bean types group the related fields, and shipping reuses the shared
 * ShipmentResponse type.
 */
package com.belreto.pharmacy.support.network.bean.response;

import java.util.List;

public class GoodsDetailResponse extends PharmacyApiResponse {

    public DataBean data;

    /**
     * Every scalar field, including price, stock, weight and allowed_purchase, is a string, so
     * callers parse or compare text themselves.
     */
    public static class DataBean {
        public String party_id;
        public String product_name;
        public String product_id;
        public String category_id;
        public String list_image_url;
        public String category_name;
        public String product_type_id;
        public String product_type_name;
        public String specification;
        public String inventory_quantity;
        public String sale_price;
        public String comments;
        public String long_description;
        public String manufacturer;
        public String shelf_life;
        public String weight;
        public String distribution_mark_image;
        public String distribution_info;
        public String license_number;
        public String allowed_purchase;//是否允许购买
        /**
         * Gives the reason purchase is refused, together with a phone number to ask about it.
         */
        public NotAllowedPurchaseReasonBean not_allowed_purchase_reason;//不允许购买原因及咨询电话
        /**
         * Holds the platform name, tax ratio, logo and location for cross-border goods.
         */
        public CrossBorderSimpleInfoResponseVOBean crossBorderSimpleInfoResponseVO;
        /**
         * The current promotion and every entry of prod_prom_info_list use the same bean type, so
         * a single promotion can be shown with either one.
         */
        public CurrentPromIfnBean current_prom_ifn;
        public BrandBean brand;
        public MadeWhereBean made_where;
        /**
         * Reuses ShipmentResponse, which also appears in the order confirmation and order detail
         * data.
         */
        public ShipmentResponse shipment;
        /**
         * Each entry pairs an attribute name with its value, as text.
         */
        public List<AttrListBean> attr_list;
        public List<String> detail_image_list;
        /**
         * A list of image strings for title marks, separate from the detail images.
         */
        public List<String> title_mark_image_list;
        public List<CurrentPromIfnBean> prod_prom_info_list;

        public static class NotAllowedPurchaseReasonBean {
            public String reason;//不允许购买原因
            public String ask_phone;
        }

        /**
         * Promotion price and dates are strings; the type, model description and page link
         * describe the activity.
         */
        public static class CurrentPromIfnBean {
            public String promotion_price;
            public String activity_id;              //活动id
            public String activity_type;              //活动类型
            public String start_date;
            public String end_date;
            public String activity_name;
            public String activity_mark_image;
            public String activity_type_name;
            public String activity_model_desc; //活动描述
            public String activity_page_url; //链接
        }

        public static class CrossBorderSimpleInfoResponseVOBean {
            public String channel_name;              //电商平台
            public String tax_money;              //关税比例
            public String logo_image;              //电商logo
            public String geo_name;              //电商平台地址
        }

        public static class BrandBean {//牌子
            public String id;
            public String brand_name;
            public String logo_image;
        }

        public static class AttrListBean {//规格
            public String attr_name;
            public String attr_value;
        }

        public static class MadeWhereBean {//产地
            public String id;
            public String logo_image;
            public String made_where;
        }
    }
}
